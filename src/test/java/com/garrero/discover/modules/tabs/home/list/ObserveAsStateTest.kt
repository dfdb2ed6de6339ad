/*
 * Checks that Compose's LiveData observeAsState recomposes a Text when the LiveData changes, both
 * with and without an initial value. Both LiveData objects start unset, so the first frame shows
 * the initial value and null. After new values are posted, the compose rule syncs with idle before
 * it looks for the new text.
 */
package com.garrero.discover.modules.tabs.home.list

import android.app.Application
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.MutableLiveData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home header reads its LiveData this way (HomeListFragment_setupViews_1_2_1_1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObserveAsStateTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun bothOverloadsRecomposeOnALiveDataChange() {
        val greeting = MutableLiveData<String>()
        val title = MutableLiveData<String>()
        compose.setContent {
            // Without an initial value, this overload yields null until the LiveData holds a
            // value.
            Text("${greeting.observeAsState("Hello").value} ${title.observeAsState().value}")
        }
        compose.onNodeWithText("Hello null").assertExists()

        greeting.postValue("Hi")
        title.postValue("Ana")
        compose.onNodeWithText("Hi Ana").assertExists()
    }
}
