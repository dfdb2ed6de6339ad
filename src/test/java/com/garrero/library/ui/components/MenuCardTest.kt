/*
 * Checks three menu components and what their callbacks receive. CNMenuCard is called as an
 * extension on a MenuItemUI and formats its price. The order-again card passes its position and
 * model to two separate callbacks, one for the card and one for the quick-add icon. The Pair lists
 * are compared by equality, so each callback must hand back the same position and item it was
 * given.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garrero.library.ui.components.menu.CNMenuCard
import com.garrero.library.ui.components.menu.CNMenuCardItem
import com.garrero.library.ui.components.menu.CNMenuItemOrderAgain
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.MenuItemUI
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own application class is not needed to draw library components.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuCardTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun menuCardShowsThePriceAndPassesPositionAndItem() {
        // The price 12.5 is a Double, which the card draws as "$12.50", as the assert below
        // expects.
        val item = MenuItemUI(name = "Pad Thai", description = "Rice noodles", price = 12.5)
        val clicks = mutableListOf<Pair<Int, MenuItemUI>>()
        compose.setContent {
            CNTheme {
                // onViewMoreClick is a no-op, so only the card click is observed.
                item.CNMenuCard(position = 3, onViewMoreClick = {}, onCardClick = { p, m -> clicks += p to m })
            }
        }
        compose.onNodeWithText("$12.50").assertExists()
        compose.onNodeWithText("Pad Thai").performClick()
        // Position 3 comes back unchanged, paired with the same item.
        assertEquals(listOf(3 to item), clicks)
    }

    @Test
    fun rewardBannerItemCallsBackFromItsLink() {
        var clicks = 0
        compose.setContent {
            CNTheme {
                CNMenuCardItem(
                    model = CNBannerRewardModel(message = "15% off after 10 orders", learnMoreText = "Learn More", data = null),
                    onItemClick = { clicks++ }
                )
            }
        }
        compose.onNodeWithText("Learn More").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun orderAgainCardPassesPositionAndModelForCardAndQuickAdd() {
        val model = CNMenuItemOrderAgainCardModel(
            name = "Burrito", modifiers = "Extra salsa", price = "$9.00", date = "Ordered May 2",
            imageUrl = null, data = 7
        )
        val cards = mutableListOf<Pair<Int, CNMenuItemOrderAgainCardModel<Int>>>()
        val adds = mutableListOf<Pair<Int, CNMenuItemOrderAgainCardModel<Int>>>()
        compose.setContent {
            CNTheme {
                CNMenuItemOrderAgain(
                    position = 2,
                    model = model,
                    onClickCard = { p, m -> cards += p to m },
                    onClickQuickAdd = { p, m -> adds += p to m }
                )
            }
        }
        compose.onNodeWithText("Burrito").performClick()
        compose.onNodeWithContentDescription("Quick Add").performClick()
        // Each list holds exactly one entry, so the card tap did not fire quick-add, and the
        // quick-add tap did not fire the card callback.
        assertEquals(listOf(2 to model), cards)
        assertEquals(listOf(2 to model), adds)
    }
}
