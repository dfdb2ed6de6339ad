package com.garrero.library.ui.components.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewNavigator

/**
 * The library's web view: shows the page of [state] and, while the page can go back, takes the
 * back presses to go back in its history.
 *
 * @param state What to load, and the loading state and errors of the current page.
 * @param modifier The modifier applied to the web view.
 * @param navigator Drives the page: reload, back, forward.
 * @param onCreated Called once with the new WebView, to set its settings.
 * @param client Decides which links load in place.
 * @param factory Creates the WebView; null for a plain one.
 */
@Composable
fun CNWebview(
    state: WebViewState,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onCreated: (WebView) -> Unit = {},
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
    factory: ((Context) -> WebView)? = null,
) {
    WebView(
        state = state,
        modifier = modifier,
        captureBackPresses = true,
        navigator = navigator,
        onCreated = onCreated,
        client = client,
        factory = factory,
    )
}
