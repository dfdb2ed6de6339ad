/*
 * Holds one composable lambda that draws the marketing bottom sheet of the unauthenticated-menu
 * type, using fixed sample label, title and body text and empty click handlers.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.runtime.Composable
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNMarketingModalType

/**
 * Passes null for both button texts, while all three click handlers are empty.
 */
internal val marketingBottomSheetLambda1: @Composable () -> Unit = {
    CNMarketingBottomSheet(
        model = CNMarketingModalModel(
            type = CNMarketingModalType.MENU_UNAUTHENTICATED,
            label = "$80.32",
            title = "You helped restaurants save",
            body = "Every GarreRo order is commission-free and helps restaurants save money. Order again to see your impact grow.",
            primaryButtonText = null,
            secondaryButtonText = null
        ),
        onCloseClick = { },
        onPrimaryButtonClick = { },
        onSecondaryButtonClick = { }
    )
}
