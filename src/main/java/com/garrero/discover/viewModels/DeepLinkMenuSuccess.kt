package com.garrero.discover.viewModels

import com.garrero.discover.services.deepLinks.DeepLink
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrNull

class DeepLinkMenuSuccess(
    private val model: RestaurantOrderingFlowViewModel,
    private val restaurant: Restaurant,
    private val menu: DeepLink.Menu,
): (CNSuccess<ShoppingCart>) -> Unit {
    /**
     * Posts a state only when the result holds a cart. The delivery type comes from the deep link,
     * not from the cart.
     */
    override fun invoke(it: CNSuccess<ShoppingCart>) {
        it.valueOrNull()?.let { cart ->
            model.mutableRestaurantMenuState.postValue(
                RestaurantOrderingFlowViewModel.RestaurantMenuStateVMData(
                    stateType = 8,
                    restaurant = restaurant,
                    shoppingCart = cart,
                    selectedDeliveryType = menu.fulfillmentType
                )
            )
        }
    }
}
