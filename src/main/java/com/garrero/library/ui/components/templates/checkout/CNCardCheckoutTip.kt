package com.garrero.library.ui.components.templates.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.components.radio.CNRadioGroup
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Use as a tip container for checkout flow.
 *
 * @see CNListSubHead for the sub-head where you can explain specific behavior of tips.
 *
 * @param title Model for the sub-head title and sub-head description.
 * @param tipOptions List of radio button models and their generic data.
 * @param onTipSelected Method that resolves when the user selects a tip.
 * @param modifier Optional Modifiers for the container.
 *
 * @see CNRadioGroup which is used for this template.
 * @see CNRadioButtonStyle.Standard for the theming.
 * @see CNRadioButtonModel for the models to use for the tip list.
 */
@Composable
fun <T : Any> CNCardCheckoutTip(
    title: CNListSubHeadModel,
    tipOptions: SnapshotStateList<CNRadioButtonModel<T>>,
    onTipSelected: (radioButton: CNRadioButtonModel<T>, index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before background, so padding passed in by the caller falls
    // outside the coloured surface.
    Column(
        modifier = modifier.background(color = CNTheme.colors.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CNListSubHead(model = title)
        // The list is handed on unchanged and this template keeps no selection of its own, so the
        // caller's tipOptions holds which tip is chosen. onTipSelected gets the tapped model and
        // its index in that list.
        CNRadioGroup(
            radioButtons = tipOptions,
            orientation = Orientation.Horizontal,
            onRadioButtonSelected = onTipSelected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CNCardCheckoutTipPreview() {
    // remember keeps one list across recompositions, so a changed selection is not reset to the
    // initial models on each redraw.
    val list = remember {
        // Amounts are the percentages of 48.00, e.g. 20% gives 9.60 and 25% gives 12.00. "Other"
        // carries no amount, and 20% starts selected.
        mutableStateListOf<CNRadioButtonModel<Any>>(
            CNRadioButtonModel(label = "15%", value = "$7.20", style = CNRadioButtonStyle.Standard),
            CNRadioButtonModel(label = "20%", value = "$9.60", style = CNRadioButtonStyle.Standard, selected = true),
            CNRadioButtonModel(label = "25%", value = "$12.00", style = CNRadioButtonStyle.Standard),
            CNRadioButtonModel(label = "30%", value = "$14.40", style = CNRadioButtonStyle.Standard),
            CNRadioButtonModel(label = "Other", value = null, style = CNRadioButtonStyle.Standard)
        )
    }

    CNCardCheckoutTip(
        title = CNListSubHeadModel(
            title = "Tip",
            body = "100% of your tip supports the restaurant and its staff who prepare and pack your order."
        ),
        tipOptions = list,
        onTipSelected = { _, _ -> },
    )
}
