/*
 * Sends the app's analytics to mParticle. Each public call builds an MPEvent through the private
 * event(), which drops null attributes. BaseEvent.logEvent then merges in a copy of the shared
 * globalAttributes, with the event's own keys winning, and hands the event to the SDK if it was
 * started. Only the identity calls rewrite globalAttributes, and one ReentrantLock guards both
 * that rewrite and the copy. initialize must run first: until then instance is null, so identity
 * requests and logging are skipped. Restaurant, cart, order-option and fee attribute sets are
 * arrays spread into several events.
 */
package com.garrero.discover.services.analytics

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.zalrofen.services.extensions.catchException
import com.mparticle.BaseEvent
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.garrero.discover.R
import com.garrero.discover.models.CSATMParticleOrderingData
import com.garrero.discover.models.CustomerSatisfactionQuestion
import com.garrero.discover.services.deepLinks.DeepLink
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.Order
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApiRequest
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The app's mParticle gateway: starts the SDK, keeps the user's identity and the global attributes
 * that every event carries (see [logEvent]), and builds the app's screen and event calls.
 */
object MParticleAnalytics {

    /** Attributes added to every event; read and written only while holding [globalAttributesLock]. */
    val globalAttributes = mutableMapOf<String, Any>()
    /**
     * One lock serves both the rewrite in updateGlobalAttributes and the copy in logEvent, so an
     * event never sees a half-cleared map.
     */
    val globalAttributesLock = ReentrantLock()

    /** The started SDK, or null before [initialize] (events are then dropped). */
    val instance: MParticle?
        @JvmName("instanceOrNull") get() = MParticle.getInstance()

    fun getInstance(): MParticle? = instance

    /** mParticle's id for this install; "" before the SDK is started. */
    val uniqueDeviceId: String
        get() = instance?.Identity()?.deviceApplicationStamp.orEmpty()

    /**
     * Must run before any other call here, since events and identity requests made earlier are
     * dropped. Key and secret come from string resources, and AutoDetect leaves the choice of
     * environment to the SDK.
     */
    fun initialize(application: Application) {
        MParticle.start(
            MParticleOptions.builder(application)
                .credentials(application.getString(R.string.mparticle_key), application.getString(R.string.mparticle_secret))
                .environment(MParticle.Environment.AutoDetect)
                .build()
        )
    }

    /** Reports whether the user lets the app notify, once per launch. */
    fun logInitialAnalytics(context: Context) {
        // The value is the app's system notification setting at this moment.
        val pushEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        event(MParticleEventName.CONFIGURE_PUSH, MParticleEventAttribute.PUSH_ENABLED to MParticleUtils.getPushState(pushEnabled))
    }

    // region identity
    fun login(user: User) {
        // The identity request is skipped if the SDK is not started, but the global attributes are
        // rebuilt either way.
        instance?.Identity()?.login(identityRequest(user.id, user.email))
        updateGlobalAttributes(user)
    }

    fun logout() {
        // The identity logout runs before the user's global attributes are cleared.
        instance?.Identity()?.logout()
        updateGlobalAttributes(null)
    }

    fun updateUser(user: User?) {
        // A null user changes nothing, unlike updateGlobalAttributes(null), which would wipe the
        // user's attributes.
        user ?: return
        // modify updates the identities of the current mParticle user, rather than switching user
        // as login does.
        instance?.Identity()?.modify(identityRequest(user.id, user.email))
        updateGlobalAttributes(user)
    }

    /** A guest paying with Google Pay is known by the email Google Pay gives. */
    fun identify(googlePay: GooglePayData) {
        // No customer id is sent and the global attributes stay as they are; a blank email leaves
        // the request with no identities.
        instance?.Identity()?.identify(identityRequest(null, googlePay.email))
    }

    private fun identityRequest(customerId: String?, email: String?): IdentityApiRequest =
        IdentityApiRequest.withEmptyUser().apply {
            // Blank ids and emails count as absent: for example, customerId "  " sets no customer
            // id, so this request never carries an empty identity value.
            customerId?.ifBlank { null }?.let { customerId(it) }
            email?.ifBlank { null }?.let { email(it) }
        }.build()

