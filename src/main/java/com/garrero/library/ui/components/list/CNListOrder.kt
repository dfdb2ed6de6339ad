/*
 * Draws one order line in Compose: a quantity column, then a custom layout that pairs each label
 * with an end-aligned price and stacks any notes underneath, with an optional divider at the
 * bottom. CNListOrder reads the text from CNListOrderModel and passes slot lambdas to
 * CNListOrderLayout. CNListOrderLayout groups those lambdas into five content lists and measures
 * every price first, so labels and notes get the width that is left. Two previews cover the
 * combinations of modifiers, prices and notes, including long text that wraps.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.modifiers.widthInChars
import com.garrero.library.ui.theme.CNTheme

import kotlin.math.max

/**
 * The whole row takes clicks through safeClickable, and only its width is filled. Its height comes
 * from the inner Row's vertical padding plus the content, because the outer vertical padding is
 * zero.
 */
@Composable
fun CNListOrder(
    model: CNListOrderModel,
    modifier: Modifier = Modifier,
    showRuleLine: Boolean = true,
    onClick: () -> Unit = {},
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    itemTextStyle: TextStyle = CNTheme.textStyle.title2,
    modifiersTextStyle: TextStyle = CNTheme.textStyle.body2,
    notesTextStyle: TextStyle = CNTheme.textStyle.body2Italic
) {
    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(horizontal = CNTheme.dimensions.spacerWidth.s, vertical = 0.dp)
            .safeClickable { onClick() }
    ) {
        Row(
            modifier = Modifier.padding(vertical = CNTheme.dimensions.spacerHeight.m),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
            verticalAlignment = Alignment.Top
        ) {
            CNText(
                text = model.quantity,
                textStyle = itemTextStyle,
                modifier = Modifier.widthInChars(itemTextStyle, baselineChar = '9', minChars = 2, maxChars = 2),
                color = CNTheme.colors.contentPrimary
            )
            // weight(1f) gives the custom layout all the Row width left after the quantity column
            // and the xs spacing, so its constraints.maxWidth is that remainder.
            CNListOrderLayout(
                label = { CNText(text = model.name, textStyle = itemTextStyle, color = CNTheme.colors.contentPrimary) },
                price = { CNText(text = model.price, textStyle = itemTextStyle, color = CNTheme.colors.contentPrimary, textAlign = TextAlign.End) },
                itemModifierCount = model.itemModifiers.size,
                itemModifierLabel = { index ->
                    CNText(text = model.itemModifiers[index].label, textStyle = modifiersTextStyle, color = CNTheme.colors.contentSecondary)
                },
                itemModifierPrice = { index ->
                    CNText(text = model.itemModifiers[index].price ?: "", textStyle = modifiersTextStyle, color = CNTheme.colors.contentSecondary, textAlign = TextAlign.End)
                },
                notes = {
                    model.notes?.let { notes ->
                        CNText(text = notes, textStyle = notesTextStyle, color = CNTheme.colors.contentSecondary)
                    }
                },
                modifier = Modifier.weight(1f),
                verticalSpacing = CNTheme.dimensions.spacerHeight.xxs,
                horizontalSpacing = CNTheme.dimensions.spacerWidth.xs
            )
        }
        // The divider sits below the padded Row, so its thickness adds to the item height only
        // when showRuleLine is true.
        if (showRuleLine)
            CNDivider(modifier = Modifier.fillMaxWidth(), orientation = CNDividerOrientation.Horizontal)
    }
}

/**
 * Draws a main label and price, then one label and price per modifier, then notes. Every label and
 * the notes share one column width, and every price sits flush against the right edge.
 */
