package com.garrero.discover.viewModels

import com.garrero.discover.R
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.round

internal fun CheckoutViewModel.setupTip(
    localShoppingCart: ShoppingCart,
    restaurant: Restaurant,
    apiShoppingCart: ShoppingCart
) {
    // Any type other than "delivery" uses the pickup settings.
    val fulfillment =
        if (localShoppingCart.orderOptions.selectedDeliveryType == "delivery") restaurant.fulfillment.delivery else restaurant.fulfillment.pickup
    tipTitle = CNListSubHeadModel(
        text = appContext.getString(R.string.checkout_tip_title),
        labelText = if (localShoppingCart.orderOptions.selectedDeliveryType == "delivery") {
            // A managed delivery id on the server cart selects the managed-delivery text over the
            // restaurant's own.
            if (apiShoppingCart.managedDeliveryId != null) {
                appContext.getString(R.string.checkout_tip_body_managed_delivery)
            } else {
                appContext.getString(
                    R.string.checkout_tip_body_inhouse_delivery,
                    restaurant.shortName
                )
            }
        } else {
            appContext.getString(R.string.checkout_tip_body_default)
        }
    )
    (fulfillment?.tip?.takeIf { it.isTipAvailable }?.let { tipSettings ->
        tipOptions.clear()
        // This is the server cart's item total, not the local cart's. When it is null, every
        // suggested amount becomes 0.0.
        val applicableTipAmountInSubunits = apiShoppingCart?.itemTotal
        // Rate 15 on an item total of 2000 subunits gives 2000 * 15 / 100 = 300.
        val suggestedTipRadioButtons = tipSettings.suggestedRates.map {
            val tipAmountInSubunits =
                ((applicableTipAmountInSubunits?.times(it)) ?: 0.0)
                    .div(100).round()
            CNRadioButtonModel(
                title = "$it%",
                labelText = tipAmountInSubunits.convertToCurrency(),
                style = CNRadioButtonStyle.Standard,
                selected = localShoppingCart.tip == tipAmountInSubunits,
                value = tipAmountInSubunits
            )
        }
        // True only when the cart tip exactly equals one computed amount.
        val isAnySuggestedTipSelected =
            suggestedTipRadioButtons.firstOrNull { it.isSelected } != null
        // The suggested rates keep their order. "Other" is always added last.
        tipOptions.addAll(suggestedTipRadioButtons)
        // A positive cart tip that matches no suggested rate belongs to the "other" option
        val otherTip = localShoppingCart.tip?.takeIf { !isAnySuggestedTipSelected && it > 0.0 }
        val otherValue = otherTip?.convertToCurrency()
        tipOptions.add(
            CNRadioButtonModel(
                title = otherTipLabel,
                labelText = otherValue,
                style = CNRadioButtonStyle.Standard,
                selected = !isAnySuggestedTipSelected && (localShoppingCart.tip ?: 0.0) > 0.0,
                value = otherTip
            )
        )
    }) ?: tipOptions.clear()
}
