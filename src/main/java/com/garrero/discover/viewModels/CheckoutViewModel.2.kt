package com.garrero.discover.viewModels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.UserType
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNListControlModel
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.Order
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMarketingConsentItem
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList

class CheckoutViewModel: ViewModel() {

    /* States ---------------------------------------------------------------------------------- */

    var smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>?
        get() = smsOptInState.value
        set(model) { smsOptInState.value = model }

    var orderTotal: CNCardOrderTotalModel
        get() = orderTotalState.value
        set(orderTotal) { orderTotalState.value = orderTotal }

    val isPlaceOrderCtaEnabled: Boolean
        get() = isPlaceOrderCtaEnabledState.value

    /* Repositories ---------------------------------------------------------------------------- */

    private lateinit var schedulers: SchedulersProvider
    private lateinit var userRepository: UserRepository
    private lateinit var shoppingCartRepository: ShoppingCartRepository
    private lateinit var restaurantRepository: RestaurantRepository
    private lateinit var memoryStorage: MemoryStorage
    private lateinit var observersDisposable: CompositeDisposable

    private lateinit var restaurantId: String

    /* Member Shopping Cart Values -------------------------------------------------------------- */

    private var apiOrder: Order? = null
    private var apiShoppingCart: ShoppingCart? = null
    private var localShoppingCart: ShoppingCart? = null
    private var googlePayData: GooglePayData? = null

    /* Payment Values -------------------------------------------------------------------------- */

    private var isGooglePayAvailable: Boolean = false
    private var isPaymentMethodUserSelected: Boolean = false
    private var selectedPaymentMethod: PaymentMethod? = null

    /* Store Values ---------------------------------------------------------------------------- */

    private var restaurant: Restaurant? = null

    /* User Values ----------------------------------------------------------------------------- */

    private lateinit var currentUserType: UserType
    private var customerRewards: CustomerRewards? = null

    /* Alert Modal Actions --------------------------------------------------------------------- */

    private var onAlertModalPrimaryClick: () -> Unit = {}
    private var onAlertModalSecondaryClick: () -> Unit = {}
    private var onAlertModalDismiss: () -> Unit = {}
    private var onAlertModalCancel: () -> Unit = {}

    /* Private Member  ------------------------------------------------------------------------- */

    private var orderPollingDelay: LinkedList<Long>? = null
    private lateinit var smsOptInState: MutableState<CNListControlModel<RestaurantMarketingConsentItem>?>
    private lateinit var orderTotalState: MutableState<CNCardOrderTotalModel>
    private lateinit var isPlaceOrderCtaEnabledState: State<Boolean>

    /* Private Functions ----------------------------------------------------------------------- */

    private fun retrieveCartAndRestaurant() {
        val cartResultZip = shoppingCartRepository.getById(restaurantId)
        val storeResultZip = restaurantRepository.getById(restaurantId)
        val currentUserResultZip = userRepository.getCurrentUser()
        val customerRewardResultZip = userRepository.getRewards(restaurantId)

        // zip emits only when all four lookups succeed; if any one fails, none of the results are
        // used and only the error handler runs.
        Single.zip(cartResultZip, storeResultZip, currentUserResultZip, customerRewardResultZip)
        { shoppingCartResult, restaurantResult, currentUserResult, customerRewardResult ->
            return@zip CheckoutResultsData(
                shoppingCartResult = shoppingCartResult,
                restaurantResult = restaurantResult,
                currentUser = currentUserResult,
                customerReward = customerRewardResult
            )
        }
            .subscribeOn(schedulers.ioScheduler).subscribe({
                localShoppingCart = it.shoppingCartResult.valueOrNull()
                restaurant = it.restaurantResult.valueOrNull()
                customerRewards = it.customerReward.valueOrNull()?.rewards?.firstOrNull()
                // A missing user or DefaultUnknown keeps the previous currentUserType, so that
                // lateinit property must already be set before this runs or reading it throws.
                currentUserType = it.currentUser.valueOrNull().takeIf { user ->
                    user !is UserType.DefaultUnknown
                } ?: currentUserType

                updateShoppingCart()
                validateOrder()

                // Change observers start only after the first load succeeds, so a failed load
                // leaves the screen without live cart or user updates.
                observeShoppingCartChanges()
                observeUserChanges()
            }, {
                retrieveCartAndRestaurantError(it)
            }).also { observersDisposable.add(it) }
    }

