/*
 * Serves restaurant orders from an in-memory list in memoryStorage, falling back to the restaurant
 * API when an order is not cached. API calls are subscribed on ioScheduler, and each response is
 * turned into a CNResultBase. When a fetched or submitted result yields an order, addOrderToMemory
 * stores it before the result is emitted, replacing any earlier entry with the same id. Adjustment
 * results go out through a shared PublishSubject, and observeOrderAdjustments filters that stream
 * by order id.
 */
package com.garrero.discover.services.repository.restaurant

import com.garrero.discover.models.ReorderShoppingCart
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.models.Order
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.getErrors
import com.zalrofen.services.extensions.getModel
import com.zalrofen.services.extensions.toCNResult
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.OrderUtils
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class OrderRepositoryImpl(
    private val memoryStorage: MemoryStorage,
    private val restaurantApi: RestaurantInterface,
    private val ioScheduler: Scheduler,
    val moshi: Moshi
) : OrderRepository {
    /**
     * A PublishSubject does not replay, so an observer that subscribes after adjustOrder emits
     * never sees that result.
     */
    private val orderAdjustmentsObservable: PublishSubject<CNResultBase<Order, List<Error>>> =
        PublishSubject.create()

    override fun getById(orderId: String, orderGuid: String?): Single<CNResultBase<Order, Order>> {
        val cachedOrder = memoryStorage.orders.find { it.id == orderId }
        // On a cache hit, orderGuid is ignored and no network call is made. When several entries
        // share an id, the first match wins.
        val cachedOrderSingle = if (cachedOrder != null) Single.just<CNResultBase<Order, Order>>(CNSuccess(cachedOrder)) else null
        // On a miss, fetchById runs, so the next call for the same id can be served from the
        // cache.
        return cachedOrderSingle ?: fetchById(orderId, orderGuid)
    }

    override fun fetchById(orderId: String, orderGuid: String?): Single<CNResultBase<Order, Order>> {
        return restaurantApi
            .getOrderDetail(orderId, orderGuid)
            .subscribeOn(ioScheduler)
            .map { it.toCNResult<Order, Order>(mapSuccess = { order -> OrderUtils.checkForProgressAndCalendarIcon(order) }) }
            .flatMap { result ->
                val order = result.valueOrNull()
                // The result is emitted only after the cache write completes. A result with no
                // order passes through without touching the cache.
                if (order != null) addOrderToMemory(order).andThen(Single.just(result)) else Single.just(result)
            }
    }

    override fun validateOrder(shoppingCart: ShoppingCart): Single<CNResultBase<ShoppingCart, ShoppingCart>> =
        restaurantApi.validateOrder(shoppingCart)
            .subscribeOn(ioScheduler)
            .map { it.toCNResult { it.getModel(moshi, ShoppingCart::class.java) } }

    override fun validateReorder(orderId: String, reorderShoppingCart: ReorderShoppingCart): Single<CNResultBase<ReorderShoppingCart, ReorderShoppingCart>> =
        restaurantApi.validateReorder(orderId, reorderShoppingCart)
            .subscribeOn(ioScheduler)
            .map { it.toCNResult { it.getModel(moshi, ReorderShoppingCart::class.java) } }

    override fun submitOrder(shoppingCart: ShoppingCart): Single<CNResultBase<Order, Order>> =
        restaurantApi.submitOrder(shoppingCart)
            .subscribeOn(ioScheduler)
            .map { it.toCNResult<Order, Order>(
                mapSuccess = { order -> OrderUtils.checkForProgressAndCalendarIcon(order) },
                mapFailure = { it.getModel(moshi, Order::class.java) })
            }
            .flatMap { result ->
                val order = result.valueOrNull()
                if (order != null) addOrderToMemory(order).andThen(Single.just(result)) else Single.just(result)
            }

    override fun addOrderToMemory(order: Order): Completable {
        // Completable.create is lazy, so nothing is stored unless the Completable is subscribed.
        // The andThen chains in fetchById and submitOrder do subscribe it.
        return Completable.create { emitter ->
            // Remove old order before replacing it
            val oldOrders = memoryStorage.orders.filter { it.id == order.id }
            if (oldOrders.isNotEmpty()) {
                memoryStorage.orders.removeAll(oldOrders)
            }

            memoryStorage.orders.add(order)
            emitter.onComplete()
        }
            .subscribeOn(ioScheduler)
    }

    override fun adjustOrder(orderId: String, poaAdjustment: POAAdjustment): Single<CNResultBase<Order, List<Error>>> =
        restaurantApi.adjustOrder(orderId, poaAdjustment)
            .subscribeOn(ioScheduler)
            .map {
                // A failure becomes a list of errors, or an empty list when getErrors gives null.
                // Every result, success or failure, is pushed to the subject before this Single
                // emits it.
                it.toCNResult(mapFailure = { it.getErrors(moshi).orEmpty() }).apply {
                    orderAdjustmentsObservable.onNext(this)
                }
            }

    override fun observeOrderAdjustments(orderId: String)
            : Observable<CNResultBase<Order, List<Error>>> =
        orderAdjustmentsObservable.filter { it.valueOrNull()?.id == orderId }
}
