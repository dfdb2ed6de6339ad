package com.garrero.library.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrero.R
import com.garrero.library.ui.components.alert.CNAlert
import com.garrero.library.ui.components.card.CNRestaurantCardList
import com.garrero.library.ui.components.carousel.CNCarouselContainer
import com.garrero.library.ui.components.chip.CNFilterChip
import com.garrero.library.ui.components.list.CNListSelect
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectionComponentsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun filterChipsInTheCarouselSelectAndReportHeight() {
        var active by mutableStateOf(false)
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
        compose.onNodeWithText("Open now").assertIsNotSelected().performClick()
        compose.onNodeWithText("Open now").assertIsSelected()
        assertTrue(height > 0)
        // Without a callback the clear-all button is not offered.
        compose.onAllNodesWithContentDescription("Clear All").assertCountEquals(0)
    }

    @Test
    fun listSelectClicksAndAlertShowsOnlyAMessage() {
        var clicks = 0
        var message by mutableStateOf<String?>(null)
        compose.setContent {
            CNTheme {
                Column {
                    CNAlert(message = message)
                    CNListSelect("Appetizers", "12") { clicks++ }
                }
            }
        }
        compose.onNodeWithText("12").performClick()
        assertEquals(1, clicks)
        message = "Invalid phone number"
        compose.onNodeWithText("Invalid phone number").assertExists()
        message = null
        compose.onAllNodesWithText("Invalid phone number").assertCountEquals(0)
    }

    @Test
    fun restaurantCardHeartTogglesLike() {
        val likes = mutableListOf<Boolean>()
        var opened = 0
        val model = CNRestaurantCardModel(
            hasPhotos = false, hasOrderAhead = false, hasPromo = false, name = "Sample Diner",
            cuisineType = "American", distance = "1 mi", fulfillmentInfo = "Pickup",
            isOpenNow = true, isUnavailable = false, data = 1
        )
        compose.setContent {
            CNTheme {
                CNRestaurantCardList(
                    restaurantModel = model,
                    onMenuSelect = { opened++ },
                    onLikeToggle = { likes += it }
                )
            }
        }
        compose.onNodeWithContentDescription("Like").performClick()
        compose.onNodeWithContentDescription("Unlike").performClick()
        assertEquals(listOf(true, false), likes)
        compose.onNodeWithText("Sample Diner").performClick()
        assertEquals(1, opened)
    }
}
