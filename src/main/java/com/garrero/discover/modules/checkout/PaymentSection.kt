package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.garrero.discover.R
import com.garrero.library.ui.components.templates.checkout.CNCardCheckoutPayment
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMarketingConsentItem

/**
 * The email and SMS opt-in models are only read to decide whether a trailing divider is drawn.
 */
internal class PaymentSection(
    private val paymentCell: CNListLinkModel<PaymentMethod?>,
    private val promoCell: CNListLinkModel<*>,
    private val onPaymentCellClick: () -> Unit,
    private val onPromoCellClick: () -> Unit,
    private val emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>?,
    private val smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>?
) {

    @Composable
    fun Content(item: LazyItemScope) {
        CNCardCheckoutPayment(
            title = CNListSubHeadModel(stringResource(id = R.string.checkout_payment_title)),
            paymentCell = paymentCell,
            promoCell = promoCell,
            onPaymentCellClick = onPaymentCellClick,
            onPromoCellClick = onPromoCellClick,
        )
        // If both opt-ins are null, the payment card ends without a divider. If either is present,
        // a divider separates the card from what follows.
        if (emailOptIn != null || smsOptIn != null) {
            divider()
        }
    }
}
