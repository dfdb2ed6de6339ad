/*
 * Stores shopping carts per restaurant in a shared memory storage, and also keeps one temporary
 * cart in this object behind a lock. Lookups by restaurant check storage first and fall back to
 * the temporary cart only when it matches the restaurant and has no items. Writes wrap storage
 * calls in Completables subscribed on the I/O scheduler, so nothing changes until a caller
 * subscribes.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ShoppingCartRepositoryImpl(
    private val ioScheduler: Scheduler,
    private val memoryStorage: MemoryStorage
) : ShoppingCartRepository {

    /**
     * Holds at most one temporary cart at a time, whatever its restaurant; addTemp overwrites it
     * and removeTemp or getById clears it.
     */
    private var tempShoppingCart: ShoppingCart? = null
    /**
     * Assignments to tempShoppingCart in addTemp, removeTemp and getById happen under this lock.
     */
    private val tempShoppingCartLock: ReentrantLock = ReentrantLock()

    /**
     * Each storage change is mapped to CNSuccess(true), and the value the storage emits is
     * dropped, so subscribers only learn that something changed.
     */
    override fun observeChanges(): Observable<CNResultBase<Boolean, Boolean>> {
        return memoryStorage.shoppingCartsChangeObservable
            .subscribeOn(ioScheduler)
            .map { CNSuccess(true) as CNResultBase<Boolean, Boolean> }
    }

    /**
     * The result is built as soon as this is called, not on subscription. Example for restaurant
     * "r1" with no stored cart: an empty temp cart for "r1" gives success, a temp cart with two
     * items is cleared and gives failure, and a temp cart for "r2" gives failure.
     */
    override fun getById(restaurantId: String): Single<CNResultBase<ShoppingCart, ShoppingCart>> {
        return (
            memoryStorage.getShoppingCart(restaurantId)?.let { shoppingCart ->
                CNSuccess(shoppingCart)
            }
                ?: (
                    tempShoppingCart
                        ?.takeIf { shoppingCart -> shoppingCart.restaurantId == restaurantId }
                        ?.takeIf { shoppingCart ->
                            // A temp cart that still holds items is discarded instead of returned
                            if (shoppingCart.items.isEmpty()) {
                                true
                            } else {
                                // Clearing here means a later call for the same restaurant also
                                // fails unless a new temp cart is added.
                                tempShoppingCartLock.withLock { tempShoppingCart = null }
                                false
                            }
                        }
                        ?.let { shoppingCart -> CNSuccess(shoppingCart) as CNResultBase<ShoppingCart, ShoppingCart> }
                    ?: CNFailure(CNError.InternalError(message = "No Shopping Cart Found"))
                    )
            )
            .let { cNResultBase -> Single.just(cNResultBase) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Storage is read when this is called, and the list is wrapped straight into a success with no
     * subscribeOn.
     */
    override fun getAll(): Single<CNResultBase<List<ShoppingCart>, List<ShoppingCart>>> {
        return memoryStorage.getAllShoppingCarts()
            .let { allShoppingCarts -> CNSuccess(allShoppingCarts) as CNResultBase<List<ShoppingCart>, List<ShoppingCart>> }
            .let { it -> Single.just(it) }
    }

    override fun addOrUpdate(shoppingCart: ShoppingCart): Completable {
        return Completable.fromRunnable { memoryStorage.addOrUpdateShoppingCart(shoppingCart) }
            .subscribeOn(ioScheduler)
    }

    override fun addAll(shoppingCartList: List<ShoppingCart>): Completable {
        return Completable.fromRunnable { memoryStorage.addAllShoppingCarts(shoppingCartList) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Overwrites any earlier temporary cart, even one for another restaurant.
     */
    override fun addTemp(shoppingCart: ShoppingCart): Completable {
        return Completable.fromRunnable {
            tempShoppingCartLock.withLock {
                tempShoppingCart = shoppingCart
            }
        }
            .subscribeOn(ioScheduler)
    }

    /**
     * The passed cart is not compared with the held one, so any temporary cart is cleared.
     */
    override fun removeTemp(shoppingCart: ShoppingCart): Completable {
        return Completable.fromRunnable {
            tempShoppingCartLock.withLock {
                tempShoppingCart = null
            }
        }
            .subscribeOn(ioScheduler)
    }

    override fun remove(shoppingCart: ShoppingCart): Completable {
        return Completable.fromRunnable { memoryStorage.removeShoppingCart(shoppingCart) }
            .subscribeOn(ioScheduler)
    }

    /**
     * When storage has no cart for restaurantId, this completes without removing anything.
     */
    override fun remove(restaurantId: String): Completable {
        return Completable.fromRunnable {
            memoryStorage.getShoppingCart(restaurantId)
                ?.let { shoppingCart ->
                    memoryStorage.removeShoppingCart(shoppingCart)
                }
        }
            .subscribeOn(ioScheduler)
    }

    /**
     * Only storage is cleared; the temporary cart held by this class stays.
     */
    override fun clearAll(): Completable {
        return Completable.fromRunnable { memoryStorage.clearAllShoppingCarts() }
            .subscribeOn(ioScheduler)
    }
}