    private fun observeShoppingCartChanges() {
        val cartResultObservable = shoppingCartRepository.observeChanges()
            .filter { changeType ->
                isCartChange(changeType)
            }
            .flatMapSingle {
                // Each matching change refetches the whole cart rather than applying the change
                // itself.
                shoppingCartRepository.getById(restaurantId)
            }

        cartResultObservable.subscribe({
                //If we successfully retrieve the value we will update the values. If we encounter an
                //error we only log it. Most errors don't mean the items are actually invalid.
                it.valueOrNull()?.apply {
                    localShoppingCart = this
                    updateShoppingCart()
                    validateOrder()
                }
            },
            { observeShoppingCartError(it) }
        ).also { observersDisposable.add(it) }
    }

    private fun observeUserChanges() {
        userRepository.observeCurrentUser()
            .flatMap { baseResult ->
                if (baseResult.valueOrNull() is UserType.AuthenticatedUser) {
                    return@flatMap userRepository.getRewards(restaurantId)
                        .map { rewardsBaseResult -> baseResult.combineUserRewards(rewardsBaseResult) }
                        .toObservable()
                } else {
                    return@flatMap Observable.just(baseResult)
                }
            }
            .subscribe({ baseResult ->

                val updatedUser = baseResult.valueOrDefault(currentUserType)
                // This must be computed before currentUserType is overwritten below, or it would
                // always be true.
                val isSameUser = updatedUser == currentUserType

                currentUserType = updatedUser
                updateShoppingCart()

                // Since we lazy load the rewards the shopping cart will have new information.
                // we only care about validating if the user has changed completely.
                if (isSameUser) return@subscribe

                validateOrder()
            }, {
                observeUserError(it)
            }).also { observersDisposable.add(it) }
    }

    /**
     * Clears server results and alert handlers so a stale modal action cannot fire for a later
     * attempt.
     */
    private fun resetLocalValues() {
        apiOrder = null
        apiShoppingCart = null
        setBannerNotice(null)
        setAlertModel(null)

        onAlertModalCancel = {}
        onAlertModalDismiss = {}
        onAlertModalPrimaryClick = {}
        onAlertModalSecondaryClick = {}
    }

    private fun resetOrderPollingDelay() {
        // A fresh list each time, so polling restarts from the first delay: 2+2+3+3+5+5+10 gives
        // 30 units over seven waits.
        orderPollingDelay = LinkedList(listOf(2L, 2L, 3L, 3L, 5L, 5L, 10L))
    }

    private fun updateShoppingCart() {
        // Precedence is an explicit user choice, then Google Pay, then the cart's card or the last
        // saved card, else the current value.
        selectedPaymentMethod = when {
            isPaymentMethodUserSelected -> {
                selectedPaymentMethod
            }
            isGooglePayAvailable -> {
                googlePayData?.let { PaymentMethod(it) }
                ?: PaymentMethod(kindOfPayment = "GooglePay")
            }
            currentUserType.user.billing.availableCards.isNotEmpty() -> {
                localShoppingCart?.customer?.billing?.card
                ?: currentUserType.user.billing.availableCards.lastOrNull()
            }
            else -> {
                selectedPaymentMethod
            }
        }

        localShoppingCart?.apply {
            customer = getShoppingCartCustomer()

            if (orderOptions?.selectedDeliveryType == "pickup") {
                // An estimate already on the cart wins; the restaurant's pickup estimate only
                // fills a missing value for pickup orders.
                estimatedFulfillmentTime = estimatedFulfillmentTime
                ?: this@CheckoutViewModel.restaurant?.fulfillment?.pickup?.estimatedFulfillmentTime
            }

            // Server-validated values replace local ones only when non-null; after
            // resetLocalValues clears apiShoppingCart, the cart keeps its last values.
            validatedTotal = apiShoppingCart?.total ?: validatedTotal
            deliveryFee = apiShoppingCart?.deliveryFee ?: deliveryFee
            discounts = apiShoppingCart?.discounts ?: discounts
            gratuity = apiShoppingCart?.gratuity?: gratuity
            credits = apiShoppingCart?.credits ?: credits
            // Nothing is written when meta is null.
            meta?.partnerStackId = memoryStorage.partnerStackId
        }
    }

}
