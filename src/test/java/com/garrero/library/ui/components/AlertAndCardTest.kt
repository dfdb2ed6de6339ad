/*
 * Drives three library components under Robolectric, each test setting content once inside CNTheme
 * and then finding nodes by text or content description. State made with mutableStateOf is changed
 * after setContent, so recomposition updates the tree without a second setContent. Callbacks write
 * into local lists or counters, and the asserts compare these with the expected values and order.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrero.library.ui.components.alert.CNAlert
import com.garrero.library.ui.components.card.CNRestaurantCardList
import com.garrero.library.ui.components.cards.restaurant.carousel.CNHomeRestaurantCarouselCardWithPhotos
import com.garrero.library.ui.models.CNRestaurantCardModel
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
class AlertAndCardTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun alertShowsOnlyAMessage() {
        // Held in snapshot state so that assigning it below recomposes CNAlert; a plain var would
        // leave the first content on screen.
        var message by mutableStateOf<String?>(null)
        compose.setContent {
            CNTheme {
                CNAlert(message = message)
            }
        }
        message = "Invalid phone number"
        compose.onNodeWithText("Invalid phone number").assertExists()
        message = null
        // A count of zero checks that no copy of the text is left once message goes back to null.
        compose.onAllNodesWithText("Invalid phone number").assertCountEquals(0)
    }

    @Test
    fun restaurantCardHeartTogglesLike() {
        // Records each Boolean given to onLikeToggle, in order, so the expected true then false
        // shows that the first click likes and the second unlikes.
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
        // The heart's content description changes from Like to Unlike, so finding Unlike below
        // also checks that the first click changed the icon.
        compose.onNodeWithContentDescription("Like").performClick()
        // Clicks on the heart are debounced (a second within a second is dropped), on the wall clock.
        Thread.sleep(1_100)
        compose.onNodeWithContentDescription("Unlike").performClick()
        assertEquals(listOf(true, false), likes)
        // A tap on the name reaches onMenuSelect, not onLikeToggle, so opened becomes one.
        compose.onNodeWithText("Sample Diner").performClick()
        assertEquals(1, opened)
    }

    @Test
    fun carouselCardOpensAnOpenRestaurantButNotAClosedOne() {
        var opened = 0
        // The two cards differ only in name, which is also passed as data, and in isOpenNow.
        fun model(name: String, open: Boolean) = CNRestaurantCardModel(
            hasPhotos = true, hasOrderAhead = false, hasPromo = false, name = name,
            cuisineType = "Tacos", distance = "2 mi", fulfillmentInfo = "Pickup",
            isOpenNow = open, isUnavailable = false, data = name
        )
        compose.setContent {
            CNTheme {
                androidx.compose.foundation.layout.Column {
                    CNHomeRestaurantCarouselCardWithPhotos(model = model("Open Taqueria", true), onClick = { opened++ })
                    CNHomeRestaurantCarouselCardWithPhotos(model = model("Closed Cantina", false), onClick = { opened++ })
                }
            }
        }
        // The closed restaurant's card carries the closed badge; a tap on it shakes the card only.
        compose.onNodeWithText("Closed").assertExists()
        compose.onNodeWithText("Open Taqueria").performClick()
        compose.onNodeWithText("Closed Cantina").performClick()
        // Two taps were made, but only the open card's tap reached onClick.
        assertEquals(1, opened)
    }
}
