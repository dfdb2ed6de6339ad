package com.garrero.discover.viewModels

import com.garrero.discover.services.extensions.justSubscribe
import com.zalrofen.services.utils.TimeStamp

class CheckoutViewModelCta1Action(private val model: CheckoutViewModel, private val nextOrderAheadTimeStamp: TimeStamp?) : () -> Unit {
    override fun invoke() {
        val localShoppingCart = model.localShoppingCart
        // Without a local cart nothing is saved. A null timestamp clears the selected time.
        if (localShoppingCart != null) {
            localShoppingCart.orderOptions.selectedTime = nextOrderAheadTimeStamp?.timeStampLocalDateTime
            // The subscription joins model.disposable so it is disposed along with the model's
            // others.
            model.disposable.add(model.shoppingCartRepository.addOrUpdate(localShoppingCart).justSubscribe())
        }
    }
}
