/*
 * Declares the order operations: validating and submitting a cart, loading an order by id, storing
 * one in memory, adjusting it, watching its adjustments, and validating a reorder.
 */
package com.garrero.discover.services.repository.restaurant

import com.garrero.discover.models.ReorderShoppingCart
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Order
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.ShoppingCart
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface OrderRepository {
    fun validateOrder(shoppingCart: ShoppingCart): Single<CNResultBase<ShoppingCart, ShoppingCart>>
    fun submitOrder(shoppingCart: ShoppingCart): Single<CNResultBase<Order, Order>>
    /**
     * fetchById and getById share a signature. The optional guid defaults to null for callers that
     * only know the order id.
     */
    fun fetchById(orderId: String, orderGuid: String? = null): Single<CNResultBase<Order, Order>>
    fun getById(orderId: String, orderGuid: String? = null): Single<CNResultBase<Order, Order>>
    fun addOrderToMemory(order: Order): Completable
    /**
     * Adjustment results carry a list of Error models on their second branch, rather than an
     * Order.
     */
    fun adjustOrder(orderId: String, poaAdjustment: POAAdjustment): Single<CNResultBase<Order, List<com.zalrofen.models.Error>>>
    fun observeOrderAdjustments(orderId: String): Observable<CNResultBase<Order, List<com.zalrofen.models.Error>>>
    fun validateReorder(orderId: String, reorderShoppingCart: ReorderShoppingCart): Single<CNResultBase<ReorderShoppingCart, ReorderShoppingCart>>
}
