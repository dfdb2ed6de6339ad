package com.garrero.discover.modules.checkout.payment

import com.garrero.discover.viewModels.SelectPaymentViewModel.SelectPaymentMethodUIStates

/**
 * The sheet's names for the states [SelectPaymentViewModel] posts: CLOSE pops the sheet, ADD_CARD
 * opens the card form, APPLY hands a card back and closes, UPDATE_CARD hands a card back and stays,
 * REMOVE_CARD tells the checkout that no card is left.
 */
object SelectPaymentState {
    const val CLOSE = SelectPaymentMethodUIStates.DISMISS
    const val ADD_CARD = SelectPaymentMethodUIStates.NAVIGATE_TO_ADD_PAYMENT
    const val APPLY = SelectPaymentMethodUIStates.DISMISS_WITH_PAYMENT_METHOD
    const val UPDATE_CARD = SelectPaymentMethodUIStates.UPDATE_CHECKOUT_WITH_PAYMENT_METHOD
    const val REMOVE_CARD = SelectPaymentMethodUIStates.UPDATE_CHECKOUT_WITH_NO_PAYMENT_METHOD
}
