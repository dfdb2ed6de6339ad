/*
 * Submits the shopping cart as an order; when the response has a body, the order goes through the
 * progress and calendar icon check and is written to memory before the response is passed on.
 */
package com.garrero.discover.services.api.useCases.restaurant

import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.storage.useCase.restaurant.AddOrderToMemory
import com.zalrofen.models.Order
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.utils.OrderUtils
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class SubmitOrder @Inject constructor(
    private val restaurant: RestaurantInterface,
    private val addOrderToMemory: AddOrderToMemory
) {
    fun execute(shoppingCart: ShoppingCart): Single<Response<Order>> {
        return restaurant.submitOrder(shoppingCart).flatMap { orderResponse ->
            orderResponse.body()?.let { order ->
                OrderUtils.checkForProgressAndCalendarIcon(order)
                // The unchanged response is emitted only once the memory write completes; a null
                // body skips straight to it.
                addOrderToMemory.execute(order).andThen(Single.just(orderResponse))
            } ?: Single.just(orderResponse)
        }
    }
}
