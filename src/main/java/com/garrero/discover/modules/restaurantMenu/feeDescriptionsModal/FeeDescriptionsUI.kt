/*
 * Renders a fee-description bottom sheet as three stacked parts: a header whose close action calls
 * onSheetHeaderClockClick, a scrollable list of info rows built from the given models, and a
 * single docked button that receives onCTAClick. The caller supplies the data and both callbacks,
 * so this code holds no state of its own.
 */
package com.garrero.discover.modules.restaurantMenu.feeDescriptionsModal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.header.CNSheetHeader
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Is an extension on CNSheetScope, so it can only be called inside a sheet that provides that
 * scope, which is also where dockButtonSingle comes from.
 */
@Composable
internal fun CNSheetScope.FeeDescriptionsUI(
    list: List<CNListInfoModel>,
    onSheetHeaderClockClick: () -> Unit,
    onCTAClick: () -> Unit
) {
    CNSheetHeader(
        title = stringResource(R.string.fee_description_title),
        showCloseCTA = true,
        onCloseClick = onSheetHeaderClockClick
    )
    // weight(1f, false) gives the list the height left over by its siblings without forcing it to
    // fill that height, so a short list stays compact.
    CNLazyListNew(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, false)
            .background(CNTheme.colors.surfacePrimary),
    ) {
        // The index is compared with list.lastIndex, so for a three-item list only index 2 is
        // copied. Every row gets an empty onClick handler, so tapping a row does nothing.
        itemsIndexed(list, itemContent = { index, item ->
            CNListInfo(
                // The last row is shown without its divider
                model = if (index == list.lastIndex) item.copy(showRuleLine = false) else item,
                onClick = {}
            )
        })
    }
    // The arguments are positional, and onCTAClick is forwarded unchanged as the button's
    // callback.
    dockButtonSingle(
        null,
        null,
        stringResource(R.string.fee_description_cta),
        true,
        null,
        null,
        onCTAClick,
        Modifier
            .background(color = CNTheme.colors.surfacePrimary)
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            )
    )
}

@Preview(showBackground = true)
@Composable
fun PromoCodeUIAuthPreview() {
    CNTheme {

    }
}

@Preview
@Composable
fun PromoCodeUIUnAuthPreview() {
    CNTheme {

    }
}
