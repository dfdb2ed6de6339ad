/*
 * Builds the order dock at the bottom of a screen. It is a full-width column on the primary
 * surface colour that stacks an optional divider, an optional notice tag and a large price button.
 * One variant puts a quantity stepper next to the button. Both composables keep no state of their
 * own: the caller supplies the label, price text and quantity and receives the click and stepper
 * callbacks. The previews show the wiring, with count and unit price kept in saved state and their
 * product formatted into the button's price on every recomposition.
 */
package com.garrero.library.ui.components.dock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.components.button.CNPriceButton
import com.garrero.library.ui.components.button.CNPriceButtonSize
import com.garrero.library.ui.components.button.CNPriceButtonStyle
import com.garrero.library.ui.components.stepper.CNStepper
import com.garrero.library.ui.components.tag.CNTagNotice
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.theme.CNTheme

/**
 * Dock with only the price button, stretched across the width. buttonEnabled and buttonElevation
 * go straight to CNPriceButton.
 */
@Composable
fun CNDockOrderSingleButton(
    buttonLabel: String,
    buttonPrice: String,
    buttonEnabled: Boolean = true,
    buttonElevation: CNButtonElevation = CNButtonElevation.None,
    showRuleLine: Boolean = true,
    tagLabel: String? = null,
    tagStyle: CNTagNoticeStyle = CNTagNoticeStyle.NeutralSublabel2,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is applied before the caller's modifier is chained on with then, so padding
    // the caller adds lands inside the coloured area instead of outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        
        // With the default true, a full-width line in the primary border colour tops the dock and
        // separates it from the content above.
        if (showRuleLine) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary
            )
        }
        
        // The tag is composed only when tagLabel is non-null. An empty string still produces a
        // tag.
        tagLabel?.let {
            CNTagNotice(
                label = tagLabel,
                style = tagStyle,
                modifier = Modifier.padding(start = CNTheme.dimensions.spacerWidth.s, top = CNTheme.dimensions.spacerHeight.s)
            )
        }
        
        // The button fills the width, less the small spacer on every side, so it lines up with the
        // tag's start padding.
        CNPriceButton(
            label = buttonLabel,
            price = buttonPrice,
            size = CNPriceButtonSize.Large,
            style = CNPriceButtonStyle.Default,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = CNTheme.dimensions.spacerWidth.s),
            enabled = buttonEnabled,
            elevation = buttonElevation
        )
        
        
        
    }
    
}

/**
 * Stepper variant. It has no enabled flag, so the button keeps CNPriceButton's default. Nothing
 * here clamps stepperQuantity. The minimum and maximum (default 1 to 99) are only passed to
 * CNStepper, and changing the quantity is left to the caller's callbacks.
 */
@Composable
fun CNDockOrder(
    buttonLabel: String,
    buttonPrice: String,
    buttonElevation: CNButtonElevation = CNButtonElevation.None,
    onClick: () -> Unit,
    showRuleLine: Boolean = true,
    tagLabel: String? = null,
    tagStyle: CNTagNoticeStyle = CNTagNoticeStyle.NeutralSublabel2,
    onStepperDecrease: () -> Unit,
    onStepperIncrease: () -> Unit,
    stepperQuantity: Int,
    stepperMinimum: Int = 1,
    stepperMaximum: Int = 99,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        if (showRuleLine) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary
            )
        }

        tagLabel?.let {
            CNTagNotice(
                label = tagLabel,
                style = tagStyle,
                modifier = Modifier.padding(start = CNTheme.dimensions.spacerWidth.s, top = CNTheme.dimensions.spacerHeight.s)
            )
        }

        // The padding sits on the row rather than on the button, so the stepper and the button
        // share one inset.
        Row(
            modifier = Modifier.padding(all = CNTheme.dimensions.spacerWidth.s),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            CNStepper(
                quantity = stepperQuantity,
                onQuantityDecrease = onStepperDecrease,
                onQuantityIncrease = onStepperIncrease,
                modifier = Modifier.padding(end = CNTheme.dimensions.spacerWidth.xs),
                minimum = stepperMinimum,
                maximum = stepperMaximum
            )

            // weight(1f) gives the button all the row width the stepper and its xs end padding
            // leave. On the 411dp preview that is 411 minus two small spacers, the stepper's width
            // and xs.
            CNPriceButton(
                label = buttonLabel,
                price = buttonPrice,
                size = CNPriceButtonSize.Large,
                style = CNPriceButtonStyle.Default,
                onClick = onClick,
                modifier = Modifier
                    .weight(1f),
                elevation = buttonElevation
            )

        }

    }

}

// PREVIEW

@Preview(showBackground = true, device = "spec:width=411dp,height=250dp")
@Composable
private fun CNDockOrderPreview() {
    
    // rememberSaveable keeps the count and unit price across configuration changes. Each mutation
    // triggers recomposition.
    val count = rememberSaveable {
        mutableStateOf(1)
    }
    val price = rememberSaveable {
        mutableStateOf(4.95)
    }
    
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {

        // Worked example: count 3 gives 3 × 4.95 = 14.850000000000001, which %.2f rounds to
        // "$14.85". String.format uses the default locale, so the decimal separator can differ.
        val btnPrice = String.format("$%.2f", (count.value * price.value))
        CNDockOrder(
            buttonLabel = "Add",
            buttonPrice = btnPrice,
            onClick = {},
            tagLabel = "Neutral Message",
            onStepperDecrease = { count.value -= 1 },
            onStepperIncrease = { count.value += 1 },
            stepperQuantity = count.value
        )
        
    }
    
}

@Preview(showBackground = true, device = "spec:width=411dp,height=250dp")
@Composable
private fun CNDockOrderSingleButtonPreview() {
    
    // Nothing in this preview changes count, so all three docks show "$4.95".
    val count = rememberSaveable {
        mutableStateOf(1)
    }
    val price = rememberSaveable {
        mutableStateOf(4.95)
    }
    
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {

        val btnPrice = String.format("$%.2f", (count.value * price.value))
        // Caution-styled tag with no divider line.
        CNDockOrderSingleButton(
            buttonLabel = "Add",
            buttonPrice = btnPrice,
            showRuleLine = false,
            tagLabel = "Neutral Message",
            tagStyle = CNTagNoticeStyle.CautionSublabel2,
            onClick = {}
        )

        val btnPrice1 = String.format("$%.2f", (count.value * price.value))
        CNDockOrderSingleButton(
            buttonLabel = "Add",
            buttonPrice = btnPrice1,
            tagLabel = "Neutral Message",
            onClick = {}
        )

        val btnPrice2 = String.format("$%.2f", (count.value * price.value))
        // The disabled case. onClick is still supplied, but enabled = false is passed to the
        // button.
        CNDockOrderSingleButton(
            buttonLabel = "Add",
            buttonEnabled = false,
            buttonPrice = btnPrice2,
            tagLabel = "Neutral Message",
            tagStyle = CNTagNoticeStyle.CautionSublabel2,
            onClick = {}
        )
        
    }
    
}
