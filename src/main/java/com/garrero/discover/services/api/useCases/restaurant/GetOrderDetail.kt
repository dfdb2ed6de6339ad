/*
 * Fetches one order's detail; when the response has a body, the order goes through the progress
 * and calendar icon check and is written to memory before the unchanged response is passed on.
 */
package com.garrero.discover.services.api.useCases.restaurant

import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.storage.useCase.restaurant.AddOrderToMemory
import com.zalrofen.models.Order
import com.zalrofen.services.utils.OrderUtils
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class GetOrderDetail @Inject constructor(
    private val restaurant: RestaurantInterface,
    private val addOrderToMemory: AddOrderToMemory,
    private val memoryStorage: MemoryStorage
) {
    fun execute(orderId: String, orderGuid: String? = null): Single<Response<Order>> {
        return restaurant.getOrderDetail(orderId, orderGuid).flatMap { orderDetail ->
            orderDetail.body()?.let { order ->
                OrderUtils.checkForProgressAndCalendarIcon(order)
                // The response is emitted only after the memory write completes, so an error there
                // fails the whole Single. A null body, as on an error response, skips both steps.
                addOrderToMemory.execute(order).andThen(Single.just(orderDetail))
            } ?: Single.just(orderDetail)
        }
    }
}
