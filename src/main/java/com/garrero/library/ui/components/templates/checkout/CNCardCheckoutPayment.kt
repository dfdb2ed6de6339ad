/*
 * Renders a checkout payment card: a subhead above a payment link row and a promo link row,
 * stacked top to bottom in a column painted with the theme's primary surface color. Each row
 * forwards its click to its own callback. The type parameters T and R let the two rows carry
 * models with different data types. Two previews show the card with prompt text and with a chosen
 * payment method and applied promo.
 */
package com.garrero.library.ui.components.templates.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.R
import com.garrero.library.ui.components.list.CNListIconBoxSize
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.theme.CNTheme

/**
 * @param modifier [Modifier] for the parent/surfacing [Column]
 * @param onPaymentCellClick callback for when the payment [CNListLink] is clicked
 * @param onPromoCellClick callback for when the promo [CNListLink] is clicked
 */
@Composable
fun <T, R> CNCardCheckoutPayment(
    title: CNListSubHeadModel,
    paymentCell: CNListLinkModel<T>,
    promoCell: CNListLinkModel<R>,
    onPaymentCellClick: () -> Unit = {},
    onPromoCellClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The background is chained after the caller's modifier, so any padding the caller adds sits
    // outside the painted surface.
    Column(
        modifier = modifier
            .background(CNTheme.colors.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Child order sets the on-screen order: subhead, then payment, then promo.
        CNListSubHead(title)
        // The payment row passes icon box size S explicitly, while the promo row below takes
        // CNListLink's default size.
        CNListLink(paymentCell, CNListIconBoxSize.S, onClick = onPaymentCellClick)
        CNListLink(promoCell, onClick = onPromoCellClick)
    }
}

/**
 * Prompt state, with showRuleLine set only on the payment cell.
 */
@CNThemePreview
@Composable
private fun CNCardCheckoutPaymentDefaultPreview() {
    // Passing strings as data makes both T and R infer as String.
    CNCardCheckoutPayment(
        title = CNListSubHeadModel("Payment"),
        paymentCell = CNListLinkModel(
            title = "Select payment method",
            leftIcon = CNIconModel(R.drawable.v_icon_credit_card_thin_medium, ""),
            rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
            showRuleLine = true,
            onClick = {},
            data = ""
        ),
        promoCell = CNListLinkModel(
            title = "Add promo",
            leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, ""),
            rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
            onClick = {},
            data = ""
        )
    )
}

/**
 * Filled state, with each cell's title passed positionally as the first argument.
 */
@CNThemePreview
@Composable
private fun CNCardCheckoutPaymentVisaPreview() {
    CNCardCheckoutPayment(
        title = CNListSubHeadModel("Payment"),
        paymentCell = CNListLinkModel(
            "Ending 1223",
            leftIcon = CNIconModel(R.drawable.v_icon_pay_google_color_medium, ""),
            rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
            showRuleLine = true,
            onClick = {},
            data = ""
        ),
        promoCell = CNListLinkModel(
            "A promo code has been auto applied",
            leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, ""),
            rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
            onClick = {},
            data = ""
        )
    )
}
