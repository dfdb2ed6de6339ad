/*
 * Adds the payment card to a lazy checkout list, titled from the checkout_payment_title string.
 * The payment and promo link rows and their tap callbacks are passed straight through to
 * CNCardCheckoutPayment.
 */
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

@Composable
internal fun LazyItemScope.CheckoutPaymentCell(
    paymentCell: CNListLinkModel<PaymentMethod?>,
    promoCell: CNListLinkModel<*>,
    onPaymentCellClick: () -> Unit,
    onPromoCellClick: () -> Unit,
    emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>?,
    smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>?
) {
        CNCardCheckoutPayment(
            title = CNListSubHeadModel(stringResource(id = R.string.checkout_payment_title)),
            paymentCell = paymentCell,
            promoCell = promoCell,
            onPaymentCellClick = onPaymentCellClick,
            onPromoCellClick = onPromoCellClick,
        )
        // The opt-in models are never given to the card and only decide the divider. It appears
        // when the email or the SMS opt-in is present and is left out when both are null.
        if (emailOptIn != null || smsOptIn != null) {
            divider()
        }
    }
