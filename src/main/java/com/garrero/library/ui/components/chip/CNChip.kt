/*
 * Renders a chip as a bordered CNCard whose shape, size and content depend on the CNChipModel
 * subtype. The chip holds a local checked flag seeded from chipModel.isSelected. Only the border
 * color reads that flag, and only the SingleSelect branch flips it, then reports the new value and
 * index through onCheckedChange. MoreSelect shows a centered filter icon, MultiSelect shows a
 * label with a caret, and both pass only the index to onClick.
 */
package com.garrero.library.ui.components.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNChipModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * || CNChips
 * CNChips can display information in small blocks, commonly used for entity like tags. A chip can
 * represent complex entities (small blocks of information).
 *
 * @param chipModel Data class to handle multiple chip type
 * @param index Index of the Chips to Process the click etc.
 * @param modifier Modifier
 */
@Composable
fun CNChip(
    chipModel: CNChipModel,
    index: Int,
    modifier: Modifier = Modifier
) {
    // remember has no key, so if a later recomposition passes a chipModel with a different
    // isSelected, this flag keeps its current value rather than re-reading it.
    var isChecked by remember {
        mutableStateOf(chipModel.isSelected)
    }

    val isMoreSelect = chipModel is CNChipModel.MoreSelect
    // MoreSelect gets radius m and a square bounding box. Other chips get radius xxl and only a
    // fixed height, so their width follows the label and padding.
    val radius = if (isMoreSelect) {
        CNTheme.dimensions.radius.m
    } else {
        CNTheme.dimensions.radius.xxl
    }
    val size = if (isMoreSelect) {
        Modifier.size(CNTheme.dimensions.boundingBox.s)
    } else {
        Modifier.height(CNTheme.dimensions.boundingHeight.s)
    }
    val shape = CNTheme.shapes.AllRoundShape(radius)
    val stroke = CNTheme.dimensions.stroke.a
    // Only the SingleSelect branch changes isChecked, so for the other two subtypes the border
    // always reflects the initial isSelected.
    val borderColor = if (isChecked) CNTheme.colors.borderTertiary else CNTheme.colors.borderPrimary

    // The caller's modifier comes first and the size modifier is appended after it.
    CNCard(
        shape = shape,
        border = BorderStroke(stroke, borderColor),
        modifier = modifier.then(size)
    ) {
        when (chipModel) {
            is CNChipModel.MoreSelect -> {
                // fillMaxSize makes the whole square card the click target, not just the icon.
                val moreModifier = Modifier
                    .fillMaxSize()
                    .safeClickable {
                        (chipModel).onClick(index)
                    }
                // The Box aligns content to TopStart, but the icon overrides this with
                // Alignment.Center.
                Box(modifier = moreModifier, contentAlignment = Alignment.TopStart) {
                    Icon(
                        imageVector = ImageVector.vectorResource(
                            id = R.drawable.v_icon_filter_thin_small
                        ),
                        contentDescription = "More",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }

            is CNChipModel.SingleSelect -> {
                CNText(
                    text = chipModel.label,
                    style = CNTheme.textStyle.sublabel2,
                    modifier = Modifier.safeClickable(debounceInterval = DebounceInterval.SHORT) {
                        // The flag is flipped before the callback, so the callback receives the
                        // new value. For example, if the flag was false, onCheckedChange(true,
                        // index) is called.
                        isChecked = !isChecked
                        chipModel.onCheckedChange(isChecked, index)
                    }
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.xs
                        ),
                    textColor = CNTheme.colors.contentPrimary
                )
            }

            is CNChipModel.MultiSelect -> {
                Row(
                    modifier = Modifier
                        .safeClickable {
                            // safeClickable comes before padding, so taps on the padding area also
                            // reach onClick.
                            chipModel.onClick(index)
                        }
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.xs
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CNText(
                        text = chipModel.label,
                        style = CNTheme.textStyle.sublabel2,
                        modifier = Modifier.padding(end = CNTheme.dimensions.spacerWidth.xs),
                        textColor = CNTheme.colors.contentPrimary
                    )
                    // The caret's contentDescription reuses the label text.
                    Icon(
                        imageVector = ImageVector.vectorResource(
                            id = R.drawable.v_icon_caret_down_thin_small
                        ),
                        contentDescription = chipModel.label
                    )
                }
            }
        }
    }
}

/**
 * Preview for the CNChip Composable
 */
@Preview(name = "CNChip")
@Composable
fun CNChipPreview() {
    Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
        // Each chip gets its own index (0, 1, 2), and the no-op lambdas satisfy each subtype's
        // callback signature.
        CNChip(CNChipModel.MoreSelect("", true, {}), 0)
        CNChip(CNChipModel.MultiSelect("Thai", false, {}), 1)
        CNChip(CNChipModel.SingleSelect("Open Now", true, { _, _ -> }), 2)
    }
}
