/*
 * Holds app-wide session state in one injected singleton: the selected restaurant and its menu,
 * login credential, location, orders, up to five shopping carts and the most recent order id.
 * Several values are paired with Rx subjects so listeners hear about changes.
 * shoppingCartsChangeObservable fires after cart mutations, selectedRestaurantObservable after a
 * non-null selection, and recentOrderIdObservable on every recentOrderId assignment. logout clears
 * third-party user identities plus the credential and recent order. It leaves carts and the
 * selected restaurant in place.
 */
package com.garrero.discover.services.storage

import android.content.Context
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.zalrofen.models.Address
import com.zalrofen.models.Optional
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.utils.doAsync
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import siftscience.android.Sift
import timber.log.Timber

@Deprecated("To be removed - Please migrate to using appropriate repository interface functions.")
@Singleton
class MemoryStorage @Inject constructor(
    @ApplicationContext private val appContext: Context) {

    private var selectedRestaurantField: Restaurant? = null
    val selectedRestaurantObservable = PublishSubject.create<Restaurant>()

    // Updated asynchronously; the menu time is reset when a different restaurant is selected
    var selectedRestaurant: Restaurant?
        get() {
            return selectedRestaurantField
        }
        set(value) {
            // The assignment runs inside doAsync, so reading selectedRestaurant right after
            // setting it can still return the old value.
            doAsync {
                // Comparison is by id, so going from null to a restaurant also clears menuTime,
                // while re-setting the same restaurant keeps it.
                if (selectedRestaurantField?.id != value?.id) {
                    menuTime = null
                }

                selectedRestaurantField = value
                // Null selections update the field but are never emitted, because the subject
                // cannot carry null.
                value?.let { selectedRestaurantObservable.onNext(value) }
            }
        }

    var restaurantMenu: RestaurantMenu? = null

    var menuTime: String? = null

    var loggedInCredential: Pair<String, String>? = null

    var partnerStackId: String? = null

    var currentLocation: Address? = null

    var orders: ArrayList<Order> = ArrayList()

    val shoppingCartsChangeObservable = PublishSubject.create<Boolean>()

    val pushNotificationObservable: PublishSubject<RemoteMessage> = PublishSubject.create()

    /**
     * Because it is a BehaviorSubject, a new subscriber immediately gets the latest Optional,
     * including an empty one after a clear.
     */
    val recentOrderIdObservable = BehaviorSubject.create<Optional<String>>()
    var recentOrderId: String? = null
        set(value) {
            field = value
            recentOrderIdObservable.onNext(Optional(value))
        }

    // Shopping Carts
    private val shoppingCarts: CopyOnWriteArrayList<ShoppingCart> = CopyOnWriteArrayList()

    fun addOrUpdateShoppingCart(shoppingCart: ShoppingCart) {
        // Removing every cart with the same restaurantId first keeps at most one cart per
        // restaurant.
        val existingShoppingCarts = shoppingCarts.filter {
            it.restaurantId == shoppingCart.restaurantId
        }

        if (existingShoppingCarts.isNotEmpty())  {
            shoppingCarts.removeAll(existingShoppingCarts)
        }

        // Evicts the oldest cart by insertion order. With carts A–E, adding F drops A. Updating C
        // instead shrinks the list to four first, so nothing is evicted and C moves to the end.
        if (shoppingCarts.size >= MAX_SHOPPING_CARTS_SIZE) {
            shoppingCarts.removeAt(0)
        }
        shoppingCarts.add(shoppingCart)

        shoppingCartsChangeObservable.onNext(true)
    }

    /**
     * Returns the live list rather than a copy. Iterating it is still fine during writes because
     * CopyOnWriteArrayList iterates over a snapshot.
     */
    fun getAllShoppingCarts(): List<ShoppingCart> {
        return shoppingCarts
    }

    /**
     * Appends without the per-restaurant replacement or the size limit that
     * addOrUpdateShoppingCart applies.
     */
    fun addAllShoppingCarts(list: List<ShoppingCart>) {
        shoppingCarts.addAll(list)
        shoppingCartsChangeObservable.onNext(true)
    }

    fun removeShoppingCart(shoppingCart: ShoppingCart) {
        // Emits only when a cart was actually removed, so removing an absent cart notifies no one.
        if (shoppingCarts.remove(shoppingCart)) {
            shoppingCartsChangeObservable.onNext(true)
        }
    }

    fun clearAllShoppingCarts() {
        shoppingCarts.clear()
        shoppingCartsChangeObservable.onNext(true)
    }

    fun getShoppingCart(restaurantId: String): ShoppingCart? {
        return shoppingCarts.firstOrNull { it.restaurantId == restaurantId }
    }

    fun clearRecentOrder(orderId: String?) {
        // Passing null when recentOrderId is already null still matches, so the setter runs and
        // emits an empty Optional again.
        if (recentOrderId == orderId) {
            Timber.e("Cleared Recent Order")
            recentOrderId = null
        }
    }

    fun logout() {
        Sift.unsetUserId()
        FirebaseAnalytics.getInstance(appContext).setUserId(null)
        MParticleAnalytics.logout()
        LaunchDarklyUtil.identify(null)
        // Assigning through the setter publishes an empty Optional, so listeners tracking the
        // recent order reset on logout.
        recentOrderId = null
        loggedInCredential = null
    }

    companion object {
        private const val MAX_SHOPPING_CARTS_SIZE = 5
    }
}
