package com.garrero.discover.viewModels

import com.garrero.discover.R
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrNull

/**
 * Posts an error state only when the home fulfillment differs from the cart's selection and the
 * restaurant does not offer it; otherwise it does nothing.
 */
class CheckFulfillmentMatchesHomeCallback(
    private val shoppingCart: ShoppingCart,
    private val restaurant: Restaurant,
    private val model: RestaurantOrderingFlowViewModel,
) : (CNResultBase<String, String>) -> Unit {
    override fun invoke(it: CNResultBase<String, String>) {
        // A failed or empty result ends the check with no state change.
        val homeFulfillment = it.valueOrNull() ?: return
        if (homeFulfillment == shoppingCart.orderOptions.selectedDeliveryType) return

        if (!restaurant.state.availability.contains(homeFulfillment)) {
            model.mutableRestaurantMenuState.postValue(
                RestaurantOrderingFlowViewModel.RestaurantMenuStateVMData(
                    stateType = 6,
                    errorMessage = model.appContext.getString(R.string.unable_to_use_default_fulfillment, shoppingCart.orderOptions.selectedDeliveryType),
                )
            )
            return
        }
    }
}
