package com.garrero.discover.viewModels

import com.garrero.discover.R
import com.garrero.library.ui.models.CNAlertModel

private class SubmitOrderFailureHandler(private val viewModel: CheckoutViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        // Only the okay button is offered, because the secondary text is null.
        viewModel.alertModel = CNAlertModel(
            message = viewModel.appContext.getString(R.string.checkout_alert_modal_submitorder_failure_body),
            primaryButtonText = viewModel.appContext.getString(R.string.checkout_alert_modal_cta_okay),
            secondaryButtonText = null
        )
        // All four callbacks are replaced, so handlers from an earlier alert never fire here.
        viewModel.onAlertModalPrimaryClick = SubmitOrderPrimaryClick
        viewModel.onAlertModalSecondaryClick = SubmitOrderSecondaryClick
        viewModel.onAlertModalDismiss = SubmitOrderDismiss
        viewModel.onAlertModalCancel = SubmitOrderCancel
        // Cleared so the order can be submitted again.
        viewModel.submitOrderInProgress = false
    }
}
