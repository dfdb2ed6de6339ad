/*
 * Renders an order summary as a vertical stack: a subhead built from the model's title, followed
 * by one CNListOrder row for each entry in model.items, in list order. A click on a row goes back
 * to the caller through onItemClick, together with that row's position. Every row except the last
 * draws a rule line beneath it. The preview shows one short item and one item with long text.
 */
package com.garrero.library.ui.components.cards.order.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.list.CNListOrder
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNOrderItemModel

/**
 * A subhead with a list of item rows.
 */
@Composable
fun CNCardOrderSummary(
    model: CNCardOrderSummaryModel,
    onItemClick: (CNListOrderModel, Int) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        CNListSubHead(
            model = CNListSubHeadModel(title = model.title)
        )
        // showRuleLine compares each index with lastIndex. With two items, row 0 gets a line and
        // row 1 does not. With one item, lastIndex is 0, so no line is drawn. With an empty list,
        // only the subhead appears. The index passed to onItemClick is the item's position in
        // model.items.
        model.items.forEachIndexed { index, itemModel ->
            CNListOrder(
                model = itemModel,
                onClick = { onItemClick(itemModel, index) },
                showRuleLine = index != model.items.lastIndex
            )
        }
    }
}

@Preview
@Composable
private fun CNCardOrderSummaryPreview() {
    val model = CNListOrderModel(
        id = "1",
        name = "Item Name",
        price = "$0.00",
        itemModifiers = listOf(
            CNOrderItemModel(
                label = "Modifier Name"
            )
        ),
        quantity = "1",
    )
    // The second item repeats its name, modifier labels and notes several times, so the preview
    // shows how long text wraps inside a row.
    CNCardOrderSummary(
        model = CNCardOrderSummaryModel(
            title = "Order Summary",
            items = listOf(
                model,
                CNListOrderModel(
                    id = "99",
                    name = "Item Name ".repeat(5),
                    price = "$1000.00",
                    itemModifiers = List(2) {
                        CNOrderItemModel(
                            label = "Modifier Name ".repeat(5),
                            price = "$500.00"
                        )
                    },
                    notes = "Notes ".repeat(10),
                    quantity = "1",
                )
            ),
        )
    )
}
