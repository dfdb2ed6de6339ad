/*
 * Renders an order's price breakdown as a full-width card, with one row per subtotal followed by a
 * larger total row, all drawn by one private row composable. The public composable turns each
 * CNOrderItemModel into row settings. It gives a clickable label only to items that have a
 * description, and a success color to discount prices. Clicks pass back through
 * onSubtotalItemClick with the whole item. Prices are shown as the strings given, so nothing here
 * sums or formats amounts.
 */
package com.garrero.library.ui.components.cards.order.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNCardOrderTotal(
    model: CNCardOrderTotalModel,
    onSubtotalItemClick: (CNOrderItemModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children stack in model order, subtotals first and the total last, with the same fixed gap
    // between every row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty subtotals list leaves only the total row. The callback gets the full item, so
        // the caller can read its description or other fields.
        model.subtotals.forEach { subtotal ->
            CNCardOrderTotalItem(
                label = subtotal.label,
                price = subtotal.price,
                // Only items with a description get a clickable label
                onClickLabel = if(subtotal.description != null) {
                    { onSubtotalItemClick(subtotal) }
                } else null,
                priceColor = if (subtotal.isDiscount) {
                    // Discount rows such as promos use the success color for the price, and all
                    // other subtotals use primary content color. The label color stays the default
                    // either way.
                    CNTheme.colors.contentSuccess
                } else {
                    CNTheme.colors.contentPrimary
                },
            )
        }

        // run lets label and price refer to the total's own fields. The total row never gets
        // onClickLabel, so it stays plain text even if the total has a description. It uses title1
        // instead of the row's default sublabel1 style.
        model.total.run {
            CNCardOrderTotalItem(
                label = label,
                price = price,
                textStyle = CNTheme.textStyle.title1,
                priceColor = CNTheme.colors.contentPrimary,
            )
        }
    }
}

/**
 * textStyle applies to both label and price so they match in size. labelColor only reaches the
 * plain-text branch, because the link label takes its look from CNLinkTextStyle.Primary.
 */
@Composable
private fun CNCardOrderTotalItem(
    label: String,
    price: String?,
    priceColor: Color,
    modifier: Modifier = Modifier,
    onClickLabel: (() -> Unit)? = null,
    textStyle: TextStyle = CNTheme.textStyle.sublabel1,
    labelColor: Color = CNTheme.colors.contentPrimary,
) {
    // Top alignment keeps the price level with the first line of a label that wraps onto several
    // lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
        verticalAlignment = Alignment.Top,
    ) {
        // A non-null callback is the only thing that picks the link label, so the caller decides
        // clickability by passing or omitting it.
        if (onClickLabel != null) {
            // The link sits in a weighted Box, so weight(1F) is set on a direct Row child. That
            // makes the label take all width the price leaves free, which pushes the price to the
            // right edge.
            Box(
                modifier = Modifier.weight(1F),
                contentAlignment = Alignment.TopStart,
            ) {
                CNLinkText(
                    label,
                    textStyle,
                    CNLinkTextStyle.Primary,
                    onClick = onClickLabel,
                )
            }
        } else {
            CNText(
                text = label,
                textStyle = textStyle,
                modifier = Modifier.weight(1F),
                textColor = labelColor,
            )
        }

        // A null price leaves the row with only its label, which still fills the full width.
        if (price != null) {
            CNText(
                text = price,
                textStyle = textStyle,
                textColor = priceColor,
            )
        }
    }
}

@Composable
private fun CNCardOrderTotalPreview() {
    // The sample covers three row kinds: items without a description (plain label), items with one
    // (link label), and discounts (success-colored price). The click handler does nothing, and the
    // total is a fixed string rather than a sum of the rows.
    CNCardOrderTotal(
        model = CNCardOrderTotalModel(
            subtotals = listOf(
                CNOrderItemModel(
                    label = "Subtotal",
                    price = "\$48.00"
                ),
                CNOrderItemModel(
                    label = "Taxes",
                    price = "\$0.00"
                ),
                CNOrderItemModel(
                    label = "Restaurant Tip",
                    price = "\$0.00"
                ),
                CNOrderItemModel(
                    label = "Driver Tip",
                    price = "\$0.00"
                ),
                CNOrderItemModel(
                    label = "Gratuity",
                    price = "\$0.00",
                    description = "Gratuity description"
                ),
                CNOrderItemModel(
                    label = "Service Fee",
                    price = "\$0.00",
                    description = "Service fee description"
                ),
                CNOrderItemModel(
                    label = "Custom Label Fee",
                    price = "\$0.00",
                    description = "Custom label fee description"
                ),
                CNOrderItemModel(
                    label = "Delivery Fee",
                    price = "\$0.00",
                    description = "Delivery fee description"
                ),
                CNOrderItemModel(
                    label = "Support Local Fee",
                    price = "\$0.00",
                    description = "Support local fee description"
                ),
                CNOrderItemModel(
                    label = "Promo",
                    price = "-\$0.00",
                    description = "Promo description",
                    isDiscount = true,
                ),
                CNOrderItemModel(
                    label = "Discount",
                    price = "-\$0.00",
                    description = "Discount description",
                    isDiscount = true,
                ),
                CNOrderItemModel(
                    label = "GarreRo Bucks",
                    price = "-\$0.00",
                    description = "GarreRo bucks description",
                    isDiscount = true,
                ),
                CNOrderItemModel(
                    label = "Membership",
                    price = "-\$0.00",
                    description = "Membership description",
                    isDiscount = true,
                ),
            ),
            total = CNOrderItemModel(
                label = "Total",
                price = "\$48.00"
            )
        ),
        onSubtotalItemClick = {},
    )
}
