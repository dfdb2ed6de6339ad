/*
 * Returns the restaurant's saved shopping cart, or a new one if none is saved, with its order
 * options filled in. It first loads the saved cart, the selected fulfillment type, the last used
 * address and the restaurant record in parallel on the io scheduler. The combiner then updates the
 * cart in place in a fixed order: pickup time estimate, address default, delivery type, and
 * finally menu time. The menu time step reads the order options after the earlier steps have
 * changed them.
 */
package com.garrero.discover.services.usecase.shoppingCart

import android.content.Context

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Meta
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.RestaurantUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

import org.threeten.bp.LocalDateTime

class GetOrCreateShoppingCartUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val localPreferencesRepository: LocalPreferencesRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val restaurantRepository: RestaurantRepository,
    private val ioScheduler: Scheduler
) {

    /**
     * A missing restaurant id becomes an empty string for both lookups and for the new cart's
     * restaurantId. If any of the four sources fails, the zipped Single fails with it.
     */
    operator fun invoke(
        restaurant: Restaurant,
        defaultToDelivery: Boolean = false
    ) = Single.zip(
            shoppingCartRepository.getById(restaurant.id ?: ""),
            localPreferencesRepository.getSelectedFulfillmentType(),
            localPreferencesRepository.getLastUsedAddress(),
            restaurantRepository.getById(restaurant.id ?: "")
        ) { repoShoppingCartResult, selectedFulfillmentTypeResult, lastUsedAddressResult, repoRestaurantResult ->
            val cnShoppingCart = repoShoppingCartResult.valueOrNull()
                ?: ShoppingCart(restaurantId = restaurant.id ?: "", metaData = Meta("android"))

            // Only pickup carts copy the restaurant's pickup estimate, which becomes null if the
            // restaurant lookup has no value.
            if (cnShoppingCart.fulfillmentMethod == "pickup") {
                cnShoppingCart.estimatedFulfillmentTime = repoRestaurantResult.valueOrNull()?.fulfillment?.pickup?.estimatedFulfillmentTime
            }

            // A true defaultToDelivery overrides any stored preference.
            var selectedFulfillmentType = if (defaultToDelivery) {
                "delivery"
            } else {
                selectedFulfillmentTypeResult.valueOrNull()
            }
            val lastUsedAddress = lastUsedAddressResult.valueOrNull()
            cnShoppingCart.orderOptions = cnShoppingCart.orderOptions.apply {
                // An address already on the cart is kept, and only an empty one is filled from the
                // last used address.
                if (selectedAddress == null) {
                    selectedAddress = lastUsedAddress
                }
                // Delivery-only restaurants always force delivery. Otherwise the preference is
                // applied only when the user hasn't chosen, a preference exists and the cart isn't
                // a reorder. A preference the restaurant doesn't offer falls back to pickup:
                // "delivery" at a pickup-only restaurant yields "pickup".
                if (restaurant.isDeliveryOnly) {
                    selectedDeliveryType = "delivery"
                } else if (!userSelected && selectedFulfillmentType != null && !cnShoppingCart.isReorder) {
                    selectedDeliveryType =
                        if (restaurant.state.availability.contains(selectedFulfillmentType)) {
                            selectedFulfillmentType
                        } else {
                            "pickup"
                        }
                }

                // The saved cart is read again because cnShoppingCart is never null, so only this
                // value tells a new cart from a saved one.
                val repoShoppingCart = repoShoppingCartResult.valueOrNull()

                if (restaurant.state.isAvailable) {
                    // New carts and saved carts whose time has passed get the current menu time
                    if (repoShoppingCart == null || repoShoppingCart.orderOptions?.selectedTime?.isBefore(LocalDateTime.now()) == true) {
                        // Receives these order options after the address and delivery type above
                        // have been set.
                        val menuDateTime = RestaurantUtils.getMenuDateTime(restaurant, this)
                        selectedTime = menuDateTime
                        // Keeps cnWhen consistent with the selectedTime just set.
                        cnShoppingCart.cnWhen = menuDateTime.getCnWhen()
                    }
                }
            }

            return@zip CNSuccess(cnShoppingCart)
        }.subscribeOn(ioScheduler)
}
