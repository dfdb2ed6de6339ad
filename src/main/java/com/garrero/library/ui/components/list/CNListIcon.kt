/*
 * Draws one list row made of a fixed-size leading badge and a single-line label beside it. The
 * model's isOverFlow flag picks the badge: a tinted overflow icon when true, or a rounded card
 * showing the quantity when false. The label always shows the model's text. The two private
 * functions at the end build one row for each case.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNListIconModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNListIcon(
    listIconModel: CNListIconModel,
    modifier: Modifier = Modifier
) {
    // The Row aligns children to the top, so the badge sits at the top edge; the label below
    // centers itself vertically instead.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CNTheme.colors.surfacePrimary),
        verticalAlignment = Alignment.Top
    ) {
        // In the overflow branch, quantity is never read, so a count can only appear there through
        // the text string.
        when (listIconModel.isOverFlow) {
            true -> {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_cards_fill_medium),
                    contentDescription = "Overflow Icon",
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.xs),
                    tint = CNTheme.colors.surfaceSecondary
                )
            }

            false -> {
                // The card takes the same xs bounding box as the icon, so the label starts at the
                // same offset in both cases. Zero elevation keeps the card flat.
                Card(
                    modifier = Modifier
                        .size(CNTheme.dimensions.boundingBox.xs),
                    shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
                    backgroundColor = CNTheme.colors.surfaceSecondary,
                    elevation = CNTheme.dimensions.elevation.none,
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Align.Center overrides the Box's TopStart default, so the number is
                        // centered, for example quantity 3 shows "3" on one line.
                        CNText(
                            text = listIconModel.quantity.toString(),
                            style = CNTheme.textStyle.sublabel1,
                            modifier = Modifier.align(Alignment.Center),
                            color = CNTheme.colors.contentPrimary,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                }
            }
        }

        // The label uses its own vertical centering and a start gap after the badge. It is cut to
        // one line.
        CNText(
            text = listIconModel.text,
            style = CNTheme.textStyle.sublabel1,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = CNTheme.dimensions.spacerWidth.xs),
            maxLines = 1
        )
    }
}

@Composable
private fun CNListLinkPreview1() {
    // Overflow case: quantity 23 is not drawn, and only the text "+23 more items..." shows it.
    CNListIcon(
        listIconModel = CNListIconModel(
            isOverFlow = true,
            quantity = 23,
            text = "+23 more items..."
        )
    )
}

@Composable
private fun CNListLinkPreview2() {
    // Numeric case: the badge shows "3" and the title sits beside it.
    CNListIcon(
        listIconModel = CNListIconModel(
            isOverFlow = false,
            quantity = 3,
            text = "Hard Shelll Mixed Tacos (Regular)"
        )
    )
}
