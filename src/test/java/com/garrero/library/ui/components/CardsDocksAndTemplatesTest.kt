/*
 * Checks five groups of library components, each placed under CNTheme and recording its callbacks
 * as words in a list. The asserts compare that list with the click order, so each callback must
 * fire once per click and only for its own control. Other steps only assert that a text or content
 * description exists, which checks how a model field is drawn when it has no callback.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrero.R
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.cards.address.CNCardAddress
import com.garrero.library.ui.components.dock.CNDockOrder
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.templates.CNNoResult
import com.garrero.library.ui.components.templates.CNOrderingUnavailable
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Each component keeps its own click debounce, so one click on each is taken.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardsDocksAndTemplatesTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun addressCardsShowTheRouteAndCallBackFromTheLocationLinks() {
        // The entries follow the clicks below, directions first and then phone.
        val clicks = mutableListOf<String>()
        compose.setContent {
            CNTheme {
                Column {
                    CNCardAddress.Location(
                        model = CNCardAddressModel.Location(
                            label = "Pickup Location", address = "1 Main St",
                            directionsLabel = "Get Directions", phoneNumber = "(555) 010-0123"
                        ),
                        onGetDirectionsClick = { clicks += "directions" },
                        onPhoneNumberClick = { clicks += "phone" }
                    )
                    // The delivery card is built from four positional strings and gets no
                    // callbacks, so its texts are only checked for presence.
                    CNCardAddress.Delivery(
                        CNCardAddressModel.Delivery("From the kitchen", "1 Main St", "To your door", "2 Oak Ave")
                    )
                }
            }
        }
        compose.onNodeWithText("Pickup Location").assertExists()
        compose.onNodeWithText("Get Directions").performClick()
        compose.onNodeWithText("(555) 010-0123").performClick()
        assertEquals(listOf("directions", "phone"), clicks)
        // The address "1 Main St" is left out because both cards draw it, and onNodeWithText fails
        // when more than one node matches.
        listOf("From the kitchen", "To your door", "2 Oak Ave").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun dockOrderStepsTheQuantityAndOrders() {
        // Each stepper button and the order button add a different word, so the list shows which
        // callback each click reached.
        val events = mutableListOf<String>()
        compose.setContent {
            CNTheme {
                CNDockOrder(
                    buttonLabel = "Add to order", buttonPrice = "$5.00",
                    onClick = { events += "order" },
                    onStepperDecrease = { events += "less" },
                    onStepperIncrease = { events += "more" },
                    stepperQuantity = 2
                )
            }
        }
        compose.onNodeWithText("$5.00").assertExists()
        // stepperQuantity stays at 2 because the callbacks never feed back into it; only the calls
        // are recorded.
        compose.onNodeWithContentDescription("Increase").performClick()
        compose.onNodeWithContentDescription("Decrease").performClick()
        compose.onNodeWithText("Add to order").performClick()
        assertEquals(listOf("more", "less", "order"), events)
    }

    @Test
    fun emptyAndUnavailableTemplatesCallTheirActions() {
        val events = mutableListOf<String>()
        compose.setContent {
            CNTheme {
                Column {
                    // The second string is the action label that the click below looks up.
                    CNNoResult("No orders yet", "Start an order", onActionClick = { events += "start" })
                    // Of the three strings, the test checks the second as text and clicks the
                    // third as the button.
                    CNOrderingUnavailable(
                        "Ordering Unavailable", "This restaurant is closed.", "Browse Restaurants",
                        onButtonClick = { events += "browse" }
                    )
                }
            }
        }
        compose.onNodeWithText("No orders yet").assertExists()
        compose.onNodeWithText("This restaurant is closed.").assertExists()
        compose.onNodeWithText("Start an order").performClick()
        compose.onNodeWithText("Browse Restaurants").performClick()
        assertEquals(listOf("start", "browse"), events)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun headerButtonsLinksAndBannersDrawTheirTextAndCallBack() {
        val events = mutableListOf<String>()
        compose.setContent {
            CNTheme {
                Column {
                    CNHeader(
                        title = "Account",
                        leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back"),
                        onLeadingIconClick = { events += "back" }
                    )
                    CNPillButton("Reorder", CNPillButtonSize.Small, CNButtonStyle.Filled, onClick = { events += "pill" })
                    CNListLink(title = "Payment", body = "Visa 4242", onClick = { events += "link" })
                    // The banner is built from a message and a style only and has no callback, so
                    // only its text is checked.
                    CNBannerNotice(CNBannerNoticeModel("Delivery is busy", CNBannerNoticeStyle.Caution))
                }
            }
        }
        // The header draws its title in the bar and again in its collapsable part.
        compose.onAllNodesWithText("Account").onFirst().assertExists()
        compose.onNodeWithText("Delivery is busy").assertExists()
        compose.onNodeWithText("Visa 4242").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Reorder").performClick()
        compose.onNodeWithText("Payment").performClick()
        // Back, pill and link each fired once, in the order of the clicks.
        assertEquals(listOf("back", "pill", "link"), events)
    }
}
