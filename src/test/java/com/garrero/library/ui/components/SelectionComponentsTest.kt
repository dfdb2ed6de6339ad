/*
 * Checks selection components: a filter chip inside CNCarouselContainer, and two list rows. The
 * chip's selected state lives in the test and flips through its onClick, so the chip shows
 * selection only as the caller's state says. The container reports its measured height through
 * onHeightChange.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrero.R
import com.garrero.library.ui.components.carousel.CNCarouselContainer
import com.garrero.library.ui.components.chip.CNFilterChip
import com.garrero.library.ui.components.list.CNListSelect
import com.garrero.library.ui.components.search.CNSearchSuggestionListRow
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own application class is not needed to draw library components.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionComponentsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun filterChipsInTheCarouselSelectAndReportHeight() {
        // Snapshot state, so flipping it in onClick recomposes the chip, and the selected assert
        // below sees the new value.
        var active by mutableStateOf(false)
        // A plain var written from the height callback; it is only read after the composition has
        // settled.
        var height = 0
        compose.setContent {
            CNTheme {
                CNCarouselContainer(
                    title = "Filter",
                    iconModel = CNIconModel(R.drawable.v_icon_filter_thin_small, "Filter Icon"),
                    onHeightChange = { height = it }
                ) {
                    item {
                        CNFilterChip(text = "Open now", isSelected = active, onClick = { active = !active })
                    }
                }
            }
        }
        // The chip must expose isSelected through its selected semantics, because that is what
        // these asserts read.
        compose.onNodeWithText("Open now").assertIsNotSelected().performClick()
        compose.onNodeWithText("Open now").assertIsSelected()
        // Any positive value shows that the callback ran with a measured size.
        assertTrue(height > 0)
        // Without a callback the clear-all button is not offered.
        compose.onAllNodesWithContentDescription("Clear All").assertCountEquals(0)
    }

    @Test
    fun listSelectAndSuggestionRowClick() {
        var clicks = 0
        var selected = 0
        compose.setContent {
            CNTheme {
                Column {
                    CNListSelect("Appetizers", "12") { clicks++ }
                    CNSearchSuggestionListRow(searchSuggestion = "Tacos", onSuggestionItemSelect = { selected++ })
                }
            }
        }
        // The row is clicked through its second string, which shows that this text is part of the
        // clickable row.
        compose.onNodeWithText("12").performClick()
        compose.onNodeWithText("Tacos").performClick()
        assertEquals(1, clicks)
        assertEquals(1, selected)
    }
}
