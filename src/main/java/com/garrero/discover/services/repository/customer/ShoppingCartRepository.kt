/*
 * Contract for storing shopping carts by restaurant id. Lookups return Singles of CNResultBase,
 * changes return Completables, and observeChanges streams Boolean results. Carts can be removed by
 * id or by instance, and temporary carts have their own add and remove pair.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.ShoppingCart
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ShoppingCartRepository {
    fun getAll(): Single<CNResultBase<List<ShoppingCart>, List<ShoppingCart>>>

    fun getById(restaurantId: String): Single<CNResultBase<ShoppingCart, ShoppingCart>>

    fun addOrUpdate(shoppingCart: ShoppingCart): Completable

    fun addAll(shoppingCartList: List<ShoppingCart>): Completable

    fun remove(restaurantId: String): Completable

    fun remove(shoppingCart: ShoppingCart): Completable

    fun addTemp(shoppingCart: ShoppingCart): Completable

    fun removeTemp(shoppingCart: ShoppingCart): Completable

    fun clearAll(): Completable

    fun observeChanges(): Observable<CNResultBase<Boolean, Boolean>>
}
