/*
 * Exercises both forms of CNHeaderSearch. The first has searchText, onTextChange, a clear control
 * and a toggle icon. The second has value, onValueChange and a back button that can be hidden.
 * Typed text goes out through onTextChange, and the test writes it back into state, so the header
 * draws what the caller holds.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.garrero.R
import com.garrero.library.ui.components.header.CNHeaderSearch
import com.garrero.library.ui.components.search.CNSearchStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own application class is not needed to draw library components.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeaderSearchTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun typingAndClearingReachTheCallerAndTheToggleButtonCallsBack() {
        // Snapshot state fed back through onTextChange makes the field controlled; the Clear check
        // relies on the header sending an empty string through the same callback.
        var text by mutableStateOf("")
        var toggles = 0
        compose.setContent {
            CNTheme {
                CNHeaderSearch(
                    searchText = text,
                    onTextChange = { text = it },
                    placeholderText = "Search",
                    style = CNSearchStyle.Paper,
                    onCloseIconClick = {},
                    toggleIconModel = CNIconModel(R.drawable.v_icon_map_thin_medium, "Map"),
                    onToggleIconClick = { toggles++ }
                )
            }
        }
        // hasSetTextAction finds the editable field without knowing its tag or placeholder.
        compose.onNode(hasSetTextAction()).performTextInput("pizza")
        assertEquals("pizza", text)
        // The result checked is the empty string in text; onCloseIconClick is a no-op and is not
        // observed.
        compose.onNodeWithContentDescription("Clear").performClick()
        assertEquals("", text)
        compose.onNodeWithContentDescription("Map").performClick()
        assertEquals(1, toggles)
    }

    @Test
    fun backButtonDismissesAndHidesWhenNotVisible() {
        var dismissed = 0
        // Changed after the first click to check that the back icon leaves the tree entirely.
        var backVisible by mutableStateOf(true)
        compose.setContent {
            CNTheme {
                CNHeaderSearch(
                    value = "",
                    onValueChange = {},
                    placeholder = "Search menu",
                    searchStyle = CNSearchStyle.White,
                    icon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Leave search"),
                    onDismiss = { dismissed++ },
                    isBackButtonVisible = backVisible
                )
            }
        }
        compose.onNodeWithContentDescription("Leave search").performClick()
        assertEquals(1, dismissed)
        backVisible = false
        compose.onAllNodesWithContentDescription("Leave search").assertCountEquals(0)
    }
}