    /** A null user (signed out or profile error) leaves only user_is_authenticated=false. */
    fun updateGlobalAttributes(user: User?) {
        globalAttributesLock.withLock {
            // Clearing first means that keys from the previous user do not survive when the new
            // user lacks them.
            globalAttributes.clear()
            // Authenticated means a non-null user id. A User with a null id still gets "false"
            // here but keeps the keys set below.
            globalAttributes[MParticleEventAttribute.USER_IS_AUTHENTICATED] = (user?.id != null).toString()
            // withLock is inline and unlocks in a finally block, so this early return still
            // releases the lock.
            user ?: return
            user.activeMarketplaceId?.let { globalAttributes[MParticleEventAttribute.HERMOSA_MARKETPLACE_ID] = it }
            // Only the dollar amount is kept, as a string.
            user.lifetimeRestaurantSavings?.let { globalAttributes[MParticleEventAttribute.DINER_IMPACT_SCORE_LIFETIME] = it.dollarAmount.toString() }
            globalAttributes[MParticleEventAttribute.USER_IS_OPTOUT] = user.optout.toString()
        }
    }
    // endregion

    // region screens and views
    /** Blank names ([MParticleScreenName.DEFERRED]) are left for the screen to report later. */
    fun openScreen(screenName: String) {
        if (screenName.isBlank()) return
        event(MParticleEventName.OPEN_SCREEN, MParticleEventAttribute.SCREEN_NAME to screenName, type = MParticle.EventType.Navigation)
    }

    /**
     * Unlike openScreen, this logs a blank name too.
     */
    fun logCloseModalEvent(screenName: String) =
        event(MParticleEventName.CLOSE_MODAL, MParticleEventAttribute.SCREEN_NAME to screenName, type = MParticle.EventType.Navigation)

    /**
     * Coordinates are sent as Double.toString text, so 40.5 becomes "40.5".
     */
    fun viewHome(latitude: Double, longitude: Double) = event(
        MParticleEventName.VIEW_HOME,
        MParticleEventAttribute.SEARCHED_LATITUDE to latitude.toString(),
        MParticleEventAttribute.SEARCHED_LONGITUDE to longitude.toString(),
        type = MParticle.EventType.Navigation
    )

    fun viewSearch(pageName: String) =
        event(MParticleEventName.VIEW_SEARCH, MParticleEventAttribute.SCREEN_NAME to pageName, type = MParticle.EventType.Navigation)

    /** The search as sent to the API: its place, text, cuisines and each filter's state. */
    fun viewRestaurantResults(count: Int, isLocationNear: Boolean, queryMap: Map<String, Any?>) {
        // Read once and sent under two keys, searched_cuisine and cuisines_selected. A missing key
        // drops both.
        val cuisines = queryMap["cuisines"]?.toString()
        // Keys that are absent from queryMap, or mapped to null, give null values, and event()
        // drops them. Each filter flag only tests that its key holds a non-null value. Applied
        // filters join whichever of tags and facets exist: tags="a" with no facets gives "a", and
        // neither gives "", which is still sent. The promo flag is a substring test on the tags
        // text.
        event(
            MParticleEventName.VIEW_RESTAURANT_RESULTS,
            MParticleEventAttribute.SEARCH_RESULTS_COUNT to count.toString(),
            MParticleEventAttribute.IS_LOCATION_NEAR to isLocationNear.toString(),
            MParticleEventAttribute.SEARCHED_LATITUDE to queryMap["o_lat"]?.toString(),
            MParticleEventAttribute.SEARCHED_LONGITUDE to queryMap["o_lon"]?.toString(),
            MParticleEventAttribute.SEARCHED_CUSTOM to queryMap["query"]?.toString(),
            MParticleEventAttribute.SEARCHED_CUISINE to cuisines,
            MParticleEventAttribute.CUISINES_SELECTED to cuisines,
            MParticleEventAttribute.APPLIED_FILTERS to listOfNotNull(queryMap["tags"], queryMap["facets"]).joinToString(","),
            MParticleEventAttribute.DELIVERY_FILTER to (queryMap["does_deliver_to_point"] != null).toString(),
            MParticleEventAttribute.CURBSIDE_FILTER to (queryMap["has_curbside"] != null).toString(),
            MParticleEventAttribute.OPEN_NOW_FILTER to (queryMap["is_open"] != null).toString(),
            MParticleEventAttribute.PROMO_FILTER to (queryMap["tags"]?.toString()?.contains("has_autoapply_discount") == true).toString(),
            type = MParticle.EventType.Search
        )
    }

    /**
     * cartAttributes already carries the cart's menu id. The explicit MENU_ID comes later and wins
     * in toMap, but a null menuId is dropped first, so the cart's value then stays.
     */
    fun viewMenu(menuId: String?, shoppingCart: ShoppingCart, restaurant: Restaurant) =
        event(MParticleEventName.VIEW_MENU, *restaurantAttributes(restaurant), *cartAttributes(shoppingCart), MParticleEventAttribute.MENU_ID to menuId, type = MParticle.EventType.Navigation)

