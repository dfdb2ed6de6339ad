/*
 * Renders a sheet that holds a header and a single dock button, inside the theme and a Robolectric
 * activity. It then presses the save button, the close icon and the system back action in that
 * order. Every callback writes a tag into one list, so the final assertion checks both that each
 * callback fired and the order in which they fired.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrero.library.ui.modals.CNSheet
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SheetTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun sheetDrawsItsHeaderAndDockAndAsksToCloseOnBackOrClose() {
        // Each callback appends its tag here, so the list order is the order in which the
        // callbacks ran.
        val events = mutableListOf<String>()
        compose.setContent {
            CNTheme {
                CNSheet(onCloseRequest = { events += "back" }) {
                    sheetHeader(title = "Order type", onCloseClick = { events += "close" })
                    dockButtonSingle(buttonLabel = "Save", buttonOnClick = { events += "save" })
                }
            }
        }
        compose.onNodeWithText("Order type").assertExists()
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithContentDescription("Close").performClick()
        // Back is sent through the activity's dispatcher on the UI thread, and only the sheet's
        // onCloseRequest answers it with "back".
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // Any missing, extra or reordered callback changes this list and fails the test.
        assertEquals(listOf("save", "close", "back"), events)
    }
}
