/*
 * Adds an order summary to a lazy list: one keyed subhead item followed by one swipe-to-dismiss
 * row per order item, keyed by the item's id. Swiping a row from end to start past half its width
 * reports the item and its position through onItemRemoved, and tapping reports the same pair
 * through onItemClick. The extension never changes the model itself, so the caller must remove the
 * item from its list for the row to go away. The preview shows this by backing the model with a
 * state list that the removal callback edits.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)

package com.garrero.library.ui.components.templates.checkout

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListSwipeToDismissBackground
import com.garrero.library.ui.components.list.CNListOrder
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A [LazyListScope] composable that displays an order summary.
 *
 * @param model An instance of [CNCardOrderSummaryModel] used to build a
 * [CNCardCheckoutOrderSummary] instance.
 * @param onItemClick The callback that is triggered when an item in the order summary is clicked.
 * This expects a lambda with a [CNListOrderModel] and an integer for the order item's
 * representation & position in the list itself.
 * @param onItemRemoved The callback that is triggered when an item is swiped away.
 */
@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Suppress("FunctionName")
fun LazyListScope.CNCardCheckoutOrderSummary(
    model: CNCardOrderSummaryModel,
    onItemClick: (item: CNListOrderModel, position: Int) -> Unit = { _, _ -> },
    onItemRemoved: (item: CNListOrderModel, position: Int) -> Unit
) {
    // A fixed key keeps the subhead's identity stable while rows below it are removed or move.
    item(key = "CNCardCheckoutOrderSummary") {
        CNListSubHead(model = CNListSubHeadModel(model.title))
    }
    // Keying by item.id keeps each row's dismiss state and placement animation attached to its own
    // item when earlier rows are removed, so ids must be unique within model.items.
    itemsIndexed(model.items, key = { _, item -> item.id }) { position, itemOrder ->
        val currentItem by rememberUpdatedState(itemOrder)
        // confirmStateChange is consulted when a swipe settles: returning true lets the row move
        // to the dismissed value, and returning false sends it back to its resting value.
        val dismissState = rememberDismissState(
            confirmStateChange = remember(onItemRemoved, itemOrder, position) {
                {
                    // Only DismissedToStart removes the row; any other target value returns false,
                    // so nothing is reported.
                    when (it) {
                        DismissValue.DismissedToStart -> {
                            // The item is still in model.items at this point, and position is the
                            // index it had when this row was composed.
                            onItemRemoved(itemOrder, position)
                            true
                        }
                        else -> false
                    }
                }
            }
        )

        // animateItemPlacement slides the remaining rows into place after a keyed item leaves.
        // Allowing only EndToStart means DismissedToStart is the only dismissed value a swipe can
        // reach. The rule line is hidden only on the last row, so with three items, positions 0
        // and 1 draw it and position 2 does not.
        SwipeToDismiss(
            state = dismissState,
            modifier = Modifier.animateItemPlacement(),
            directions = setOf(DismissDirection.EndToStart),
            dismissThresholds = { FractionalThreshold(0.5f) },
            background = {
                CNLazyListSwipeToDismissBackground(
                    dismissState = dismissState
                )
            },
            dismissContent = {
                CNListOrder(
                    model = itemOrder,
                    showRuleLine = position != model.items.lastIndex,
                    onClick = remember(onItemClick, itemOrder, position) {
                        { onItemClick(itemOrder, position) }
                    }
                )
            }
        )
    }
}

/**
 * Renders three sample items that can be swiped away live in the preview.
 */
@Preview
@Composable
private fun CNCardCheckoutOrderSummaryPreview() {
    // remember keeps the same state list across recompositions, and because it is a state list,
    // each removal recomposes the lazy list.
    val items = remember {
        mutableStateListOf(
            CNListOrderModel(
                id = "1",
                name = "Item Name",
                price = "$0.00",
                quantity = "1",
                itemModifiers = mutableListOf(
                    CNOrderItemModel(
                        label = "Modifier Name"
                    )
                )
            ),
            CNListOrderModel(
                id = "99",
                name = "Item Name ".repeat(5),
                price = "$1000.00",
                quantity = "2",
                notes = "Notes ".repeat(10),
                itemModifiers = mutableListOf<CNOrderItemModel>().apply {
                    // Adds two identical priced modifiers to show a multi-line item.
                    repeat(2) {
                        add(
                            CNOrderItemModel(
                                label = "Modifier Name ".repeat(5),
                                price = "$500.00"
                            )
                        )
                    }
                }
            ),
            CNListOrderModel(
                id = "100",
                name = "Item Name ".repeat(5),
                price = "$1000.00",
                quantity = "3",
                notes = "Notes ".repeat(10),
                itemModifiers = mutableListOf<CNOrderItemModel>().apply {
                    // Same two modifiers as the previous item, so both long rows render alike.
                    repeat(2) {
                        add(
                            CNOrderItemModel(
                                label = "Modifier Name ".repeat(5),
                                price = "$500.00"
                            )
                        )
                    }
                }
            )
        )
    }
    // The model wraps the same state list, so removing from items also shrinks model.items.
    val uiModel = CNCardOrderSummaryModel(
        "Order Summary", items
    )

    CNLazyListNew(
        modifier = Modifier
            .fillMaxSize()
            .background(CNTheme.colors.surfacePrimary),
    ) {
        // Removal is by element equality, not by the reported position, and onItemClick keeps its
        // no-op default.
        CNCardCheckoutOrderSummary(
            model = uiModel,
            onItemRemoved = { orderItem, _ -> items.remove(element = orderItem) }
        )
    }
}
