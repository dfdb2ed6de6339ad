package com.garrero.discover.viewModels

import com.garrero.discover.services.extensions.justSubscribe
import com.zalrofen.services.utils.TimeStamp

class CheckoutViewModelCta2Action(private val model: CheckoutViewModel, private val nextOrderAheadTimeStamp: TimeStamp?) : () -> Unit {
    override fun invoke() {
        // Without a cart the save is skipped, but the state below is still posted.
        model.localShoppingCart?.let { shoppingCart ->
            shoppingCart.orderOptions.selectedTime = nextOrderAheadTimeStamp?.timeStampLocalDateTime
            model.disposable.add(model.shoppingCartRepository.addOrUpdate(shoppingCart).justSubscribe())
        }

        // postValue may be called from any thread; if several are posted quickly, observers get
        // only the last.
        model.mutableState.postValue(CheckoutViewModel.CheckoutVMData(3,
                                                    restaurantId = model.restaurantId))
    }
}