    fun viewOrderHistory() = event(MParticleEventName.VIEW_ORDER_HISTORY, type = MParticle.EventType.Navigation)

    /** [variation] is "confirmation" for a current order, "receipt" for a past one. */
    fun viewOrderDetail(canReorder: Boolean, variation: String) = event(
        MParticleEventName.VIEW_ORDER_DETAIL,
        MParticleEventAttribute.IS_REORDER_AVAILABLE to canReorder.toString(),
        MParticleEventAttribute.VARIATION to variation,
        type = MParticle.EventType.Navigation
    )

    fun viewCustomerSupportHelp(title: String) =
        event(MParticleEventName.VIEW_CUSTOMER_SUPPORT_HELP, MParticleEventAttribute.TITLE to title, type = MParticle.EventType.Navigation)
    // endregion

    // region ordering
    fun setOrderOptions(orderOptions: OrderOptions) = event(MParticleEventName.SET_ORDER_OPTIONS, *orderOptionsAttributes(orderOptions))

    /**
     * A null menuItemUI sends no item id and item_has_photo="false"; a null position drops
     * menu_item_location.
     */
    fun addToCart(
        item: ShoppingCartItem,
        shoppingCart: ShoppingCart,
        restaurant: Restaurant,
        @MenuItemEventSource source: String,
        position: Int?,
        isCartUpdate: Boolean
    ) = event(
        MParticleEventName.ADD_TO_CART,
        *restaurantAttributes(restaurant),
        *cartAttributes(shoppingCart),
        MParticleEventAttribute.MENU_ITEM_ID to item.menuItemUI?.id,
        MParticleEventAttribute.ITEM_HAS_PHOTO to (item.menuItemUI?.image != null).toString(),
        MParticleEventAttribute.MENU_ITEM_SOURCE to source,
        MParticleEventAttribute.MENU_ITEM_LOCATION to position?.toString(),
        MParticleEventAttribute.IS_CART_UPDATE to isCartUpdate.toString(),
        type = MParticle.EventType.Transaction
    )

    /**
     * The local cart supplies the menu and order options, and the API cart supplies the fees. With
     * no restaurant, or no API cart, that set is left out.
     */
    fun startCheckout(localShoppingCart: ShoppingCart, apiShoppingCart: ShoppingCart?, restaurant: Restaurant?) = event(
        MParticleEventName.CHECKOUT,
        *(restaurant?.let { restaurantAttributes(it) } ?: emptyArray()),
        *cartAttributes(localShoppingCart),
        *feeAttributes(apiShoppingCart),
        type = MParticle.EventType.Transaction
    )

    fun selectPurchase(paymentType: String?) =
        event(MParticleEventName.SELECT_PURCHASE, MParticleEventAttribute.PAYMENT_TYPE to paymentType, type = MParticle.EventType.Transaction)

    /**
     * Uses the same attribute sets as startCheckout. It adds the order's card type, dropped when
     * any link in customer.billing.card is null, and sets is_success to "true".
     */
    fun purchaseSuccess(localShoppingCart: ShoppingCart, apiShoppingCart: ShoppingCart?, restaurant: Restaurant?, order: Order) = event(
        MParticleEventName.PURCHASE,
        *(restaurant?.let { restaurantAttributes(it) } ?: emptyArray()),
        *cartAttributes(localShoppingCart),
        *feeAttributes(apiShoppingCart),
        MParticleEventAttribute.PAYMENT_TYPE to order.customer?.billing?.card?.type,
        MParticleEventAttribute.IS_SUCCESS to "true",
        type = MParticle.EventType.Transaction
    )

    /**
     * Failures use their own event name and carry is_success="false"; a null reason is dropped.
     */
    fun purchaseFailure(paymentType: String, errorReason: String?) = event(
        MParticleEventName.PURCHASE_FAILURE,
        MParticleEventAttribute.PAYMENT_TYPE to paymentType,
        MParticleEventAttribute.IS_SUCCESS to "false",
        MParticleEventAttribute.ERROR_REASON to errorReason,
        type = MParticle.EventType.Transaction
    )

    /**
     * No type is given, so this logs as EventType.Other. errorReason defaults to null and is then
     * left out.
     */
    fun attemptAddPaymentCard(paymentType: String, isSuccess: Boolean, errorReason: String? = null) = event(
        MParticleEventName.ATTEMPT_ADD_PAYMENT_CARD,
        MParticleEventAttribute.PAYMENT_TYPE to paymentType,
        MParticleEventAttribute.IS_SUCCESS to isSuccess.toString(),
        MParticleEventAttribute.ERROR_REASON to errorReason
    )

