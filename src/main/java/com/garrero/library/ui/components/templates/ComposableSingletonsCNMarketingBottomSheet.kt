package com.garrero.library.ui.components.templates

import androidx.compose.runtime.Composable
import com.garrero.library.ui.models.CNMarketingModalModel

/**
 * Sample modal whose actionText and actionUrl are both null; onDismiss, onAction and closeAction
 * all do nothing.
 */
internal val marketingBottomSheetLambda1: @Composable () -> Unit = {
    CNMarketingBottomSheet(
        modalModel = CNMarketingModalModel(
            id = 3,
            title = "You helped restaurants save",
            savingsText = "$80.32",
            body = "Every GarreRo order is commission-free and helps restaurants save money. Order again to see your impact grow.",
            actionText = null,
            actionUrl = null
        ),
        onDismiss = { },
        onAction = { },
        closeAction = { }
    )
}
