/*
 * Adds the tip card to a lazy checkout list, passing the title, options and selection callback
 * through to CNCardCheckoutTip, then a divider.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.garrero.library.ui.components.templates.checkout.CNCardCheckoutTip
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNRadioButtonModel

/**
 * tipOptions is a SnapshotStateList, so adding, removing or replacing options recomposes the card;
 * onTipSelected receives the chosen option together with its index.
 */
@Composable
internal fun LazyItemScope.CheckoutTipCell(
    tipTitle: CNListSubHeadModel,
    tipOptions: SnapshotStateList<CNRadioButtonModel<Double>>,
    onTipSelected: (option: CNRadioButtonModel<Double>, index: Int) -> Unit
) {
        CNCardCheckoutTip(
            title = tipTitle,
            tipOptions = tipOptions,
            onTipSelected = onTipSelected,
        )
        divider()
    }
