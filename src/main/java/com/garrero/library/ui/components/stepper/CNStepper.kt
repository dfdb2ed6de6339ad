/*
 * Renders a quantity stepper: a rounded card holding a minus button, the current count and a plus
 * button. The composable keeps no count of its own. The caller passes quantity and changes it in
 * the two callbacks, and the next recomposition redraws the row. At minimum or maximum the
 * matching button is made fully transparent and disabled, and its click does nothing, yet it keeps
 * its space in the row. The preview wires two steppers to saved state to show both sizes and a
 * zero minimum.
 */
package com.garrero.library.ui.components.stepper

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.link.CNLinkIcon
import com.garrero.library.ui.components.link.CNLinkIconStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modifiers.widthInChars
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNStepper(
    size: CNStepperSize = CNStepperSize.Medium,
    quantity: Int,
    onQuantityDecrease: () -> Unit,
    onQuantityIncrease: () -> Unit,
    modifier: Modifier = Modifier,
    minimum: Int = 1,
    maximum: Int = 99,
) {
    // Uses <= and >= rather than equality, so a quantity already outside the range, such as 0 with
    // minimum 1, still hides the minus button; with the defaults, 1 reaches the minimum and 99 the
    // maximum.
    val minimumReached = quantity <= minimum
    val maximumReached = quantity >= maximum
    Card(
        modifier = modifier,
        shape = CNTheme.shapes.AllRoundShape(radius = size.radius),
        elevation = CNTheme.dimensions.elevation.none,
        backgroundColor = CNTheme.colors.surfaceSecondary
    ) {
        Row(
            modifier = Modifier.height(size.height),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Alpha 0 hides the icon without removing it from layout, so the number stays in place
            // at the limits. The check inside onClick stops the callback at the limit whatever
            // CNLinkIcon does with enabled, and a null indication turns off the ripple.
            CNLinkIcon(
                modifier = Modifier
                    .alpha(if (minimumReached) 0f else 1f)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            if (!minimumReached) {
                                onQuantityDecrease()
                            }
                        }
                    )
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.XS
                    ),
                icon = ImageVector.vectorResource(R.drawable.v_icon_minus_thin_small),
                style = CNLinkIconStyle.Default,
                enabled = !minimumReached,
                iconDescription = "Decrease"
            )
            // Width is fixed at exactly two characters measured in label1, so counts of one or two
            // digits keep the same row width; the default maximum of 99 stays within that.
            CNText(
                modifier = Modifier.widthInChars(
                    textStyle = CNTheme.textStyle.label1,
                    minChars = 2,
                    maxChars = 2
                ),
                text = quantity.toString(),
                textAlign = TextAlign.Center,
                style = size.textStyle,
                maxLines = 1
            )
            // Mirrors the minus button against maximum and calls onQuantityIncrease only while the
            // quantity is below it.
            CNLinkIcon(
                modifier = Modifier
                    .alpha(if (maximumReached) 0f else 1f)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            if (!maximumReached) {
                                onQuantityIncrease()
                            }
                        }
                    )
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.XS
                    ),
                icon = ImageVector.vectorResource(R.drawable.v_icon_plus_thin_small),
                style = CNLinkIconStyle.Default,
                enabled = !maximumReached,
                iconDescription = "Increase"
            )
        }
    }
}

//region Previews
@Composable
@Preview
private fun CNStepperPreview() {
    // rememberSaveable keeps both counts across recreation. The callbacks change them, which
    // recomposes each stepper with the new quantity.
    var count by rememberSaveable { mutableStateOf(1) }
    var countZero by rememberSaveable { mutableStateOf(1) }
    CNTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            CNStepper(
                quantity = count,
                modifier = Modifier.padding(
                    CNTheme.dimensions.spacerWidth.XS
                ),
                onQuantityDecrease = { count-- },
                onQuantityIncrease = { count++ },
            )
            // With minimum 0, countZero can drop from 1 to 0 before its minus button hides, while
            // the first stepper stops at 1.
            CNStepper(
                size = CNStepperSize.Small,
                minimum = 0,
                quantity = countZero,
                modifier = Modifier.padding(
                    CNTheme.dimensions.spacerWidth.XS
                ),
                onQuantityDecrease = { countZero-- },
                onQuantityIncrease = { countZero++ },
            )
        }
    }
}
//endregion Previews
