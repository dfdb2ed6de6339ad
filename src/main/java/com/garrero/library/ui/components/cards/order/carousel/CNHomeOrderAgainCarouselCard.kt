/*
 * Renders a fixed-size card that shows a restaurant name, a divider, a column of item rows, a pill
 * button and an order date, all positioned by constraints inside a CNCard. The card reads only
 * restaurantName, items and orderDate from the model, and the type parameter R just passes through
 * from the caller's model. Taps anywhere on the card call onCardClick, and the pill button has its
 * own onPillClick handler. Two previews build sample models with three rows each: one includes a
 * summary-style row and one has only plain rows.
 */
package com.garrero.library.ui.components.cards.order.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.list.CNListIcon
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNListIconModel
import com.garrero.library.ui.models.CNOrderAgainCardModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun <R> CNHomeOrderAgainCarouselCard(
    modifier: Modifier = Modifier,
    orderCardModel: CNOrderAgainCardModel<R>,
    pillText: String,
    onPillClick: () -> Unit,
    onCardClick: () -> Unit
) {
    // Width and height both come from theme dimensions, so the card never grows with the number of
    // items. Whatever space the name, divider, pill and margins leave over is what the item column
    // gets.
    CNCard(
        modifier = modifier
            .width(CNTheme.dimensions.cardWidth.b)
            .height(CNTheme.dimensions.cardHeight.f),
    ) {
        // The clickable is on the full-size layout, so the whole card surface responds. Taps on
        // the pill button are handled by the button's own click handler instead.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onCardClick() }
        ) {
            // Refs are destructured in order, one for each of the five children below. Each
            // constraint block refers to its sibling by one of these names.
            val (nameRef, dividerRef, listRef, pillRef, dateRef) = createRefs()

            val horizontalSpace = CNTheme.dimensions.spacerWidth.s
            val verticalSpace = CNTheme.dimensions.spacerHeight.m
            val nameDividerSpace = CNTheme.dimensions.spacerHeight.s
            val nameListSpace = CNTheme.dimensions.spacerHeight.s
            val listPillSpace = CNTheme.dimensions.spacerHeight.s

            // Linking both start and end with fillToConstraints makes the name span the card width
            // minus the two horizontal margins. With maxLines = 1, a long name is cut to a single
            // line instead of pushing the divider down.
            CNText(
                modifier = Modifier.constrainAs(nameRef) {
                    top.linkTo(parent.top, margin = verticalSpace)
                    start.linkTo(parent.start, margin = horizontalSpace)
                    end.linkTo(parent.end, margin = horizontalSpace)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
                text = orderCardModel.restaurantName,
                style = CNTheme.textStyle.sublabel1,
                textColor = CNTheme.colors.contentPrimary,
                maxLines = 1,
            )

            Divider(
                modifier = Modifier.constrainAs(dividerRef) {
                    top.linkTo(nameRef.bottom, margin = nameDividerSpace)
                    start.linkTo(parent.start, margin = horizontalSpace)
                    end.linkTo(parent.end, margin = horizontalSpace)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a,
            )

            // The column's top is tied to the divider and its bottom to the pill, with
            // fillToConstraints height, so it takes exactly the gap between them. SpaceBetween
            // then spreads the rows over that gap: with three rows, the first sits at the top, the
            // last at the bottom and the middle one in the centre.
            Column(
                modifier = Modifier.constrainAs(listRef) {
                    top.linkTo(dividerRef.bottom, margin = nameListSpace)
                    start.linkTo(parent.start, margin = horizontalSpace)
                    end.linkTo(parent.end, margin = horizontalSpace)
                    bottom.linkTo(pillRef.top, margin = listPillSpace)
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // Every entry in items becomes one row, and this code sets no cap on the count. A
                // summary line such as the one in the first preview has to come from the caller as
                // just another model entry.
                orderCardModel.items.forEach { item ->
                    CNListIcon(
                        listIconModel = item
                    )
                }
            }

            // The pill is anchored only at bottom and start, and it wraps its label. The date
            // below takes its vertical position from this button.
            CNPillButton(
                modifier = Modifier.constrainAs(pillRef) {
                    bottom.linkTo(parent.bottom, margin = verticalSpace)
                    start.linkTo(parent.start, margin = horizontalSpace)
                    height = Dimension.wrapContent
                    width = Dimension.wrapContent
                },
                size = CNPillButtonSize.Small,
                style = CNButtonStyle.Filled,
                label = pillText,
                onClick = { onPillClick() },
            )

            // Linking both top and bottom to the pill's edges centres the date vertically on the
            // pill. Its end is anchored to the right margin, so it mirrors the pill across the
            // card.
            CNText(
                modifier = Modifier.constrainAs(dateRef) {
                    top.linkTo(pillRef.top)
                    bottom.linkTo(pillRef.bottom)
                    end.linkTo(parent.end, margin = horizontalSpace)
                    height = Dimension.wrapContent
                    width = Dimension.wrapContent
                },
                text = orderCardModel.orderDate,
                style = CNTheme.textStyle.sublabel2,
                textColor = CNTheme.colors.contentSecondary,
                maxLines = 1,
            )
        }
    }
}

@Preview
@Composable
private fun CNHomeOrderAgainCarouselCardPreview1() {
    // The third entry differs from the others in its boolean flag and its count of 23. This
    // previews the card with a summary-style last row.
    val list = listOf(
        CNListIconModel(false, 3, "Hard Shelll Mixed Tacos (Regular)"),
        CNListIconModel(false, 3, "Burger (Regular)"),
        CNListIconModel(true, 23, "+23 more items...")
    )
    CNHomeOrderAgainCarouselCard(
        orderCardModel = CNOrderAgainCardModel(
            restaurantName = "Sample Grill",
            items = list,
            orderDate = "Wed, Oct 27",
            data = "",
        ),
        pillText = "Review Order",
        onPillClick = { },
        onCardClick = { },
    )
}

@Preview
@Composable
private fun CNHomeOrderAgainCarouselCardPreview2() {
    // All three flags are false, which shows the same layout with ordinary rows only, for
    // side-by-side comparison.
    val list = listOf(
        CNListIconModel(false, 3, "Hard Shelll Mixed Tacos (Regular)"),
        CNListIconModel(false, 3, "Burger (Regular)"),
        CNListIconModel(false, 4, "Burrito (Regular)")
    )
    CNHomeOrderAgainCarouselCard(
        orderCardModel = CNOrderAgainCardModel(
            restaurantName = "Sample Grill",
            items = list,
            orderDate = "Wed, Oct 27",
            data = "",
        ),
        pillText = "Review Order",
        onPillClick = { },
        onCardClick = { },
    )
}
