/*
 * Draws a full-width navigation row with a title, an optional trailing icon that reports clicks
 * through a callback, and an optional divider below. The style only chooses the title's text
 * style. Everything else comes from the model and the theme. When the model asks for shimmer, one
 * shared shimmer modifier covers both the title and the icon.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListNavModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * The type parameter only types the model's data, which this composable does not read.
 */
@Composable
fun <R> CNListNav(
    style: CNListNavStyle,
    model: CNListNavModel<R>,
    modifier: Modifier = Modifier,
    onClickTrailingIcon: () -> Unit = {}
) {
    // Horizontal padding is applied to the column, so the row and the divider are both inset by
    // the same small spacer.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = CNTheme.colors.surfacePrimary)
            .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The row has a fixed extra-large height and centres its children vertically. The title's
        // weight of 1 takes all width left after the icon and the extra-small gap, which pushes
        // the icon to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(CNTheme.dimensions.boundingHeight.xl),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This modifier is built once and chained after each child's own modifier, so the
            // title and the icon shimmer with the same type and rounded shape.
            val shimmerModifier = Modifier.shimmer(
                showShimmer = model.showShimmer,
                type = model.shimmerType,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
            )

            // Title
            CNText(
                text = model.title,
                style = style.textStyle(),
                modifier = Modifier
                    .weight(1f)
                    .then(shimmerModifier)
            )

            // With no trailing icon, nothing is laid out here, the title gets the whole row, and
            // onClickTrailingIcon is never called.
            model.trailingIcon?.let {
                // The box fixes the icon's slot to the extra-small bounding box. The click handler
                // sits on the Icon itself, so taps are caught only within the icon's own bounds,
                // debounced by the model's interval.
                Box(
                    modifier = Modifier
                        .size(CNTheme.dimensions.boundingBox.xs)
                        .then(shimmerModifier),
                    contentAlignment = Alignment.Center
                ) {
                    // Icon / Image
                    Icon(
                        imageVector = it.icon,
                        contentDescription = it.iconDescription,
                        modifier = Modifier
                            .safeClickable(
                                debounceInterval = model.debounceInterval,
                                onClick = { onClickTrailingIcon() },
                            ),
                        tint = CNTheme.colors.contentPrimary
                    )
                }
            }
        }

        // The divider uses the thinnest theme stroke and spans the padded width.
        if (model.showRuleLine) {
            // Rule Line
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = CNTheme.dimensions.stroke.a
            )
        }
    }
}

@Preview(group = "Buttons")
@Composable
private fun CNListNavPreview() {
    Column(
        modifier = Modifier
            .background(color = CNTheme.colors.surfaceTertiary)
            .padding(vertical = CNTheme.dimensions.spacerHeight.s),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
    ) {
        // Each style is shown under a label written in that style's own text style.
        CNListNavStyle.values().forEach { style ->
            CNText(text = "$style Style:", style = style.textStyle())
            // Variant with a trailing icon.
            CNListNav(
                style = style,
                model = CNListNavModel(
                    title = "Category",
                    data = Unit,
                    trailingIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_search_category_thin_medium,
                        iconDescription = "Search Category"
                    )
                )
            )
            // Variant without an icon, where the title fills the row.
            CNListNav(
                style = style,
                model = CNListNavModel(
                    title = "Category",
                    data = Unit
                )
            )
            // Variant with an icon and shimmer.
            CNListNav(
                style = style,
                model = CNListNavModel(
                    title = "Category",
                    data = Unit,
                    trailingIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_search_category_thin_medium,
                        iconDescription = "Search Category"
                    )
                ).apply {
                    // showShimmer is a mutable model property, so it is set with apply after
                    // construction instead of being passed to the constructor.
                    showShimmer = true
                }
            )
        }
    }
}
