package com.garrero.library.ui.components.ruleline

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.theme.CNTheme

/**
 * A rule line across its parent: a [CNDivider] that fills the parent along its orientation, so a
 * caller needs no size modifier.
 *
 * @param modifier the [Modifier] applied to the line
 * @param color color of the line, defaults to [CNTheme.colors.borderPrimary]
 * @param thickness the [CNRuleLineThickness]
 * @param orientation the [CNRuleLineOrientation]
 */
@Composable
fun CNRuleLine(
    modifier: Modifier = Modifier,
    color: Color = CNTheme.colors.borderPrimary,
    thickness: CNRuleLineThickness = CNRuleLineThickness.XS,
    orientation: CNRuleLineOrientation = CNDividerOrientation.Horizontal
) {
    CNDivider(
        modifier = modifier.then(
            when (orientation) {
                CNDividerOrientation.Horizontal -> Modifier.fillMaxWidth()
                CNDividerOrientation.Vertical -> Modifier.fillMaxHeight()
            }
        ),
        color = color,
        orientation = orientation,
        thickness = thickness.dp
    )
}