    fun deletePaymentCard(paymentType: String) =
        event(MParticleEventName.DELETE_PAYMENT_CARD, MParticleEventAttribute.PAYMENT_TYPE to paymentType)
    // endregion

    // region settings, flags and links
    fun configureEmailNotification(enabled: Boolean) =
        event(MParticleEventName.CONFIGURE_EMAIL_NOTIFICATION, MParticleEventAttribute.IS_ENABLED to enabled.toString())

    /**
     * Sends both the marketing choice and the system notification state read at call time.
     */
    fun updateMarketingPushState(context: Context, enabled: Boolean) = event(
        MParticleEventName.CONFIGURE_MARKETING_PUSH,
        MParticleEventAttribute.IS_ENABLED to enabled.toString(),
        MParticleEventAttribute.PUSH_ENABLED to MParticleUtils.getPushState(NotificationManagerCompat.from(context).areNotificationsEnabled())
    )

    fun assessFeatureFlag(featureFlagKey: String, variant: String) = event(
        MParticleEventName.FEATURE_FLAG_ASSESSED,
        MParticleEventAttribute.FEATURE_FLAG_NAME to featureFlagKey,
        MParticleEventAttribute.FEATURE_FLAG_VARIANT to variant
    )

    /**
     * The deep link's route is logged under the generic type key.
     */
    fun assessDeeplink(deepLink: DeepLink) = event(MParticleEventName.DEEPLINK_ASSESSED, MParticleEventAttribute.TYPE to deepLink.route)
    // endregion

    // region customer satisfaction survey
    fun csatViewQuestion(data: CSATMParticleOrderingData?, question: CustomerSatisfactionQuestion) = event(
        MParticleEventName.CSAT_VIEW_QUESTION,
        MParticleEventAttribute.CSAT_QUESTION_ID to question.type,
        MParticleEventAttribute.CSAT_QUESTION_TEXT to question.title,
        MParticleEventAttribute.MENU_ID to data?.menuId,
        MParticleEventAttribute.ORDER_AHEAD_DATETIME to data?.orderAheadDatetime,
        MParticleEventAttribute.ORDER_IS_ASAP to data?.orderIsAsap?.toString(),
        MParticleEventAttribute.ORDER_TYPE to data?.orderType,
        MParticleEventAttribute.RESTAURANT_BRAND_ID to data?.restaurantBrandId,
        MParticleEventAttribute.RESTAURANT_LOCATION_CATEGORY to data?.restaurantLocationCategory,
        MParticleEventAttribute.RESTAURANT_LOCATION_ID to data?.restaurantLocationId,
        MParticleEventAttribute.RESTAURANT_LOCATION_NAME to data?.restaurantLocationName
    )

    /**
     * Unlike csatViewQuestion, which spreads each ordering-data field (all dropped when data is
     * null), this event links the response to an order only by location id.
     */
    fun csatSelectResponse(response: String, question: CustomerSatisfactionQuestion, restaurantLocationId: String?) = event(
        MParticleEventName.CSAT_SELECT_RESPONSE,
        MParticleEventAttribute.RESPONSE to response,
        MParticleEventAttribute.CSAT_QUESTION_ID to question.type,
        MParticleEventAttribute.CSAT_QUESTION_TEXT to question.title,
        MParticleEventAttribute.RESTAURANT_LOCATION_ID to restaurantLocationId
    )

    /**
     * Carries only the global attributes.
     */
    fun csatComplete() = event(MParticleEventName.CSAT_COMPLETE)
    // endregion

    // region attribute sets
    private fun restaurantAttributes(restaurant: Restaurant): Array<Pair<String, String?>> = arrayOf(
        MParticleEventAttribute.RESTAURANT_LOCATION_ID to restaurant.id,
        MParticleEventAttribute.RESTAURANT_BRAND_ID to restaurant.companyId,
        MParticleEventAttribute.RESTAURANT_LOCATION_NAME to restaurant.shortName.ifEmpty { restaurant.name },
        MParticleEventAttribute.RESTAURANT_LOCATION_CATEGORY to restaurant.primaryCuisine,
        MParticleEventAttribute.IS_OPEN to restaurant.state.isAvailable.toString(),
        MParticleEventAttribute.HAS_COVER_PHOTO to (!restaurant.coverImageUrl.isNullOrBlank()).toString(),
        MParticleEventAttribute.HAS_AUTO_PROMO to restaurant.hasAutomaticDiscount.toString()
    )

