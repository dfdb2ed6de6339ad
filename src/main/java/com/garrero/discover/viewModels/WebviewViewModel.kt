package com.garrero.discover.viewModels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.WebviewSettings
import javax.inject.Inject

class WebviewViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Retrieve and keep the WebSettings for the webview as defined in the savedStateHandle
     * and keep it as a mutable state object to allow for recompositions of the UI
     */
    val webSettings = mutableStateOf(retrieveWebSettings())

    private fun retrieveWebSettings(): WebviewSettings {
        // A missing "dskey" entry yields empty settings instead of null, so the webview always has
        // a value to render.
        return savedStateHandle.get<WebviewSettings>("dskey") ?: WebviewSettings("", "")
    }
}