@Composable
private fun CNListOrderLayout(
    label: @Composable () -> Unit,
    price: @Composable () -> Unit,
    itemModifierCount: Int,
    itemModifierLabel: @Composable (Int) -> Unit,
    itemModifierPrice: @Composable (Int) -> Unit,
    notes: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    verticalSpacing: Dp = CNTheme.dimensions.spacerHeight.xxs,
    horizontalSpacing: Dp = CNTheme.dimensions.spacerWidth.xs
) {
    // The order of this list is a contract. measure() reads measurables[0] to [4] by position, so
    // moving a slot would measure labels as prices. Each modifier slot emits its children in index
    // order, and measure() depends on that order to match labels with prices.
    val slots = listOf<@Composable () -> Unit>(
        label,
        price,
        {
            (0..<itemModifierCount).forEach { index -> itemModifierLabel(index) }
        },
        {
            (0..<itemModifierCount).forEach { index -> itemModifierPrice(index) }
        },
        notes
    )

    // Prices keep their natural width aligned to the end; labels and notes fill the width left over.
    val measurePolicy = remember(horizontalSpacing, verticalSpacing) {
        // The policy is remembered only on the two spacing values. The slot contents can change
        // between compositions without creating a new policy.
        object : MultiContentMeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<List<Measurable>>,
                constraints: Constraints
            ): MeasureResult {
                val labelMeasurables = measurables[0]
                val priceMeasurables = measurables[1]
                val itemLabelMeasurables = measurables[2]
                val itemPriceMeasurables = measurables[3]
                val notesMeasurables = measurables[4]

                val horizontalSpacingPx = horizontalSpacing.roundToPx()
                val verticalSpacingPx = verticalSpacing.roundToPx()

                // minWidth 0 lets each price shrink to its own text width. Taking the spacing off
                // maxWidth keeps room for the gap even when a price is very wide, and the result
                // is clamped so it never goes below zero.
                val priceConstraints = constraints.copy(
                    minWidth = 0,
                    maxWidth = max(constraints.maxWidth - horizontalSpacingPx, 0)
                )
                // The main price and the modifier prices are measured together. One widest value
                // can then size the label column for every row, which lines all labels up on the
                // same right boundary.
                val pricePlaceables = (priceMeasurables + itemPriceMeasurables).map { it.measure(priceConstraints) }
                val priceWidth = pricePlaceables.maxOf { it.width }

                // The label width is the width left after the widest price and the gap. For
                // example, a maxWidth of 300px, a widest price of 60px and a spacing of 8px give
                // 232px. When prices fill the width, max(..., 0) stops the result from going
                // negative.
                val labelWidth = max(constraints.maxWidth - priceWidth - horizontalSpacingPx, 0)
                // Min and max are set equal, so each label is measured at exactly this width and
                // wraps inside it instead of running under the prices.
                val labelConstraints = constraints.copy(
                    minWidth = labelWidth,
                    maxWidth = labelWidth
                )
                val labelPlaceables = (labelMeasurables + itemLabelMeasurables).map { it.measure(labelConstraints) }
                // Notes get the label constraints, so they wrap at the same boundary even though
                // no price shares their row.
                val notesPlaceables = notesMeasurables.map { it.measure(labelConstraints) }

                // zip pairs the main label with the main price, then each modifier label with the
                // modifier price at the same index. zip stops at the shorter list, which is why
                // CNListOrder emits an empty price for a modifier that has none.
                val twoColumnRows = labelPlaceables.zip(pricePlaceables)
                val layoutWidth = constraints.maxWidth
                val itemCount = twoColumnRows.size + notesPlaceables.size
                // Each two-column row counts its taller cell, and spacing goes only between items.
                // For example, rows of 20px and 16px plus a 18px note with 4px spacing give 20 +
                // 16 + 18 + 2 × 4 = 62px.
                val layoutHeight = twoColumnRows.sumOf { max(it.first.height, it.second.height) } +
                        notesPlaceables.sumOf { it.height } +
                        ((itemCount - 1) * verticalSpacingPx)

                // The layout always takes the full incoming maxWidth, so the x position of each
                // price is measured from the right edge of the available space.
                return layout(layoutWidth, layoutHeight) {
                    var verticalPosition = 0

                    twoColumnRows.forEach { rowPlaceables ->
                        val (labelPlaceable, pricePlaceable) = rowPlaceables
                        labelPlaceable.place(0, verticalPosition)
                        val itemWidth = pricePlaceable.width
                        // A price is placed at layoutWidth minus its own width. That keeps its
                        // right edge aligned with the other prices whatever its length, so
                        // narrower prices leave a gap on their left.
                        pricePlaceable.place(x = layoutWidth - itemWidth, y = verticalPosition)
                        // The next row starts below the taller of the two cells, so a wrapped
                        // label pushes its own row down and never overlaps the row below.
                        verticalPosition += max(labelPlaceable.height, pricePlaceable.height) + verticalSpacingPx
                    }

                    // Notes are placed after all label–price rows. The spacing added after the
                    // last item is never used, which matches the itemCount - 1 gaps counted in
                    // layoutHeight.
                    notesPlaceables.forEach { notesPlaceable ->
                        notesPlaceable.place(0, verticalPosition)
                        verticalPosition += notesPlaceable.height + verticalSpacingPx
                    }
                }
            }
        }
    }

    // Using the multi-content Layout overload gives measure() one measurable list per entry in
    // slots, in the same order.
    Layout(
        contents = slots,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * The cases, from top to bottom: modifiers with notes, modifiers without notes, notes only,
 * neither, a single modifier with notes, and a modifier without a price. Each one exercises a
 * different set of empty or filled slot lists.
 */
@Composable
@Preview
private fun CNListOrderPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s)) {
        CNListOrder(
            model = CNListOrderModel(
                quantity = "1",
                name = "Item Name",
                price = "$0.00",
                itemModifiers = List(2) {
                    CNOrderItemModel(
                        label = "Modifier Name",
                        price = "$0.00"
                    )
                },
                notes = "Notes",
                id = "",
            )
        )
        CNListOrder(
            model = CNListOrderModel(
                quantity = "1",
                name = "Item Name",
                price = "$0.00",
                itemModifiers = List(2) {
                    CNOrderItemModel(
                        label = "Modifier Name",
                        price = "$0.00"
                    )
                },
                id = "",
            )
        )
        CNListOrder(
            model = CNListOrderModel(
                quantity = "1",
                name = "Item Name",
                price = "$0.00",
                notes = "Notes",
                id = "",
            )
        )
        CNListOrder(
            model = CNListOrderModel(
                quantity = "1",
                name = "Item Name",
                price = "$0.00",
                id = "",
            )
        )
        CNListOrder(
            model = CNListOrderModel(
                quantity = "1",
                name = "Item Name",
                price = "$0.00",
                itemModifiers = listOf(
                    CNOrderItemModel(
                        label = "Modifier Name",
                        price = "$0.00"
                    )
                ),
                notes = "Notes",
                id = "",
            )
        )
        CNListOrder(
            model = CNListOrderModel(
                quantity = "1",
                name = "Item Name",
                price = "$0.00",
                itemModifiers = listOf(
                    CNOrderItemModel(label = "Modifier Name")
                ),
                id = "",
            )
        )
    }
}

/**
 * The text is repeated to force wrapping, and the quantity and prices are wide, to check the width
 * split. The second item puts a modifier without a price between two priced ones, so the zip
 * pairing stays in order.
 */
@Composable
@Preview
private fun CNListOrderPreview2() {
    Column(verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s)) {
        CNListOrder(
            model = CNListOrderModel(
                quantity = "99",
                name = "Item Name ".repeat(5),
                price = "$1000.00",
                itemModifiers = List(2) {
                    CNOrderItemModel(
                        label = "Modifier Name ".repeat(5),
                        price = "$500.00"
                    )
                },
                notes = "Notes ".repeat(10),
                id = "",
            )
        )
        CNListOrder(
            model = CNListOrderModel(
                quantity = "99",
                name = "Item Name ".repeat(5),
                price = "$1000.00",
                itemModifiers = listOf(
                    CNOrderItemModel(
                        label = "Modifier Name ".repeat(5),
                        price = "$500.00"
                    ),
                    CNOrderItemModel(label = "Modifier Name ".repeat(5)),
                    CNOrderItemModel(
                        label = "Modifier Name ".repeat(5),
                        price = "$500.00"
                    )
                ),
                notes = "Notes ".repeat(10),
                id = "",
            )
        )
    }
}