    /**
     * A null selectedTime means ASAP: order_is_asap="true" and no datetime. Otherwise
     * order_is_asap is "false" and the datetime is the time's toString.
     */
    private fun orderOptionsAttributes(orderOptions: OrderOptions): Array<Pair<String, String?>> = arrayOf(
        MParticleEventAttribute.ORDER_TYPE to orderOptions.selectedDeliveryType,
        MParticleEventAttribute.ORDER_IS_ASAP to (orderOptions.selectedTime == null).toString(),
        MParticleEventAttribute.ORDER_AHEAD_DATETIME to orderOptions.selectedTime?.toString()
    )

    /**
     * Nests the order-option set, so every event with cart attributes also carries order type and
     * timing.
     */
    private fun cartAttributes(shoppingCart: ShoppingCart): Array<Pair<String, String?>> = arrayOf(
        MParticleEventAttribute.MENU_ID to shoppingCart.menuId,
        MParticleEventAttribute.ORDER_IS_REORDER to shoppingCart.isReorder.toString(),
        *orderOptionsAttributes(shoppingCart.orderOptions)
    )

    /** The fees are those the API priced, so they are left out before validation. */
    private fun feeAttributes(apiShoppingCart: ShoppingCart?): Array<Pair<String, String?>> = apiShoppingCart?.let { cart ->
        arrayOf(
            MParticleEventAttribute.HAS_DELIVERY_FEE to ((cart.deliveryFee ?: 0.0) > 0.0).toString(),
            MParticleEventAttribute.DELIVERY_FEE_AMOUNT to cart.deliveryFee?.toString(),
            MParticleEventAttribute.HAS_MISC_FEE to (cart.miscFee?.amount != null).toString(),
            MParticleEventAttribute.MISC_FEE_AMOUNT to cart.miscFee?.amount?.toString(),
            MParticleEventAttribute.MISC_FEE_NAME to cart.miscFee?.label,
            MParticleEventAttribute.HAS_MARKETPLACE_DINER_FEE to (cart.marketplaceDinerFee?.amount != null).toString(),
            MParticleEventAttribute.MARKETPLACE_DINER_FEE_AMOUNT to cart.marketplaceDinerFee?.amount?.toString()
        )
    } ?: emptyArray()
    // endregion

    /** Logs an event named [name]; attributes with a null value are left out. */
    private fun event(
        @MParticleEventName name: String,
        vararg attributes: Pair<String, String?>,
        type: MParticle.EventType = MParticle.EventType.Other
    ) {
        // Nulls are filtered before toMap, so a later non-null pair with the same key overrides an
        // earlier one, but a null never erases a value. The built event then goes through
        // BaseEvent.logEvent, which adds the global attributes.
        MPEvent.Builder(name, type)
            .customAttributes(attributes.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())
            .build()
            .logEvent()
    }
}

// Common extensions
/** Logs [event], as [BaseEvent.logEvent] does. */
@JvmName("logBaseEvent")
fun logEvent(event: BaseEvent) = event.logEvent()

/**
 * Merges a copy of the global attributes with the event's own attributes, and the event's keys
 * win. For example, a global user_is_authenticated="true" plus an event's screen_name="menu"
 * yields both. Only an MPEvent gets the merged map written back, as strings, and nothing is logged
 * when the SDK is not started.
 */
fun BaseEvent.logEvent() {
    catchException {
        val allAttributes = mutableMapOf<String, Any>()

        // Add global attributes
        MParticleAnalytics.globalAttributesLock.withLock {
            // The copy is taken under the lock so that a concurrent updateGlobalAttributes cannot
            // clear the map mid-copy. The lock is released before logging.
            allAttributes.putAll(MParticleAnalytics.globalAttributes)
        }
        // Override global attributes with custom attributes
        customAttributes?.let { allAttributes.putAll(it) }

        // Log the event to mParticle
        (this as? MPEvent)?.customAttributes = allAttributes.mapValues { it.value.toString() }
        MParticleAnalytics.instance?.logEvent(this)
    }
}

/**
 * Lowercases with the current locale, so the result can differ by device language. Only plain
 * spaces are replaced: "Order History" becomes "order_history", while tabs stay.
 */
fun String.toMParticleFriendlyName(): String {
    // Lowercase and replace spaces with underscores
    return toLowerCase(Locale.current)
        .replace(" ", "_")
}
