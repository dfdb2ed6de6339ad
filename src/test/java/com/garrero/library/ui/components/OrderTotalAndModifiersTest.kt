/*
 * Covers the order total card and the safeClickable modifier. The card gets three subtotals, only
 * one with a description, and a total. A click on a subtotal reaches onSubtotalItemClick only when
 * that line has a description. The modifier test taps a tagged box again and again to show how the
 * debounce interval is counted.
 */
package com.garrero.library.ui.components

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.cards.order.list.CNCardOrderTotal
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderTotalAndModifiersTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun orderTotalShowsItsLinesAndOnlyDescribedSubtotalsAreLinks() {
        // The only subtotal with a description, kept in a variable so the assert can compare
        // against the same value.
        val fees = CNOrderItemModel("Fees", "$1.50", description = "Service and delivery fees")
        val clicked = mutableListOf<CNOrderItemModel>()
        compose.setContent {
            CNTheme {
                CNCardOrderTotal(
                    model = CNCardOrderTotalModel(
                        subtotals = listOf(
                            CNOrderItemModel("Subtotal", "$10.00"),
                            fees,
                            CNOrderItemModel("Promo", "-$2.00", isDiscount = true)
                        ),
                        total = CNOrderItemModel("Total", "$9.50")
                    ),
                    onSubtotalItemClick = { clicked += it }
                )
            }
        }
        // "Subtotal" and "Fees" are left out here because they are clicked below, and a click also
        // fails if the text is missing.
        listOf("$10.00", "-$2.00", "Total", "$9.50").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Subtotal").performClick()
        compose.onNodeWithText("Fees").performClick()
        // The click on "Subtotal" did not reach the callback, so only fees is recorded.
        assertEquals(listOf(fees), clicked)
    }

    @Test
    fun safeClickableDropsClicksWithinItsIntervalOnly() {
        var clicks = 0
        compose.setContent {
            Box(
                Modifier
                    .size(48.dp)
                    .testTag("target")
                    .safeClickable(debounceInterval = DebounceInterval(200)) { clicks++ }
            )
        }
        compose.onNodeWithTag("target").performClick()
        compose.onNodeWithTag("target").performClick()
        assertEquals(1, clicks)
        // The interval runs on the wall clock from the last click, taken or dropped.
        Thread.sleep(250)
        compose.onNodeWithTag("target").performClick()
        assertEquals(2, clicks)
    }
}
