/*
 * Runs the checkout screen for one restaurant. It loads the cart, the restaurant, the current user
 * and that user's rewards together, sends the cart to be validated, and turns the validated cart
 * into Compose state for each row of the screen: fulfillment, order summary, tip, loyalty,
 * payment, promo, marketing consent and totals. Change streams for the cart and the user feed back
 * into the same cycle of update, validate and rebuild. Validation and submission errors are mapped
 * by code to banners, to alert modals whose button actions are stored as swappable lambdas, or to
 * one-shot UI events posted on a LiveData. Placing an order runs a chain of checks before it
 * submits, then polls the order with growing delays until the order reaches a final status.
 */
package com.garrero.discover.viewModels

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.annotation.IntDef
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.models.UserType.AuthenticatedUser
import com.garrero.discover.models.UserType.GuestUser
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPEventSelectMenuItem
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.convertToCNCardOrderTotalModel
import com.garrero.discover.services.extensions.convertToCNListOrderModel
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.utils.OrderOptionUtils
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.list.CNListLinkStyle
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.models.CNAlertModel
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListMarketingModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.library.ui.models.CNStickerCardModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zalrofen.models.Billing
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Delivery
import com.zalrofen.models.Discount
import com.zalrofen.models.Error
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.Order
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Phone
import com.zalrofen.models.PushNotification
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMarketingConsentItem
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.zalrofen.models.UserRestaurantMarketingConsent
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.extensions.getNumbersOnly
import com.zalrofen.services.extensions.round
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.utils.AddressFormat
import com.zalrofen.services.utils.RegexLibrary
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.TimeStamp
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds two groups of Rx subscriptions. One is for the long-lived repository observers and the
 * other is for one-off requests. Three carts matter here: the local cart is the copy the user
 * edits and sends, the api cart is the last validated result, and the api order is the last
 * submitted or polled result. Every view rebuild reads the local cart and the api cart together,
 * so a change to either must be followed by initiateView or by a new validation.
 */
@SuppressLint("CheckResult")
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val schedulers: SchedulersProvider,

    private val localPreferencesRepository: LocalPreferencesRepository,
    private val userRepository: UserRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val restaurantRepository: RestaurantRepository,
    private val orderRepository: OrderRepository,
    private val getMarketingModalModelUseCase: GetMarketingModalModelUseCase,

    private val memoryStorage: MemoryStorage,
) : ViewModel() {

    /**
     * Holds the first zipped load and the cart and user change streams. It is disposed only in
     * onCleared, so these observers live as long as the ViewModel.
     */
    private val observersDisposable = CompositeDisposable()
    /**
     * Holds one-off requests: validation, submission, polling, cart saves and logout.
     * handleOrderSuccess and the Declined branch clear it, which drops any request still pending
     * in this group.
     */
    private val disposable = CompositeDisposable()

    /**
     * Posts one-shot navigation and UI events to the screen. Each event is a CheckoutVMData whose
     * state is one of the CheckoutUiEvent values, and some events carry extra fields such as ids
     * or models.
     */
    private val mutableState = SingleLiveEvent<CheckoutVMData>()
    val state: LiveData<CheckoutVMData> = mutableState

    /**
     * Only the marketing consent link clicks emit here, each with a browser route, from
     * viewModelScope. The flow has no replay or buffer, so a route emitted while nothing collects
     * is dropped.
     */
    private var _event: MutableSharedFlow<NavigationRoutes> = MutableSharedFlow()
    val event: SharedFlow<NavigationRoutes> = _event

    /**
     * Read once from the saved state under resIdKey. A missing key leaves an empty id, and every
     * repository call and navigation event then uses that empty id.
     */
    private val restaurantId: String = savedStateHandle["resIdKey"] ?: ""

    // User
    private var currentUserType: UserType = UserType.GuestUser(User())
    /**
     * Holds the first entry of this restaurant's rewards list. It is null when the list is empty
     * or no list came back, and setupLoyaltyRewards reads it to pick the loyalty row.
     */
    private var customerRewards: CustomerRewards? = null

    // Shopping Cart
    private var localShoppingCart: ShoppingCart? = null
    /**
     * Holds the cart returned by the last successful validation, or the cart carried by a network
     * error. resetLocalValues clears it before each validation and submission.
     */
    private var apiShoppingCart: ShoppingCart? = null
    /**
     * Holds the order from submission or polling. Error lookups in handleErrors, getExpiredItems
     * and handleModalErrors fall back to it when there is no api cart.
     */
    private var apiOrder: Order? = null

    /**
     * The start-checkout analytics event is sent only on the first successful validation during
     * this ViewModel's life.
     */
    private var shouldSendStartCheckoutEvent = true
    /**
     * Label of the last tip option. onTipSelected compares the tapped model's label with it to
     * tell the custom tip apart from the suggested rates.
     */
    private val otherTipLabel = "Other"

    private var restaurant: Restaurant? = null

    /**
     * Chosen again in updateShoppingCart unless the user has picked a method. It is copied into
     * the cart customer's billing, and the place-order checks read it.
     */
    private var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Set when the user picks a method directly or through Google Pay. While it is true,
     * updateShoppingCart keeps the current choice instead of picking a default. Only
     * onNoPaymentMethodSelectedFromModal sets it back to false.
     */
    private var isPaymentMethodUserSelected = false
    /**
     * The tip suggestion alert appears at most once per ViewModel.
     */
    private var hasShownTipPrompt = false
    /**
     * Makes sure the login prompt marketing modal for a guest is requested only once, even though
     * checkForWarnings runs after every validation.
     */
    private var hasShownMarketingModalAlready = false

    // Google Pay Data
    private var googlePayData: GooglePayData? = null

    /**
     * Reported by the screen through onGooglePayAvailabilityUpdate. When it is true and the user
     * has made no choice, Google Pay becomes the default payment method.
     */
    private var isGooglePayAvailable = false

    /**
     * Holds the order guid for a guest order and null for an authenticated user. It is passed to
     * the polling fetch and to the order screens.
     */
    private var orderGuid: String ?= null

    //
    // --------------------------
    //   Modals View Properties
    // --------------------------
    private var onAlertModalPrimaryClick: () -> Unit = {}
    /**
     * The four alert callbacks are replaced whenever an alert is shown, and resetLocalValues sets
     * them back to no-ops. The public onAlertModal methods only run whatever lambda was stored
     * last.
     */
    private var onAlertModalSecondaryClick: () -> Unit = {}
    private var onAlertModalDismiss: () -> Unit = {}
    private var onAlertModalCancel: () -> Unit = {}

    // ---   Checkout Screen   ---
    //
    val isLoading: Boolean by derivedStateOf {
        // The spinner shows while any of the four request flags is set. It is recomputed whenever
        // one of those snapshot states changes.
        isValidateOrderInProgress ||
                isGooglePayPromptInProgress ||
                isSubmitOrderInProgress ||
                isOrderPollingInProgress
    }
    /**
     * Set when a validation starts and cleared by both its success and error handlers.
     */
    var isValidateOrderInProgress by mutableStateOf(false)
    var isSubmitOrderInProgress by mutableStateOf(false)
    var isOrderPollingInProgress by mutableStateOf(false)
    var isGooglePayPromptInProgress by mutableStateOf(false)
    /**
     * Set by the blocking banners and by most modal errors, and cleared at the start of each
     * validation. A later validation that returns no error therefore re-enables the place-order
     * button.
     */
    var isPlaceOrderCTABlockedByError by mutableStateOf(false)

    /**
     * True while a banner or an alert is showing, so the screen can scroll up to it.
     */
    val shouldScrollToTop: Boolean by derivedStateOf { bannerNotice != null || alertModel != null }
    var bannerNotice: CNBannerNoticeModel? by mutableStateOf(null)
    var alertModel: CNAlertModel<String>? by mutableStateOf(null)

    var restaurantName: String by mutableStateOf("")
    /**
     * Holds empty OrderOptions until the first validated view build replaces it. The time row
     * below starts the same way.
     */
    var fulfillmentType: CNListLinkModel<OrderOptions> by mutableStateOf(
        CNListLinkModel(data = OrderOptions())
    )
    var fulfillmentTime: CNListLinkModel<OrderOptions> by mutableStateOf(
        CNListLinkModel(data = OrderOptions())
    )
    /**
     * Set only for delivery orders. Every other fulfillment type shows pickupAddress instead, and
     * this row is cleared.
     */
    var fulfillmentInstructions: CNListLinkModel<OrderOptions>? by mutableStateOf(null)
    var pickupAddress: CNCardAddressModel.Location? by mutableStateOf(null)
    /**
     * The card holds the same orderSummaryList object across rebuilds. Only the title and the
     * wrapper are replaced.
     */
    var orderSummary: CNCardOrderSummaryModel by mutableStateOf(
        CNCardOrderSummaryModel(title = "", mutableStateListOf())
    )
    /**
     * Backing list for the order summary items. It is cleared and refilled on each rebuild rather
     * than replaced, and onOrderSummaryItemRemoved removes rows from it directly.
     */
    private val orderSummaryList = mutableStateListOf<CNListOrderModel>()
    var singleUseItem: CNListControlModel<Boolean>? by mutableStateOf(null)
    var loyaltyReward: CNListMarketingModel<Any>? by mutableStateOf(null)
    var tipTitle by mutableStateOf(CNListSubHeadModel(title = ""))
    /**
     * Holds one option per suggested rate, followed by the Other option. setupTipSuspend rebuilds
     * it and empties it when this way of ordering takes no tip.
     */
    val tipOptions: SnapshotStateList<CNRadioButtonModel<Double>> = mutableStateListOf()
    var paymentCell: CNListLinkModel<PaymentMethod?> by mutableStateOf(
        CNListLinkModel(data = null)
    )
    /**
     * Every branch of setupPromo sets null as the row's data, so a click on the row carries no
     * promo with it.
     */
    var promoCell: CNListLinkModel<*> by mutableStateOf(CNListLinkModel<Any?>(data = null))
    var emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>? by mutableStateOf(null)
    var smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>? by mutableStateOf(null)
    /**
     * Stays empty until convertToCNCardOrderTotalModel returns a model for a validated cart. A
     * null result keeps the previous total on screen.
     */
    var orderTotal by mutableStateOf(CNCardOrderTotalModel(emptyList(), CNOrderItemModel("")))
    /**
     * Placing an order is disabled while any request runs or while an error blocks it.
     */
    val isPlaceOrderCtaEnabled: Boolean by derivedStateOf {
        isLoading.not() && isPlaceOrderCTABlockedByError.not()
    }

    /**
     * Queue of polling delays in seconds. It starts empty, resetOrderPollingDelay refills it on
     * every Place Order tap, and fetchOrderUpdates takes one delay per poll.
     */
    private var orderPollingDelay = LinkedList<Long>(emptyList())

    init {
        // Loading starts as soon as the ViewModel is created. The screen's state fields stay at
        // their defaults until the first validation succeeds.
        retrieveCartAndRestaurant()
    }

    /* Private Functions ----------------------------------------------------------------------- */

    private fun retrieveCartAndRestaurant() {
        // The four loads are zipped, so the handler runs only once all four have emitted. If any
        // source fails with an Rx error, the whole zip goes to retrieveCartAndRestaurantError and
        // nothing is set.
        val cartResultZip = shoppingCartRepository.getById(restaurantId)
        val storeResultZip = restaurantRepository.getById(restaurantId)
        val currentUserResultZip = userRepository.getCurrentUser()
        val customerRewardResultZip = userRepository.getRewards(restaurantId)

        // The subscription is made on the io scheduler.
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
                // The cart, the restaurant and the rewards are stored first, because
                // updateShoppingCart and validateOrder read them from these fields.
                localShoppingCart = it.shoppingCartResult.valueOrNull()
                restaurant = it.restaurantResult.valueOrNull()
                customerRewards = it.customerReward.valueOrNull()?.rewards?.firstOrNull()
                // A DefaultUnknown user, or no user at all, keeps the guest placeholder. This
                // keeps currentUserType.user usable in every later call.
                currentUserType = it.currentUser.valueOrNull().takeIf { user ->
                    user !is UserType.DefaultUnknown
                } ?: currentUserType

                // Order matters here. The cart gets its customer and payment before it is
                // validated, so the validation request carries them.
                updateShoppingCart()
                validateOrder()

                // The change observers are attached only after the first load succeeds. A failed
                // first load leaves the screen without live updates.
                observeShoppingCartChanges()
                observeUserChanges()
            }, {
                retrieveCartAndRestaurantError(it)
            }).also { observersDisposable.add(it) }
    }

    private fun observeShoppingCartChanges() {
        // Only change notices that carry true pass the filter. Each one re-reads this restaurant's
        // cart, and flatMapSingle subscribes to every read, so overlapping notices each start
        // their own refresh.
        val cartResultObservable = shoppingCartRepository.observeChanges()
            .filter { changeType ->
                isCartChange(changeType)
            }
            .flatMapSingle {
                shoppingCartRepository.getById(restaurantId)
            }

        cartResultObservable.subscribe({
                //If we successfully retrieve the value we will update the values. If we encounter an
                //error we only log it. Most errors don't mean the items are actually invalid.
                it.valueOrNull()?.apply {
                    // The re-read cart replaces the local object outright. Edits that were made
                    // only in memory and never saved through the repository do not carry over.
                    localShoppingCart = this
                    updateShoppingCart()
                    validateOrder()
                }
            },
            { observeShoppingCartError(it) }
        ).also { observersDisposable.add(it) }
    }

    private fun observeUserChanges() {
        // For an authenticated user, the rewards are reloaded and stored by combineUserRewards
        // before the user result moves on. Every other result passes straight through.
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
                // The two users are compared by equality before the swap. The cart is always
                // refreshed, but validation runs again only when the user has changed. For
                // example, a rewards reload for the same user only rebuilds the cart customer.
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

    /** The first load failed: logged only, the screen keeps its empty state. */
    private fun retrieveCartAndRestaurantError(error: Throwable) {
        Timber.e(error)
    }

    /** A change notice counts only when it holds true. */
    private fun isCartChange(changeType: CNResultBase<Boolean, Boolean>): Boolean =
        changeType.valueOrNull() == true

    private fun observeShoppingCartError(error: Throwable) {
        Timber.e(error)
    }

    private fun observeUserError(error: Throwable) {
        Timber.e(error)
    }

    /**
     * Keeps the first reward of [rewardsResult] (none on a failure) and rebuilds the loyalty row;
     * the user result is handed on unchanged.
     */
    private fun CNResultBase<UserType, UserType>.combineUserRewards(
        rewardsResult: CNResultBase<RewardsList, RewardsList>
    ): CNResultBase<UserType, UserType> {
        customerRewards = rewardsResult.valueOrNull()?.rewards?.firstOrNull()
        setupLoyaltyRewards()
        return this
    }

    /**
     * Clears the previous api cart and order, any banner or alert, and all alert callbacks. It
     * runs before each validation and submission, so errors from an earlier request cannot show
     * over the new result.
     */
    private fun resetLocalValues() {
        apiOrder = null
        apiShoppingCart = null
        bannerNotice = null
        alertModel = null

        onAlertModalCancel = {}
        onAlertModalDismiss = {}
        onAlertModalPrimaryClick = {}
        onAlertModalSecondaryClick = {}
    }

    private fun resetOrderPollingDelay() {
        // Allows seven polls at most. Their delays add up to 2+2+3+3+5+5+10 = 30 seconds before an
        // unfinished status is treated as unknown.
        orderPollingDelay = LinkedList(listOf(2L, 2L, 3L, 3L, 5L, 5L, 10L))
    }

    private fun updateShoppingCart() {
        // The payment method is chosen in this order. A user's choice is kept. Otherwise Google
        // Pay is used when it is available, built from its data if there is any and as a bare
        // Google Pay method if not. Otherwise the cart's card is used, or the last saved card.
        // Otherwise the previous value stays. For example, an authenticated user with two saved
        // cards and no card on the cart gets the second card.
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

        // Edits the local cart in place. Nothing is saved to the repository here.
        localShoppingCart?.apply {
            // The customer is rebuilt from the current user every time. It reads
            // selectedPaymentMethod, so the payment must be chosen first, as it is just above.
            customer = getShoppingCartCustomer()

            // For pickup, a missing estimate falls back to the restaurant's pickup estimate, and
            // an estimate that is already set is kept.
            if (orderOptions?.selectedDeliveryType == "pickup") {
                estimatedFulfillmentTime = estimatedFulfillmentTime
                ?: this@CheckoutViewModel.restaurant?.fulfillment?.pickup?.estimatedFulfillmentTime
            }

            // Values from the last validation win. When there is no api cart, as right after
            // resetLocalValues, the cart keeps its own values.
            validatedTotal = apiShoppingCart?.total ?: validatedTotal
            deliveryFee = apiShoppingCart?.deliveryFee ?: deliveryFee
            discounts = apiShoppingCart?.discounts ?: discounts
            gratuity = apiShoppingCart?.gratuity?: gratuity
            credits = apiShoppingCart?.credits ?: credits
            // The partner id is copied only when the cart has meta.
            meta?.partnerStackId = memoryStorage.partnerStackId
        }
    }

    /**************************************************************************
     * Initiators
     *************************************************************************/

    private fun validateOrder() {
        // Clearing the block here lets a clean validation re-enable the place-order button. Any
        // error found in this result sets the block again.
        isValidateOrderInProgress = true
        isPlaceOrderCTABlockedByError = false
        // A missing or empty cart posts DISMISS instead of being validated.
        if (!localShoppingCart?.items.isNullOrEmpty()) {
            localShoppingCart?.let { nnLocalShoppingCart ->
                nnLocalShoppingCart.restaurantId = restaurantId
                // The cnWhen value is derived from the selected time, and no selected time gives
                // null. The fulfillment method is copied from the delivery type so that the tip
                // prompt check can read it later.
                nnLocalShoppingCart.cnWhen = nnLocalShoppingCart.orderOptions.selectedTime?.getCnWhen()
                nnLocalShoppingCart.fulfillmentMethod = nnLocalShoppingCart.orderOptions.selectedDeliveryType
                // The reset comes before the request, so the view rebuild and the error handling
                // see only the new result.
                resetLocalValues()
                val disposable = this.disposable
                disposable.add(orderRepository.validateOrder(nnLocalShoppingCart).subscribe(
                    { result ->
                        isValidateOrderInProgress = false
                        when (result) {
                            is CNSuccess -> {
                                // Sent once, on the first successful validation.
                                if (shouldSendStartCheckoutEvent){
                                    shouldSendStartCheckoutEvent = false
                                    MParticleAnalytics.startCheckout(nnLocalShoppingCart, apiShoppingCart, restaurant)
                                }
                                // Warnings are checked before the view is built. Both steps read
                                // the new api cart, so it must be stored first.
                                apiShoppingCart = result.value
                                checkForWarnings()
                                initiateView()
                            }
                            is CNFailure -> {
                                when (val error = result.error) {
                                    is CNError.NetworkError -> {
                                        // A network error may carry a cart in its value. The
                                        // view is rebuilt from that cart before errors are
                                        // handled, so the error state shows over current totals.
                                        apiShoppingCart = error.value as? ShoppingCart
                                        // A network error may still hold a cart. Rebuilding the
                                        // view from it keeps the shown totals in step with the
                                        // errors that handleErrors then maps.
                                        initiateView()
                                        handleErrors()
                                    }
                                    is CNError.InternalError -> {
                                        // Internal errors are only logged. The view keeps its
                                        // previous state, and the place-order block stays cleared.
                                        Timber.e(error.reason)
                                    }
                                }
                            }
                        }
                    },
                    { error ->
                        Timber.e(error)
                        isValidateOrderInProgress = false
                    }
                ))
            }
        } else {
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.DISMISS))
        }
    }

    private fun initiateView() {
        val localRestaurant = restaurant
        val localCart = localShoppingCart
        val apiCart = apiShoppingCart
        // Nothing is built unless the restaurant, the local cart and the api cart all exist. Each
        // setup step writes its own state property, so the steps can run in any order except that
        // setupPaymentCard must follow updateShoppingCart.
        if(localRestaurant != null && localCart != null && apiCart != null){
            restaurantName = localRestaurant.shortName
            setupFulfillmentCards(localCart, localRestaurant)
            setupOrderSummaryCard(apiCart)
            setupSingleUse(localCart, localRestaurant)
            setupTip(localCart, apiCart, localRestaurant)
            apiCart.convertToCNCardOrderTotalModel(appContext)?.let { orderTotal -> this.orderTotal = orderTotal }
            // Reads customerRewards and restaurant from the fields rather than from these locals,
            // which is why combineUserRewards can also call it.
            setupLoyaltyRewards()
            setupPaymentCard()
            setupPromo(apiCart)
            setupMarketingConsent(localRestaurant)
        }
    }

    private fun setupFulfillmentCards(localCart:ShoppingCart, localRestaurant:Restaurant) {
        // A chosen time is shown as it is. Without one the label is ASAP, carrying the
        // restaurant's pickup estimate only for pickup orders. For example, a delivery order with
        // no chosen time gives ASAP with an empty estimate.
        val selectedTime = localCart.orderOptions.selectedTime
        val timeStamp = if (selectedTime != null) {
            TimeStamp(selectedTime)
        } else {
            val isPickup = localCart.orderOptions.selectedDeliveryType == "pickup"
            val estimatedPickupTime = if(localRestaurant.fulfillment.pickup != null && localRestaurant.fulfillment.pickup?.estimatedFulfillmentTime != null && isPickup) {
                localRestaurant.fulfillment.pickup?.estimatedFulfillmentTime
            } else ""
            TimeStamp(TimeStamp.ASAP(estimatedPickupTime ?: ""))
        }

        //Fulfillment Type
        val fulfillmentTypeShowCaret = OrderOptionUtils.isFulfillmentTypeEnabled(localRestaurant)
        // One caret icon is shared. It appears on the type row and the time row only when
        // OrderOptionUtils enables them, and it always appears on the instructions row.
        val fulfillmentTypeCaretIcon = CNIconModel(
            vectorId = R.drawable.v_icon_caret_right_thin_medium,
            iconDescription = "Right Caret")

        val fulfillmentTimeShowCaret = OrderOptionUtils.isFulfillmentTimeEnabled(localRestaurant, localCart.orderOptions)


        // The label and the icon come from OrderOptionUtils, using the cart's order options. The
        // row's data is those same options, handed back on click.
        val fulfillmentType = CNListLinkModel(
            title = OrderOptionUtils.getFulfillmentTypeLabel(appContext,localRestaurant, localCart.orderOptions),
            leftIcon = CNIconModel(
                vectorId = OrderOptionUtils.getFulfillmentTypeIconRes(localCart.orderOptions.selectedDeliveryType),
                iconDescription = "fulfillmentTypeIcon"),
            rightIcon = if(fulfillmentTypeShowCaret) fulfillmentTypeCaretIcon else null,
            data = localCart.orderOptions)

        this.fulfillmentType = fulfillmentType



        // Fulfillment Time
        val fulfillmentTime = CNListLinkModel(
            title = OrderOptionUtils.getFulfillmentTimeLabel(appContext, timeStamp),
            leftIcon = CNIconModel(
                vectorId = OrderOptionUtils.getFulfillmentTimeIconRes(timeStamp),
                iconDescription = "fulfillmentTypeIcon"),
            rightIcon = if(fulfillmentTimeShowCaret) fulfillmentTypeCaretIcon else null,
            data = localCart.orderOptions)

        this.fulfillmentTime = fulfillmentTime



        //Fulfillment Instruction / Pickup Location
        val selectedDeliveryType = localCart.orderOptions.selectedDeliveryType
        // Only the exact type delivery gets the instructions row and clears the pickup address.
        // Any other type, including null, shows the restaurant's address and clears the
        // instructions row.
        if ( selectedDeliveryType == "delivery") {
            pickupAddress = null
            var fulfillmentInstructionBodyStr =
                localCart.orderOptions.selectedAddress?.deliveryInstructions

            // An empty instruction is treated as missing, so the default body shows instead of an
            // empty title.
            if (fulfillmentInstructionBodyStr.isNullOrEmpty()) {
                fulfillmentInstructionBodyStr = null
            }

            //Fulfillment Instruction
            val fulfillmentInstructions = if (fulfillmentInstructionBodyStr != null) {
                CNListLinkModel(
                    title = fulfillmentInstructionBodyStr,
                    leftIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_note_thin_medium,
                        iconDescription = "fulfillment instructions"
                    ),
                    rightIcon = fulfillmentTypeCaretIcon,
                    data = localCart.orderOptions)
            } else {
                CNListLinkModel(
                    body = appContext.getString(R.string.checkout_fulfillment_instruction_default_body),
                    leftIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_note_thin_medium,
                        iconDescription = "fulfillment instructions"
                    ),
                    rightIcon = fulfillmentTypeCaretIcon,
                    data = localCart.orderOptions)
            }

            this.fulfillmentInstructions = fulfillmentInstructions


        } else {
            val title = appContext.getString(R.string.checkout_pickup_location_title)
            // The restaurant's address is formatted with the FullStack format.
            val address = localRestaurant.address.getFormattedAddress(AddressFormat.FormatTypes.FullStack)
            val pickupLocation = CNCardAddressModel.Location(
                label = title,
                address = address
            )
            pickupAddress = pickupLocation
            fulfillmentInstructions = null
        }
    }

    private fun setupOrderSummaryCard(apiCart: ShoppingCart) {
        // viewModelScope dispatches to the main thread, so the list is changed there even when a
        // validation result arrives on another thread. Because of that dispatch, the list may
        // change after this method has returned.
        viewModelScope.launch {
            orderSummaryList.clear()
            orderSummaryList.addAll(apiCart.items.map {
                it.convertToCNListOrderModel(true)
            })
            orderSummary = CNCardOrderSummaryModel(
                title = appContext.getString(R.string.checkout_order_summary_title),
                items = orderSummaryList)
        }
    }

    private fun setupSingleUse(localCart: ShoppingCart, localRestaurant: Restaurant) {
        // The row exists only when the restaurant allows single use items. Both the selection and
        // the data mirror the cart's flag.
        val singleUseModel= if(localRestaurant.displayProperties.allowOrderSingleUseItems){
            CNListControlModel(
                selected = localCart.includeSingleUseItems,
                title = localRestaurant.displayProperties.orderSingleUseItemsLabel,
                leftIcon = CNIconModel(
                    vectorId = R.drawable.v_icon_utensils_thin_medium,
                    iconDescription = "Single Use Item check"
                ),
                data = localCart.includeSingleUseItems
            )
        }else{
            null
        }

        singleUseItem = singleUseModel
    }

    private fun setupTip(localCart: ShoppingCart, apiCart: ShoppingCart, localRestaurant: Restaurant) {
        // The tip row is rebuilt through the same main-thread dispatch as the order summary.
        viewModelScope.launch {
            setupTipSuspend(localCart, localRestaurant, this@CheckoutViewModel, apiCart)
        }
    }

    /**
     * Builds the tip row from the restaurant's suggested rates for the chosen way of ordering: one
     * option per rate, worth that share of the validated item total, then "Other", which carries a
     * tip that matches no rate. The row stays empty when that way of ordering takes no tip.
     */
    private suspend fun setupTipSuspend(
        localShoppingCart: ShoppingCart,
        restaurant: Restaurant,
        viewModel: CheckoutViewModel,
        apiShoppingCart: ShoppingCart,
    ) = with(viewModel) {
        // Tip settings come from the delivery settings for delivery orders and from the pickup
        // settings for every other type. Missing settings leave the row empty.
        val fulfillment =
            if (localShoppingCart.orderOptions.selectedDeliveryType == "delivery") restaurant.fulfillment.delivery else restaurant.fulfillment.pickup
        tipTitle = CNListSubHeadModel(
            title = appContext.getString(R.string.checkout_tip_title),
            body = if (localShoppingCart.orderOptions.selectedDeliveryType == "delivery") {
                // A managed delivery id selects the managed-delivery body. Other delivery orders
                // get a body that names the restaurant.
                if (apiShoppingCart.managedDeliveryId != null) {
                    appContext.getString(R.string.checkout_tip_body_managed_delivery)
                } else {
                    appContext.getString(
                        R.string.checkout_tip_body_inhouse_delivery,
                        restaurant.shortName
                    )
                }
            } else {
                appContext.getString(R.string.checkout_tip_body_default)
            }
        )
        (fulfillment?.tip?.takeIf { it.isTipAvailable }?.let { tipSettings ->
            tipOptions.clear()
            val applicableTipAmountInSubunits = apiShoppingCart?.itemTotal
            // Rate 15 on an item total of 20.00 gives 20.00 * 15 / 100 = 3.00.
            val suggestedTipRadioButtons = tipSettings.suggestedRates.map {
                // A missing item total gives 0.0 for every rate. Each amount is rounded to two
                // decimals so that it can be compared exactly with the cart's tip.
                val tipAmountInSubunits =
                    ((applicableTipAmountInSubunits?.times(it)) ?: 0.0)
                        .div(100).round(2)
                CNRadioButtonModel(
                    label = "$it%",
                    subLabel = tipAmountInSubunits.convertToCurrency(),
                    style = CNRadioButtonStyle.Standard,
                    selected = localShoppingCart.tip == tipAmountInSubunits,
                    value = tipAmountInSubunits
                )
            }
            // For example, rates 15 and 20 on an item total of 20.00 give 3.00 and 4.00. A cart
            // tip of 4.00 selects the 20% option, while a cart tip of 5.00 selects neither.
            val isAnySuggestedTipSelected =
                suggestedTipRadioButtons.firstOrNull { it.selected } != null
            tipOptions.addAll(suggestedTipRadioButtons)
            // A positive cart tip that matches no suggested rate belongs to the "other" option
            val otherTip = localShoppingCart.tip?.takeIf { !isAnySuggestedTipSelected && it > 0.0 }
            // For example, a tip of 5.00 that matches no rate shows 5.00 on Other and selects it.
            // With no tip, Other has no sub label and no value.
            val otherValue = otherTip?.convertToCurrency()
            tipOptions.add(
                CNRadioButtonModel(
                    label = otherTipLabel,
                    subLabel = otherValue,
                    style = CNRadioButtonStyle.Standard,
                    selected = !isAnySuggestedTipSelected && (localShoppingCart.tip ?: 0.0) > 0.0,
                    value = otherTip
                )
            )
        }) ?: tipOptions.clear()
    }

    private fun setupLoyaltyRewards() {
        // Reads the fields so that it can run from both initiateView and combineUserRewards.
        // Without a restaurant, the current loyalty row is left as it is.
        val safeCustomerRewards = customerRewards
        val safeRestaurant = restaurant
        if (safeRestaurant != null) {
            // The restaurant's program counts only when it is enabled. Otherwise the last two
            // branches cannot match.
            val rewards = safeRestaurant.rewards.takeIf { it?.isEnabled == true }
            val loyaltyRowModel: CNListMarketingModel<Any>? = when {
                // The first matching case wins. Active progress comes first, and the user's first
                // progress card drives the row.
                safeCustomerRewards?.isOptedInWithActiveProgress == true -> {
                    val firstProgressCard = safeCustomerRewards.progressCards.first()
                    val title = safeCustomerRewards.progressCards.first().rewardsProgressMessage
                    val caption = appContext.getString(R.string.rewards_learnmore)
                    // For example, 3 of 5 orders gives a progress of 0.6. 5 of 5 gives 1.0, which
                    // becomes null, and the redeemed sticker shows instead. A threshold of 0 gives
                    // infinity or NaN, which also becomes null.
                    val progress = (firstProgressCard.numberOfQualifiedOrders.toFloat() / firstProgressCard.orderThreshold).takeIf { it >= 0f && it < 1f }
                    // The new marker shows until the count reaches the threshold.
                    val newMarker = firstProgressCard.numberOfQualifiedOrders != firstProgressCard.orderThreshold
                    val sticker = if (firstProgressCard.numberOfQualifiedOrders == firstProgressCard.orderThreshold) {
                        CNIconModel(R.drawable.icon_reward_sticker_redeemed, "Redeemed Sticker")
                    } else { null }
                    CNListMarketingModel(title, caption, sticker, progress, null, newMarker, safeCustomerRewards)
                }
                // A user who is opted in but has no progress sees the program description with the
                // green sticker, and the row carries the restaurant program as its data.
                safeCustomerRewards?.isOptedInWithNoProgress == true && rewards?.isEnabled == true -> {
                    val title = rewards.programDescription
                    val caption = appContext.getString(R.string.rewards_learnmore)
                    val sticker = CNIconModel(R.drawable.icon_reward_sticker_green, "Reward Sticker")
                    CNListMarketingModel(title, caption, sticker, null, null, false, rewards)
                }
                // Otherwise, an enabled program is offered to anyone not opted out, meaning there
                // is no rewards record or optedIn is not false. The wording differs for
                // authenticated users and guests.
                rewards != null && ((safeCustomerRewards == null) || safeCustomerRewards.optedIn != false) -> {
                    val checkOffer = currentUserType is UserType.AuthenticatedUser
                    val title = if (checkOffer) {
                        appContext.getString(R.string.rewards_checkout_banner_auth, rewards.programDescription)
                    } else {
                        appContext.getString(R.string.rewards_checkout_banner_unauth, rewards.programDescription)
                    }
                    val caption = appContext.getString(R.string.rewards_learnmore)

                    // A switch state that is already set is kept across rebuilds, so a user's
                    // toggle survives revalidation. Without one, authenticated users start
                    // switched on and guests get null.
                    val isChecked = loyaltyReward?.isChecked
                            ?: (if (checkOffer) true else null)
                    val sticker = CNIconModel(R.drawable.icon_reward_sticker_green, "Reward Sticker")
                    CNListMarketingModel(title, caption, sticker, null, isChecked, false, rewards)
                }
                else -> null
            }

            loyaltyReward = loyaltyRowModel
        }
    }

    private fun setupPaymentCard() {
        // Google Pay gets its own label, and any other method shows its last four digits. The icon
        // is chosen from the exact type string, and unknown types fall back to the generic card
        // icon. With no method, a default row with null data is shown.
        paymentCell = selectedPaymentMethod?.let { safeSelectedMethod ->
            val title = if (safeSelectedMethod.type == "GooglePay") {
                appContext.getString(R.string.paymentMethod_googlepay)
            } else {
                appContext.getString(R.string.paymentMethod_card_ending_in,
                        safeSelectedMethod.retrieveLastFour())
            }
            val iconId = when (safeSelectedMethod.type) {
                "American Express" -> R.drawable.v_icon_pay_amex_color_large
                "ApplePay" -> R.drawable.v_icon_pay_apple_color_large
                "Discover" -> R.drawable.v_icon_pay_discover_color_large
                "GooglePay" -> R.drawable.v_icon_pay_google_color_large
                "JCB" -> R.drawable.v_icon_pay_jcb_color_large
                "MasterCard" -> R.drawable.v_icon_pay_master_color_large
                "Visa" -> R.drawable.v_icon_pay_visa_color_large
                else -> R.drawable.v_icon_credit_card_thin_large
            }
            CNListLinkModel(
                    title = title,
                    leftIcon = CNIconModel(iconId, safeSelectedMethod.type ?: ""),
                    rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                    showRuleLine = true,
                    data = safeSelectedMethod
            )
        }
                ?: CNListLinkModel(
                        title = appContext.getString(R.string.checkout_payment_cell_default_title),
                        leftIcon = CNIconModel(R.drawable.v_icon_credit_card_thin_large, "no card"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        showRuleLine = true,
                        data = null)
    }

    private fun setupPromo(apiShoppingCart: ShoppingCart) {
        // An automatic discount wins over a user-applied promo code when both are present. With
        // neither, the default row shows in the default style.
        val autoDiscount = apiShoppingCart.discounts?.find { it.isAutomatic }
        val promo = apiShoppingCart.discounts?.find { it.isUserAppliedPromo }
        promoCell = when {
            autoDiscount != null -> {
                CNListLinkModel(
                        title = appContext.getString(R.string.checkout_promo_cell_auto_apply_body),
                        style = CNListLinkStyle.Success,
                        leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, "promo"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        data = null)
            }
            promo != null -> {
                CNListLinkModel(
                        title = appContext.getString(R.string.checkout_promo_cell_promo_code_body, promo.promoCode
                                ?: ""),
                        style = CNListLinkStyle.Success,
                        leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, "promo"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        data = null)
            }
            else -> {
                CNListLinkModel(
                        title = appContext.getString(R.string.checkout_promo_cell_default_title),
                        style = CNListLinkStyle.Default,
                        leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, "promo"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        data = null)
            }
        }
    }

    private fun setupMarketingConsent(restaurant: Restaurant) {
        // A channel gets a row only when both the master switch and that channel's flag are on. A
        // rebuilt row keeps the user's current selection and falls back to the channel default
        // only when there is no row yet.
        val marketingInfo = restaurant.displayProperties.marketingConsent

        if (marketingInfo.enabled) {
            val smsInfo = marketingInfo.sms.takeIf { it?.enabled == true }
            val smsCell = smsInfo?.let {
                CNListControlModel(
                        selected = smsOptIn?.selected ?: it.defaultState,
                        body = it.labelConfig.textTemplate,
                        bodyClickableTextModels = arrayOf(CNClickableTextModel(it.labelConfig.link.text, it.labelConfig.link.text, annotation = it.labelConfig.link.url)),
                        data = it
                )
            }
            smsOptIn = smsCell

            val emailInfo = marketingInfo.email.takeIf { it?.enabled == true }

            val emailCell = emailInfo?.let {
                CNListControlModel(selected = emailOptIn?.selected
                        ?: it.defaultState, body = it.labelConfig.textTemplate,
                        bodyClickableTextModels = arrayOf(CNClickableTextModel(it.labelConfig.link.text, it.labelConfig.link.text, annotation = it.labelConfig.link.url)),
                        data = it
                )
            }
            emailOptIn = emailCell
        } else {
            // Turning marketing off removes both rows, so getShoppingCartCustomer then sends no
            // consent.
            smsOptIn = null
            emailOptIn = null
        }
    }

    private fun handleErrors() {
        // Expired items are the 34002 errors that match a local item by id. There are three cases:
        // every item expired, only some expired, or none expired.
        val expiredItems = getExpiredItems()
        // When the counts are equal, only a 34001 error is handled. For example, two items that
        // both expired give 2 == 2. Two nulls also count as equal.
        if (expiredItems?.size == localShoppingCart?.items?.size) {
            (apiShoppingCart ?: apiOrder)?.errors?.find {
                it.code == "34001"
            }?.let {
                handleModalErrors(it)
            }
        } else if (!expiredItems.isNullOrEmpty() && (expiredItems.size < (localShoppingCart?.items?.size ?: 0))) {
            // postValue the second something is seen here. Handled locally ONLY. No API call.
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_EXPIRED_ITEMS_MODAL,
                    restaurantId = restaurantId,
                    expiredItems = expiredItems))
        } else {
            (apiShoppingCart ?: apiOrder)?.errors?.firstOrNull()?.let { error ->
                if (!handleBannerErrors(error)) {
                    // Only the first error is shown. It becomes a banner when its code has one,
                    // and a modal otherwise.
                    handleModalErrors(error)
                }
            }
        }
    }

    private fun getExpiredItems() : List<ShoppingCartItem>? {
        // Error values are compared with item ids. Errors that match no local item are dropped, so
        // the list can be shorter than the number of errors.
        return (apiShoppingCart ?: apiOrder)?.errors?.filter {
            it.code == "34002"
        }?.map { error -> localShoppingCart?.items?.find {
            it.id == error.value
        } }
                ?.filterNotNull()
    }

    private fun handleBannerErrors(error: Error): Boolean {
        // Returns whether a banner handled the code. The caution group also blocks placing the
        // order, while the neutral group leaves the button usable. A missing message gives a
        // banner with empty text.
        return when (error.code) {
            "32003",
            "32004",
            "32005",
            "33002",
            "33003",
            "33004",
            "33005" -> {
                val bannerNotice = CNBannerNoticeModel(error.message?: "", CNBannerNoticeStyle.Caution)
                this.bannerNotice = bannerNotice
                isPlaceOrderCTABlockedByError = true
                true
            }
            "35001",
            "35002" -> {
                val bannerNotice = CNBannerNoticeModel(error.message?: "", CNBannerNoticeStyle.Neutral)
                this.bannerNotice = bannerNotice
                true
            }
            else -> {
                // unknown error
                false
            }
        }
    }

    // Maps an API error code to an alert modal and the actions of its buttons
    private fun handleModalErrors(err: Error) {
        // Code 401 logs out, and once logout completes it sends the user to the auth flow,
        // ignoring a logout error. The other branches set alertModel and most of them also rebind
        // the callbacks, so an alert's buttons run only the actions chosen for that alert.
        when (err?.code) {
            "401" -> disposable.add(
                userRepository.logout()
                    .subscribe({ mutableState.postValue(
                        CheckoutVMData(
                            CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW
                        )
                    ) }, {})
            )

            "34001" -> {
                // This alert cannot be dismissed. Primary, dismiss and cancel all remove this
                // restaurant's cart and then post DISMISS.
                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_menu_expired_title),
                        body = appContext.getString(R.string.checkout_alert_modal_menu_expired_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_view_current_menu),
                        isDismissable = false,
                        data = err.code,
                    )
                isPlaceOrderCTABlockedByError = true
                onAlertModalPrimaryClick = {
                    disposable.add(
                        shoppingCartRepository.remove(restaurantId)
                            .subscribe { mutableState.postValue(
                                CheckoutVMData(
                                    CheckoutUiEvent.DISMISS
                                )
                            ) }
                    )
                }

                onAlertModalSecondaryClick = {}
                // Dismiss and cancel are bound to the same lambda as primary, so all three behave
                // the same.
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "34008" -> {
                // Same handling as 34001, but with its own texts: the cart is removed and checkout
                // is dismissed.
                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_modifier_minmax_ivalid_title),
                        body = appContext.getString(R.string.checkout_alert_modal_modifier_minmax_ivalid_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_view_current_menu),
                        isDismissable = false,
                        data = err.code,
                    )
                isPlaceOrderCTABlockedByError = true
                onAlertModalPrimaryClick = {
                    disposable.add(
                        shoppingCartRepository.remove(restaurantId)
                            .subscribe { mutableState.postValue(
                                CheckoutVMData(
                                    CheckoutUiEvent.DISMISS
                                )
                            ) }
                    )
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "31000" -> {
                // This alert has no title. All three bound actions post RESTART_APP.
                alertModel =
                    CNAlertModel(
                        body = appContext.getString(R.string.checkout_alert_modal_restaurant_offline_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_browse_restaurants),
                        isDismissable = false,
                        data = err.code,
                    )
                isPlaceOrderCTABlockedByError = true
                onAlertModalPrimaryClick = {
                    mutableState.postValue(
                        CheckoutVMData(
                            CheckoutUiEvent.RESTART_APP
                        )
                    )
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "32001" -> {
                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_pickup_unavailable_title),
                        body = appContext.getString(R.string.checkout_alert_modal_pickup_unavailable_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_browse_restaurants),
                        isDismissable = false,
                        data = err.code,
                    )
                isPlaceOrderCTABlockedByError = true

                // One lambda is bound to primary, dismiss and cancel, and it posts RESTART_APP.
                // The 33001 branch below works the same way.
                val action = {
                    mutableState.postValue(
                        CheckoutVMData(
                            CheckoutUiEvent.RESTART_APP
                        )
                    )
                }
                onAlertModalPrimaryClick = action
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = action
                onAlertModalCancel = action
            }
            "33001" -> {
                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_delivery_unavailable_title),
                        body = appContext.getString(R.string.checkout_alert_modal_delivery_unavailable_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_browse_restaurants),
                        isDismissable = false,
                        data = err.code,
                    )
                isPlaceOrderCTABlockedByError = true

                val action = {
                    mutableState.postValue(
                        CheckoutVMData(
                            CheckoutUiEvent.RESTART_APP
                        )
                    )
                }
                onAlertModalPrimaryClick = action
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = action
                onAlertModalCancel = action

            }
            "31001" -> {
                // The fulfillment method comes from the api cart, or else from the api order. Only
                // pickup and delivery get an alert; any other value sets no alert here.
                val fulfillmentMethod = apiShoppingCart?.fulfillmentMethod
                    ?: apiOrder?.fulfillmentMethod

                if (fulfillmentMethod == "pickup") {
                    alertModel =
                        CNAlertModel(
                            title = appContext.getString(R.string.checkout_alert_modal_pickup_time_expired_title),
                            body = appContext.getString(R.string.checkout_alert_modal_pickup_time_expired_body),
                            primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_select_new_time),
                            isDismissable = false,
                            data = err.code,
                        )
                    isPlaceOrderCTABlockedByError = true

                    val actionOne = {
                        mutableState.postValue(
                            CheckoutVMData(
                                CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME,
                                restaurantId = restaurantId
                            )
                        )
                    }
                    onAlertModalPrimaryClick = actionOne
                    onAlertModalSecondaryClick = {}
                    // For pickup, dismiss does nothing while cancel still opens the time picker.
                    // The delivery branch below binds all three to the time picker.
                    onAlertModalDismiss = {}
                    onAlertModalCancel = actionOne

                } else if (fulfillmentMethod == "delivery") {
                    alertModel =
                        CNAlertModel(
                            title = appContext.getString(R.string.checkout_alert_modal_delivery_time_expired_title),
                            body = appContext.getString(R.string.checkout_alert_modal_delivery_time_expired_body),
                            primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_select_new_time),
                            isDismissable = false,
                            data = err.code,
                        )
                    isPlaceOrderCTABlockedByError = true

                    val actionOne = {
                        mutableState.postValue(
                            CheckoutVMData(
                                CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME,
                                restaurantId = restaurantId
                            )
                        )
                    }
                    onAlertModalPrimaryClick = actionOne
                    onAlertModalSecondaryClick = {}
                    onAlertModalDismiss = actionOne
                    onAlertModalCancel = actionOne
                }
            }
            "20506", "20507", "20508" -> {
                // Store the local cart again and reload it
                localShoppingCart?.let { disposable.add(shoppingCartRepository.addOrUpdate(it).justSubscribe()) }
                // The cart save is fired without waiting for it, and the CVV modal is posted right
                // away.
                mutableState.postValue(CheckoutVMData(
                    CheckoutUiEvent.NAVIGATE_TO_CVV_MODAL,
                    restaurantId = this.restaurantId
                ))
            }
            "20500", "20501", "20502", "20503", "20504", "20505" -> handleCardErrors(err.message)
            "36008" -> {
                // Shown in the alert body. It is an empty string when neither source has an
                // estimate.
                val apiFulfillmentTime: String? = apiShoppingCart?.estimatedFulfillmentTime
                    ?: apiOrder?.estimatedFulfillmentTime

                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_error_banner_estimated_fulfillment_time_updated_title),
                        body = appContext.getString(R.string.checkout_error_banner_estimated_fulfillment_time_updated_body, apiFulfillmentTime ?: ""),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        data = err.code,
                    )
                // No isDismissable argument is passed here, unlike the blocking alerts. Every
                // button writes the new estimate back, and the button stays enabled.
                onAlertModalPrimaryClick = {
                    updateEstimatedFulfillmentTime()
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "36009" -> {
                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.estimated_fulfillment_time_removed_modal_title),
                        body = appContext.getString(R.string.estimated_fulfillment_time_removed_modal_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        data = err.code,
                    )
                onAlertModalPrimaryClick = {
                    updateEstimatedFulfillmentTime()
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "33006" -> {
                // The restaurant is fetched again first, and the alert is built in the callback. A
                // failed fetch is ignored and no alert appears.
                disposable.add(
                    restaurantRepository.fetchById(restaurantId)
                        .subscribe({
                            // A failed result keeps the current restaurant.
                            restaurant = it.valueOrDefault(restaurant)

                            restaurant?.run {
                                // Non-empty order-ahead availability means a later time can be
                                // offered. Otherwise the closed alert ends the whole flow.
                                if (state.orderAheadAvailability.isNotEmpty()) {
                                    val nextOrderAheadTime =
                                        localShoppingCart?.orderOptions?.let {
                                            RestaurantUtils.getNextOrderAheadTime(
                                                restaurant = this,
                                                orderOptions = it
                                            )
                                        }
                                    val timeStamp: TimeStamp? = nextOrderAheadTime?.let { TimeStamp(it) }
                                    val title: String
                                    // A null time stamp counts as not today.
                                    if (timeStamp?.isToday == true) {
                                        title = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_today_title)
                                    } else {
                                        title = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_nottoday_title)
                                    }

                                    // Gives the day, date and time of the next slot. It is empty
                                    // when there is none, and then both the body and the button
                                    // text carry no time.
                                    val timeStampValueString = timeStamp?.getTimeStampValue(
                                        TimeStamp.Type.UnitDay(),
                                        TimeStamp.Type.UnitDate,
                                        TimeStamp.Type.UnitTime
                                    ) ?: ""

                                    alertModel =
                                        CNAlertModel(
                                            title = title,
                                            body = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_body, timeStampValueString),
                                            primaryButton = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_cta_1, timeStampValueString),
                                            secondaryButton = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_cta_2),
                                            isDismissable = false,
                                            data = err.code,
                                        )

                                    isPlaceOrderCTABlockedByError = true

                                    // Orders for the next available time: the cart takes that time
                                    // (none clears it) and is saved, which validates it again.
                                    // Dismiss and cancel share it.
                                    val cta1Action = {
                                        val localShoppingCart = localShoppingCart
                                        // Without a local cart nothing is saved.
                                        if (localShoppingCart != null) {
                                            localShoppingCart.orderOptions.selectedTime = timeStamp?.timeStampLocalDateTime
                                            disposable.add(shoppingCartRepository.addOrUpdate(localShoppingCart).justSubscribe())
                                        }
                                    }
                                    // Unlike the primary action, this one also opens the time
                                    // picker after storing the time.
                                    val cta2Action = {
                                        // Without a cart the save is skipped, but the time sheet still opens.
                                        localShoppingCart?.let { shoppingCart ->
                                            shoppingCart.orderOptions.selectedTime = timeStamp?.timeStampLocalDateTime
                                            disposable.add(shoppingCartRepository.addOrUpdate(shoppingCart).justSubscribe())
                                        }

                                        mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME,
                                                                    restaurantId = restaurantId))
                                    }

                                    // This is the only case with a real secondary action: it opens
                                    // the time sheet instead of taking the offered time.
                                    onAlertModalPrimaryClick = cta1Action
                                    onAlertModalSecondaryClick = cta2Action
                                    onAlertModalDismiss = cta1Action
                                    onAlertModalCancel = cta1Action
                                } else {
                                    alertModel =
                                        CNAlertModel(
                                            title = appContext.getString(R.string.checkout_alert_modal_order_throttled_closed_title, restaurantName),
                                            body = appContext.getString(R.string.checkout_alert_modal_order_throttled_closed_body),
                                            primaryButton = appContext.getString(R.string.checkout_alert_modal_order_throttled_closed_cta),
                                            isDismissable = false,
                                            data = err.code,
                                        )

                                    isPlaceOrderCTABlockedByError = true

                                    val action = {
                                        // Back to the restaurants: the whole ordering flow is left.
                                        mutableState.postValue(CheckoutVMData(CheckoutUiEvent.DISMISS_FLOW))
                                    }
                                    onAlertModalPrimaryClick = action
                                    onAlertModalSecondaryClick = {}
                                    onAlertModalDismiss = onAlertModalPrimaryClick
                                    onAlertModalCancel = onAlertModalPrimaryClick
                                }
                            }
                        }, {})
                )
            }
            else -> {
                // Unknown codes show the error's own message, or an empty body. All buttons do
                // nothing beyond closing.
                alertModel =
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_something_went_wrong_title),
                        body = err?.message ?: "",
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        data = err?.code,
                    )
                onAlertModalPrimaryClick = {}
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
        }
    }

    // Update our estimated times based on whether we have a local or API settled thing...
    private fun updateEstimatedFulfillmentTime() {
        // get the estimated time too, this could come from either the api shopping cart or the api order
        val fulfillmentMethod = apiShoppingCart?.fulfillmentMethod ?: apiOrder?.fulfillmentMethod
        // Takes the api cart's value, or else the api order's. A null value clears the estimate.
        val estimatedFulfillmentTime =
            apiShoppingCart?.estimatedFulfillmentTime ?: apiOrder?.estimatedFulfillmentTime

        // update model
        if (fulfillmentMethod == "pickup") {
            // Only the restaurant's pickup estimate is updated.
            restaurant?.fulfillment?.pickup?.estimatedFulfillmentTime = estimatedFulfillmentTime
        }
        // The cart is saved through the repository. observeShoppingCartChanges re-reads and
        // validates the cart only for a change notice that carries true.
        localShoppingCart?.let { localCart ->
            localCart.estimatedFulfillmentTime = estimatedFulfillmentTime
            disposable.add(
                shoppingCartRepository.addOrUpdate(
                    localCart,
                ).justSubscribe(),
            )
        }
    }

    /**
     * The screen calls these four methods. Each runs whatever callback the last alert bound, and a
     * no-op after a reset.
     */
    fun onAlertModalPrimaryClick() {
        onAlertModalPrimaryClick.invoke()
    }

    fun onAlertModalSecondaryClick() {
        onAlertModalSecondaryClick.invoke()
    }

    fun onAlertModalDismiss() {
        onAlertModalDismiss.invoke()
    }

    fun onAlertModalCancel() {
        onAlertModalCancel.invoke()
    }

    fun onBackClick() {
        // Back is ignored while an order is being submitted.
        if (!isSubmitOrderInProgress) {
            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.DISMISS,
                ),
            )
        }
    }

    /**
     * Only opens the order type screen. The cart is updated when that screen saves it and the
     * change stream picks it up.
     */
    fun onFulfillmentTypeClick() {
        mutableState.postValue(
            CheckoutVMData(
                state = CheckoutUiEvent.NAVIGATE_TO_ORDER_TYPE,
                restaurantId = restaurantId,
            ),
        )
    }

    fun onFulfillmentTimeClick() {
        mutableState.postValue(
            CheckoutVMData(
                state = CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME,
                restaurantId = restaurantId,
            ),
        )
    }

    fun onFulfillmentInstructionsClick() {
        // Acts only when an address is selected. The address is stored as a temporary confirm
        // address without waiting for the save, and the confirm screen opens.
        localShoppingCart?.let { localShoppingCart ->

            localShoppingCart.orderOptions?.let { orderOptions ->

                val selectedAddress = orderOptions.selectedAddress
                selectedAddress?.let { selectedAddress ->

                    disposable.add(
                        localPreferencesRepository.setTempConfirmAddress(
                            selectedAddress,
                        ).justSubscribe(),
                    )

                    mutableState.postValue(
                        CheckoutVMData(
                            state = CheckoutUiEvent.NAVIGATE_TO_CONFIRM_ADDRESS,
                        ),
                    )
                }
            }
        }
    }

    fun onFulfillmentInstructionsUpdated() {
        // Rebuilds only the fulfillment rows from the local cart. No validation runs.
        localShoppingCart?.let { localShoppingCart ->
            restaurant?.let { restaurant ->
                setupFulfillmentCards(localShoppingCart, restaurant)
            }
        }
    }

    fun onOrderSummaryItemClick(
        model: CNListOrderModel,
        position: Int,
    ) {
        // The row's id is matched with the item's client id, and an unmatched row does nothing.
        // The analytics event needs the restaurant, but the navigation does not.
        localShoppingCart?.items?.firstOrNull { it.clientId == model.id }?.let { item ->
            val catalogId = localShoppingCart?.menuId
            restaurant?.let {
                val mpEvent =
                    MPEventSelectMenuItem(
                        menuId = catalogId,
                        menuItemUI = item.menuItemUI,
                        restaurant = it,
                        source = "checkout",
                        position = position,
                    )

                mpEvent.logEvent()
            }

            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.NAVIGATE_TO_MENU_ITEM_MODAL,
                    restaurantId = restaurantId,
                    shoppingCartItemId = item.clientId,
                    menuId = localShoppingCart?.menuId,
                ),
            )
        }
    }

    fun onOrderSummaryItemRemoved(
        model: CNListOrderModel,
        position: Int,
    ) {
        // The row leaves the visible list at once, and the item leaves the cart, which is then
        // saved. Totals are refreshed only through the cart change stream.
        localShoppingCart?.items?.firstOrNull { it.clientId == model.id }?.let { item ->
            // remove our item from local stuff...
            orderSummaryList.remove(model)
            // yank from cart
            localShoppingCart?.let {
                it.items.remove(item)
                disposable.add(
                    shoppingCartRepository.addOrUpdate(
                        it,
                    ).justSubscribe(),
                )
            }
        }
    }

    fun onSingleUseItemSelected() {
        // A flip flop, if we are on, we are off, and if we are off we go on.
        localShoppingCart?.let {
            it.includeSingleUseItems = !it.includeSingleUseItems
            // The cart is validated again right away from memory. The new flag is not saved
            // through the repository here.
            validateOrder()
        }
    }

    fun onTipSelected(
        model: CNRadioButtonModel<Double>,
        position: Int,
    ) {
        // Other Tip is Special and should always open a modal...
        if (model.label == otherTipLabel) {
            // The Other row rebuilds the view and the tip options from the cart, which undoes the
            // selection the tap just made. It then opens the modal, so nothing changes until the
            // modal submits an amount.
            initiateView()
            localShoppingCart?.let { localShoppingCart ->
                apiShoppingCart?.let { apiShoppingCart ->
                    restaurant?.let { restaurant ->
                        setupTip(localShoppingCart, apiShoppingCart, restaurant)
                    }
                }
            }
            // Open the Modal, wait for the potential submission
            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.NAVIGATE_TO_OTHER_TIP_MODAL,
                    restaurantId = restaurantId,
                ),
            )
        } else {
            // Set the tip to nil if it is already that value. This cancels the selected value.
            if (localShoppingCart?.tip == model.value) {
                localShoppingCart?.tip = null
            } else {
                localShoppingCart?.tip = model.value
            }
            // For example, tapping 3.00 when the tip is already 3.00 clears it, and tapping 3.00
            // when the tip is 4.00 sets 3.00. Either way the cart is refreshed and validated
            // again.
            updateShoppingCart()
            validateOrder()
        }
    }

    fun onOtherTipModalCancelled() {
        // Restores the tip rows from the cart, which undoes the Other selection.
        initiateView()
        localShoppingCart?.let { localShoppingCart ->
            apiShoppingCart?.let { apiShoppingCart ->
                restaurant?.let { restaurant ->
                    setupTip(localShoppingCart, apiShoppingCart, restaurant)
                }
            }
        }
    }

    fun onOtherTipUpdate(amount: Double) {
        // round our value to 2 decimal places..
        val roundedAmount = amount.round(2)
        localShoppingCart?.let {
            // For example, 4.567 rounds to 4.57 and is set, while 0 or a negative amount removes
            // the tip. Either way the cart is validated again.
            if (roundedAmount > 0) {
                it.tip = roundedAmount
            } else {
                it.tip = null
            }
        }
        updateShoppingCart()
        validateOrder()
    }

    fun onPaymentCardClick() {
        // Only authenticated users choose a payment method here. Guests and any other user type go
        // to sign in.
        if (currentUserType is UserType.AuthenticatedUser) {
            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.NAVIGATE_TO_SELECT_PAYMENT_MODAL,
                    restaurantId = restaurantId,
                ),
            )
        } else {
            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW,
                ),
            )
        }
    }

    fun onPromoCardClick() {
        // Same rule as the payment row: only authenticated users reach the promo modal.
        if (currentUserType is UserType.AuthenticatedUser) {
            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.NAVIGATE_TO_PROMO_MODAL,
                    restaurantId = restaurantId,
                ),
            )
        } else {
            mutableState.postValue(
                CheckoutVMData(
                    state = CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW,
                ),
            )
        }
    }

    fun onEmailOptInClick() {
        // Changes only the row. The choice reaches the cart customer on the next
        // updateShoppingCart.
        emailOptIn?.let {
            emailOptIn = it.copy(selected = !it.selected)
        }
    }

    fun onSmsOptInClick() {
        smsOptIn?.let {
            smsOptIn = it.copy(selected = !it.selected)
        }
    }

    fun onEmailOptInLinkClick(annotatedStringRange: AnnotatedString.Range<String>) {
        // Opens the url stored on the row's data in a browser route, emitted from viewModelScope.
        // Nothing happens when there is no row.
        emailOptIn?.data?.let {
            viewModelScope.launch {
                val destinationRoute = NavigationRoutes.AppIntent.Browser(it.labelConfig.link.url)
                _event.emit(destinationRoute)
            }
        }
    }

    fun onSmsOptInLinkClick(annotatedStringRange: AnnotatedString.Range<String>) {
        val annotation = annotatedStringRange.item

        smsOptIn?.data?.let {
            viewModelScope.launch {
                val destinationRoute = NavigationRoutes.AppIntent.Browser(it.labelConfig.link.url)
                _event.emit(destinationRoute)
            }
        }
    }

    fun onSubTotalItemClick(item: CNOrderItemModel) {
        // Opens the explainer for the tapped total line and passes the line model along.
        mutableState.postValue(
            CheckoutVMData(
                state = CheckoutUiEvent.NAVIGATE_TO_SUBTOTAL_ITEM_EXPLAINER,
                subTotalModel = item,
            ),
        )
    }

    private fun placeOrderForAuthUser() {
        // The checks run in order and stop at the first one that fails: no payment, Google Pay
        // without a token, an invalid first or last name, no phone, then the tip prompt. The order
        // is submitted only when all of them pass. Each failure opens a screen or an alert, and
        // onPlaceOrderClick runs the chain again.
        val user = currentUserType.user
        val paymentMethod = selectedPaymentMethod

        if (paymentMethod == null) {
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_SELECT_PAYMENT_MODAL, restaurantId = restaurantId))
        } else if (paymentMethod.type == "GooglePay" && paymentMethod.token.isNullOrEmpty()) {
            // Google Pay needs a token. The prompt returns its data through
            // onGooglePayDataAvailable, which places the order again.
            requestGooglePayPrompt()
        } else if (!RegexLibrary.nameValidation.matches(user.firstName)
            || !RegexLibrary.nameValidation.matches(user.lastName)
        ) {
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_EDIT_NAME_MODAL))

        } else if (user.phone.number.isEmpty()) {
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_ADD_PHONE_MODAL))

        } else if(shouldShowTipSuggestion()) {
            // Marked as shown before the alert, so choosing No re-enters this method and goes
            // straight on to submission.
            hasShownTipPrompt = true
            alertModel = CNAlertModel(
                title = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_title),
                body = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_body),
                primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_yes),
                secondaryButton = appContext.getString(R.string.checkout_alert_modal_cta_no),
                data = "35003"
            )
            // Yes opens the custom tip modal. The order is placed only after the user taps Place
            // Order again.
            onAlertModalPrimaryClick = {
                mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_OTHER_TIP_MODAL, restaurantId = restaurantId))
            }

            onAlertModalSecondaryClick = {
                placeOrderForAuthUser()
            }

            // Dismissing or cancelling the alert leaves the order unplaced.
            onAlertModalDismiss = {}
            onAlertModalCancel = {}

        } else {
            submitOrder()
        }
    }

    private fun placeOrderForGuestUser() {
        // Same chain as for an authenticated user, except that a missing payment sends the guest
        // to sign in and there is no phone check.
        val user = currentUserType.user
        val paymentMethod = selectedPaymentMethod

        if (paymentMethod == null) {
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW))
        } else if (paymentMethod.type == "GooglePay" && paymentMethod.token.isNullOrEmpty()) {
            requestGooglePayPrompt()
        } else if (!RegexLibrary.nameValidation.matches(user.firstName)
            || !RegexLibrary.nameValidation.matches(user.lastName)
        ){
            mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_EDIT_NAME_MODAL))

        } else if (shouldShowTipSuggestion()) {
            hasShownTipPrompt = true
            alertModel = CNAlertModel(
                title = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_title),
                body = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_body),
                primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_yes),
                secondaryButton = appContext.getString(R.string.checkout_alert_modal_cta_no),
                data = "35003"
            )
            onAlertModalPrimaryClick = {
                mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_OTHER_TIP_MODAL, restaurantId = restaurantId))
            }

            onAlertModalSecondaryClick =  {
                placeOrderForGuestUser()
            }

            onAlertModalDismiss = {}
            onAlertModalCancel = {}

        } else {
            submitOrder()
        }
    }

    private fun submitOrder() {
        // Marked in progress before the token request, so back is ignored from here on.
        isSubmitOrderInProgress = true

        // The push token is requested first. The complete listener submits whether that request
        // succeeded or failed, and the token is on the cart only when the success listener ran.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
            localShoppingCart?.meta?.pushNotification = PushNotification(token)
        }.addOnCompleteListener {
            localShoppingCart?.let {

                // Clears earlier results and alerts, so handleErrors then reads only this
                // submission's order.
                resetLocalValues()

                disposable.add(
                    orderRepository.submitOrder(shoppingCart = it)
                        .subscribe(
                            { result ->
                                isSubmitOrderInProgress = false

                                when (result) {
                                    is CNSuccess -> {
                                        // Only guests keep the order guid. It is passed to polling
                                        // and to the order screens.
                                        orderGuid = if (currentUserType is UserType.AuthenticatedUser) {
                                            null
                                        } else {
                                            result.value.guid
                                        }
                                        // A returned order goes through the same status handling
                                        // as each poll.
                                        handleOrderSuccess(result.value)
                                    }
                                    is CNFailure -> {
                                        handleOrderError(result.error)
                                    }
                                }
                            },
                            { error ->
                                Timber.e(error)
                                // An Rx error, as opposed to a CNFailure, shows a failure alert
                                // without a title and clears the in-progress flag.
                                alertModel = CNAlertModel(
                                    body = appContext.getString(R.string.checkout_alert_modal_submitorder_failure_body),
                                    primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                                    secondaryButton = null
                                )
                                onAlertModalPrimaryClick = SubmitOrderPrimaryClick
                                onAlertModalSecondaryClick = SubmitOrderSecondaryClick
                                onAlertModalDismiss = SubmitOrderDismiss
                                onAlertModalCancel = SubmitOrderCancel
                                isSubmitOrderInProgress = false
                            }
                        )
                )
            }
        }
    }

    //region Event Listeners
    fun onLoyaltyLearnMoreClick()  {
        // Track user interactions with the learn more button
        MPGenericSelectEvent(source = "checkout", name = "learn-more-loyalty").logEvent()

        // The row's data decides the modal. Progress data shows the user's count, a restaurant
        // program shows zero of its threshold, and anything else is only logged.
        val loyalty = loyaltyReward?.data

        if (loyalty is CustomerRewards) {
            // Only the first reward progress card is used
            val rewardProgress = loyalty.progressCards.firstOrNull()
            if (rewardProgress != null) {
                val header = rewardProgress.rewardsProgressMessage
                val learnMoreTitle = rewardProgress.learnMoreTitle
                val learnMoreBody = rewardProgress.learnMoreDescription
                val rewardAwardCount = rewardProgress.numberOfQualifiedOrders
                val rewardThreshold = rewardProgress.orderThreshold

                // For example, 3 qualified orders with a threshold of 5 gives a sticker card of 3
                // and 5.
                val data = CNStickerCardModel(rewardAwardCount, rewardThreshold)
                mutableState.postValue(
                    CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL, rewardLearnMoreData = RewardLearnMoreViewModel.RewardLearnMoreVMData(
                        title = header,
                        stickerCardModel = data,
                        learnMoreTitle = learnMoreTitle,
                        learnMoreDescription = learnMoreBody,
                        isLogin = false
                    ))
                )
            }
        } else if (loyalty is RestaurantReward) {
            val header = appContext.getString(R.string.rewards_modal_noloaylty_title)
            val learnMoreTitle = loyalty.learnMoreTitle
            val learnMoreBody = loyalty.learnMoreDescription
            // The user is not enrolled, so no orders count yet.
            val rewardAwardCount = 0
            val rewardThreshold = loyalty.orderThreshold

            val data = CNStickerCardModel(rewardAwardCount, rewardThreshold)
            // Sign-in is asked for only when the user is not authenticated.
            mutableState.postValue(
                CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL, rewardLearnMoreData = RewardLearnMoreViewModel.RewardLearnMoreVMData(
                    title = header,
                    stickerCardModel = data,
                    learnMoreTitle = learnMoreTitle,
                    learnMoreDescription = learnMoreBody,
                    isLogin = currentUserType !is UserType.AuthenticatedUser
                ))
            )
        } else {
            Timber.e("NA Reward $loyalty")
        }
    }

    fun onLoyaltyCheckedChangeClick(isChecked: Boolean) {
        // Update loyalty switch state
        this.loyaltyReward = this.loyaltyReward?.copy(isChecked = isChecked)
    }

    fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        // For an authenticated user, the saved card list is kept in step. A card with the same id
        // takes the new cvv; otherwise a new method that is neither a wallet nor local is put
        // first. Nothing is saved to the repository here.
        when (currentUserType) {
            is UserType.AuthenticatedUser -> {
                currentUserType.user.billing.cards?.let { savedPaymentMethods ->
                    // Update the previously selected card in case its cvv differs from the one selected
                    savedPaymentMethods.find { it.id == paymentMethod.id }?.let {
                        it.cvv = paymentMethod.cvv
                    } ?: run {
                        // Don't add Google Pay, Apple Pay or local cards to the list of saved payments
                        val isSavedPayment = when (paymentMethod.type) {
                            "GooglePay", "ApplePay" -> { false }
                            else -> !paymentMethod.isLocal
                        }

                        if (isSavedPayment) {
                            savedPaymentMethods.add(0, paymentMethod)
                        }
                    }
                }

                selectedPaymentMethod = paymentMethod
                isPaymentMethodUserSelected = true

                // The cart customer and the payment row are rebuilt, but no validation runs.
                updateShoppingCart()
                setupPaymentCard()
            }
            is UserType.GuestUser -> {
                selectedPaymentMethod = paymentMethod
                isPaymentMethodUserSelected = true

                updateShoppingCart()
                setupPaymentCard()
            }
            else -> {
                // Any other user type changes nothing and is only logged.
                Timber.e("This method is only for authenticated and guest users. Current User is not Authenticated.")
            }
        }
    }

    fun onNoPaymentMethodSelectedFromModal() {
        // Clears the choice so that the next updateShoppingCart can fall back to Google Pay or a
        // saved card.
        selectedPaymentMethod = null
        isPaymentMethodUserSelected = false
        updateShoppingCart()
        setupPaymentCard()
    }

    fun onRemoveExpiredItems() {
        // Expired items are worked out again from the current errors. Nothing happens when there
        // is neither an api cart nor an api order.
        getExpiredItems()?.let { expiredItems ->
            localShoppingCart?.let { shoppingCart ->
                shoppingCart.items.removeIf { localCartItem ->
                    // Matches by id only. The trimmed cart is then saved through the repository.
                    expiredItems.any { it.id == localCartItem.id }
                }
                disposable.add(
                    shoppingCartRepository.addOrUpdate(shoppingCart)
                        .justSubscribe()
                )
            }
        }
    }

    fun onGooglePayAvailabilityUpdate(googlePayWithCardAvailable: Boolean) {
        // The cart and the payment row are refreshed at once, so Google Pay can become the
        // default.
        isGooglePayAvailable = googlePayWithCardAvailable
        updateShoppingCart()
        setupPaymentCard()
    }

    fun onGooglePayDataAvailable(googlePayData: GooglePayData?) {
        // A null result only ends the prompt spinner. Otherwise the data becomes the payment,
        // guests are identified for analytics with it, and placement starts again.
        this.googlePayData = googlePayData
        isGooglePayPromptInProgress = false
        googlePayData?.let { googlePay ->
            val paymentMethod = PaymentMethod(googlePay)

            if (currentUserType is UserType.GuestUser) {
                MParticleAnalytics.identify(googlePay)
            }

            onPaymentMethodSelected(paymentMethod)
            onPlaceOrderClick()
        }
    }

    fun onPlaceOrderClick() {
        // The analytics event records the payment type from before the cart is refreshed.
        MParticleAnalytics.selectPurchase(selectedPaymentMethod?.type)

        updateShoppingCart()

        // Each tap gets a fresh set of seven polling delays.
        resetOrderPollingDelay()

        when (currentUserType) {
            is UserType.AuthenticatedUser -> placeOrderForAuthUser()
            is UserType.GuestUser -> placeOrderForGuestUser()
            else -> {
                // other user types place no order
            }
        }
    }

    //endregion

    // =============================================================================================
    // CHECKOUT METHODS SECTION (When Order is submitted) + Order Polling
    // =============================================================================================

    /** Initiate a process to fetch order details */
    private fun fetchOrderUpdates() {
        isOrderPollingInProgress = true

        // Polling needs a submitted order. Without one it stops with a log and the screen does not
        // change.
        apiOrder?.let {
            // Takes the next delay, and each result is handed on only after that many seconds.
            // When the queue is empty the status is treated as unknown. For example, after seven
            // polls that return no final status, the eighth call finds the queue empty.
            orderPollingDelay.pollFirst()?.let { pollingInterval ->
                disposable.add(
                    orderRepository.fetchById(it.id ?: "", orderGuid)
                        .delay(pollingInterval, TimeUnit.SECONDS)
                        .subscribe({ cnResult ->
                            when (cnResult) {
                                is CNSuccess -> handleOrderSuccess(cnResult.value)
                                is CNFailure -> handleOrderError(cnResult.error)
                            }
                        }, { error ->
                            Timber.e(error)
                            // An Rx error ends polling and takes the unknown-status path.
                            isOrderPollingInProgress = false
                            handleUnknownOrderStatus()
                        })
                )
            } ?: run {
                isOrderPollingInProgress = false
                handleUnknownOrderStatus()
                Timber.e("No more polling values left for Order Payment Status")
            }
        } ?: run {
            isOrderPollingInProgress = false
            Timber.e("No Order Info Received")
        }
    }

    /**
     * Handle case when Order Info was successfully fetched from API call.
     *
     * @param orderInfo Order data that was successfully fetched from API.
     * */
    private fun handleOrderSuccess(orderInfo: Order) {
        // Stores the order and takes on any card or address it returned before deciding what its
        // status means.
        apiOrder = orderInfo
        handleLocalCardAndAddressOnOrderUpdate()

        // Accepted, Submitted and Canceled end the flow as a success. Declined shows a card error.
        // Any other status polls again.
        when (orderInfo.status) {
            "Accepted", "Submitted", "Canceled" -> {
                isSubmitOrderInProgress = false
                isOrderPollingInProgress = false
                val bundle = Bundle()
                // Logs a purchase event in USD, with the total due as the price when it is
                // present.
                bundle.putString("currency", "USD")
                orderInfo.totalDue?.let { bundle.putDouble("price", it) }
                FirebaseAnalytics.getInstance(appContext).logEvent("purchase", bundle)
                localShoppingCart?.let { MParticleAnalytics.purchaseSuccess(it, apiShoppingCart, restaurant, orderInfo) }
                orderInfo.fulfillmentMethod?.let {
                    // Stores the fulfillment method under a shared preferences key.
                    SpStorage.saveStringKey(appContext, "fulfillmentKey", it)
                }
                // Clearing drops the pending requests in this group. The cart clear is added after
                // it, so it still runs.
                disposable.clear()
                disposable.add(shoppingCartRepository.clearAll().justSubscribe())
                // A local card is replaced by the card the order returned, and that card is added
                // to the user's cards.
                if (selectedPaymentMethod?.isLocal == true) {
                    orderInfo.customer?.billing?.card?.let { card ->
                        selectedPaymentMethod = card
                        currentUserType.user.billing.cards?.add(card)
                    }
                }
                memoryStorage.menuTime = null
                memoryStorage.recentOrderId = null
                // A feature flag picks the post-purchase screen, which gets the whole order;
                // otherwise the order detail screen gets the order id. Both carry the guest guid.
                if (LaunchDarklyUtil.FeatureFlag.getBooleanVariant("post-purchase-impact-score")) {
                    mutableState.postValue(
                        CheckoutVMData(
                            CheckoutUiEvent.NAVIGATE_TO_POST_PURCHASE_IMPACT, null, restaurantId, null, null, null, orderGuid, null,
                            null, null, null, null, null, orderInfo
                        )
                    )
                } else {
                    mutableState.postValue(
                        CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_ORDER_DETAIL, null, restaurantId, orderInfo.id, null, null, orderGuid)
                    )
                }
            }
            "Declined" -> {
                // Order is Declined - need to display error screen
                isSubmitOrderInProgress = false
                isOrderPollingInProgress = false
                MParticleAnalytics.purchaseFailure(
                    orderInfo.customer?.billing?.card?.type.orEmpty(),
                    orderInfo.errors?.firstOrNull()?.message
                )
                disposable.clear()
                // The first error message, or null for the default body, goes to the card error
                // handling.
                orderInfo.errors?.firstOrNull()?.message.let { handleCardErrors(it) }
            }
            else -> fetchOrderUpdates()
        }
    }

    /** Function to handle order errors when there is an unexpected response. */
    private fun handleUnknownOrderStatus() {
        // Blocks placing again, then removes the local payment and the cart. Only after both
        // complete does the unknown-status screen open with the order id. A failure in either step
        // is logged and no screen opens.
        isPlaceOrderCTABlockedByError = true
        disposable.add(
            userRepository.removeLocalPayment()
                .andThen(shoppingCartRepository.remove(restaurantId))
                .subscribe(
                    {
                        mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_UNKNOWN_PAYMENT_STATUS, null, null, apiOrder?.id))
                    },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Handle order Errors.
     *
     * @param error The error object.
     * */
    private fun handleOrderError(error: CNError<Order>) {
        // Both request flags are cleared before the error is mapped, so the spinner stops in every
        // branch.
        isSubmitOrderInProgress = false
        isOrderPollingInProgress = false

        when (error) {
            is CNError.NetworkError -> {
                // A network error's order replaces apiOrder, so handleErrors can read its errors.
                apiOrder = error.value
                handleLocalCardAndAddressOnOrderUpdate()

                // Codes 666 and 504 show the failure alert. Any other code of 500 or more treats
                // the status as unknown. Lower codes are mapped through the order's errors, just
                // like validation errors.
                if (error.httpCode == 666 || error.httpCode == 504) {
                    val errorMsg = appContext.getString(
                        R.string.checkout_alert_modal_submitorder_failure_body
                    )
                    MParticleAnalytics.purchaseFailure(
                        error.value?.customer?.billing?.card?.type.orEmpty(),
                        errorMsg
                    )
                    alertModel =
                        CNAlertModel(
                            null,
                            appContext.getString(R.string.checkout_alert_modal_submitorder_failure_body),
                            null,
                            appContext.getString(R.string.checkout_alert_modal_cta_okay),
                            null,
                            false,
                            null
                        )

                    onAlertModalPrimaryClick = { }
                    onAlertModalSecondaryClick = { }
                    onAlertModalDismiss = { }
                    onAlertModalCancel = { }
                } else if (error.httpCode >= 500) {
                    handleUnknownOrderStatus()
                } else {
                    handleErrors()
                }
            }
            is CNError.InternalError -> {
                // An internal error always shows the failure alert, and the analytics event
                // records the selected payment type.
                val errorMsg = appContext.getString(
                    R.string.checkout_alert_modal_submitorder_failure_body
                )
                MParticleAnalytics.purchaseFailure(
                    selectedPaymentMethod?.type.orEmpty(),
                    errorMsg
                )
                alertModel =
                    CNAlertModel(
                        null,
                        appContext.getString(R.string.checkout_alert_modal_submitorder_failure_body),
                        null,
                        appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        null,
                        false,
                        null
                    )
                onAlertModalPrimaryClick = { }
                onAlertModalSecondaryClick = { }
                onAlertModalDismiss = { }
                onAlertModalCancel = { }
            }
        }
    }

    /**
     * Function to handle card errors resulting from order submission.
     *
     * @param errorText The error message associated with the error or null.
     * */
    private fun handleCardErrors(errorText: String?) {
        // An authenticated user with a card goes to edit that payment method. Google Pay users and
        // guests get an alert with the given text, or a default body.
        if (currentUserType is UserType.AuthenticatedUser) {
            if (selectedPaymentMethod?.type == "GooglePay") {
                alertModel =
                    CNAlertModel(
                        appContext.getString(R.string.checkout_alert_modal_something_went_wrong_title),
                        errorText
                            ?: appContext.getString(R.string.checkout_alert_modal_card_error_body),
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay)
                    )
                onAlertModalPrimaryClick = { }
                onAlertModalSecondaryClick = { }
                onAlertModalDismiss = { }
                onAlertModalCancel = { }
            } else {
                mutableState.postValue(
                    CheckoutVMData(
                        CheckoutUiEvent.NAVIGATE_TO_EDIT_PAYMENT_METHOD, null, null, null, null, null, null, null, null, null,
                        null, null, selectedPaymentMethod
                    )
                )
            }
        } else {
            alertModel =
                CNAlertModel(
                    appContext.getString(R.string.checkout_alert_modal_something_went_wrong_title),
                    errorText
                        ?: appContext.getString(R.string.checkout_alert_modal_card_error_body),
                    primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay)
                )
            onAlertModalPrimaryClick = { }
            onAlertModalSecondaryClick = { }
            onAlertModalDismiss = { }
            onAlertModalCancel = { }
        }
    }

    /**
     * Replace the local payment method and address with the ones returned on the order.
     * */
    private fun handleLocalCardAndAddressOnOrderUpdate() {
        // Collects whether anything changed, so the cart is refreshed only once at the end.
        var shouldUpdateShoppingCart = false

        apiOrder?.let { order ->
            if (selectedPaymentMethod?.isLocal == true) {
                order.customer?.billing?.let { paymentTransaction ->
                    var payment = paymentTransaction.card
                    // The order's single card is used first; otherwise the card marked as last
                    // submitted.
                    if (null == payment) {
                        payment = paymentTransaction.cards?.firstOrNull { it.isLastSubmitted == true }
                    }
                    payment?.let { unthrowablePayment ->
                        selectedPaymentMethod = unthrowablePayment
                        currentUserType.user.billing.cards?.add(unthrowablePayment)
                        // The local copy is removed from storage once the order has returned the
                        // saved card.
                        disposable.add(userRepository.removeLocalPayment().justSubscribe())
                        shouldUpdateShoppingCart = true
                    }
                }
            }
        }

        localShoppingCart?.let {
            // Only an address without an id is replaced, by the order's address or else the one
            // marked as last submitted.
            if (it.orderOptions.selectedAddress?.id == null) {
                apiOrder?.customer?.delivery?.let { delivery ->
                    val address = delivery.address
                        ?: delivery.addresses?.firstOrNull { address -> address.isLastSubmitted == true }
                    address?.let { unthrowableAddress ->
                        localShoppingCart?.let { unthrowableCart ->
                            unthrowableCart.orderOptions.selectedAddress = unthrowableAddress
                            shouldUpdateShoppingCart = true
                        }
                    }
                }
            }
        }

        if (shouldUpdateShoppingCart) {
            updateShoppingCart()
        }
    }

    // =============================================================================================
    // END OF CHECKOUT METHODS SECTION (When Order is submitted)
    // =============================================================================================

    private fun checkForWarnings() {
        // With warnings, a 35003 warning that carries a Discount shows the unavailable promo
        // alert. Without warnings, a guest with an available discount records it and sees the
        // marketing modal once.
        with(apiShoppingCart?.warnings) {
            if (this.isNullOrEmpty().not()) {
                val unavailableDiscount =
                    apiShoppingCart?.warnings?.filter { it.code == "35003" }
                        ?.mapNotNull { it.value as? Discount }?.firstOrNull()
                if (unavailableDiscount != null) {
                    val alertData = CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_unavailable_promo_title),
                        body = unavailableDiscount.descriptionText ?: "",
                        primaryButton = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        data = "35003"
                    )
                    alertModel = alertData
                    onAlertModalPrimaryClick = {}
                    onAlertModalSecondaryClick = {}
                    onAlertModalDismiss = {}
                    onAlertModalCancel = {}
                }

                // Set whether or not the alert showed: it becomes the first applied discount, or
                // null.
                localShoppingCart?.expectedAvailableDiscountId =
                    apiShoppingCart?.discounts?.firstOrNull()?.id
            } else {
                val lastAvailableDiscount = apiShoppingCart?.availableDiscounts?.firstOrNull()
                // Authenticated users get nothing on this path.
                if (lastAvailableDiscount != null && currentUserType is GuestUser) {
                    localShoppingCart?.expectedAvailableDiscountId = lastAvailableDiscount.id

                    if (hasShownMarketingModalAlready.not()) {
                        hasShownMarketingModalAlready = true
                        exposeLoginPromptMarketingModalModel(lastAvailableDiscount)
                    }
                }
            }
        }
    }

    private fun exposeLoginPromptMarketingModalModel(discount: Discount) {
        // Posts the modal only when the use case returns a model. Failures and empty results are
        // ignored.
        disposable.add(getMarketingModalModelUseCase.getCheckoutLoginPromptMarketingModalModel(discount).subscribe(
            { result ->
                val model = result.valueOrNull()
                if (model != null) {
                    mutableState.postValue(CheckoutVMData(CheckoutUiEvent.NAVIGATE_TO_MARKETING_MODAL, marketingModalModel = model))
                }
            },
            { }
        ))
    }

    // <editor-fold desc="Model Data Transformers">
    private fun shouldShowTipSuggestion(): Boolean {
        // All four conditions must hold: no tip set, the prompt not yet shown, a delivery order,
        // and a delivery area that allows tips. A tip of 0.0 is not null, so it stops the prompt.
        // The fulfillment method is copied from the delivery type in validateOrder.
        val shouldShowTipPrompt =
            (localShoppingCart?.tip == null) &&
                    (hasShownTipPrompt.not()) &&
                    (localShoppingCart?.fulfillmentMethod == "delivery") &&
                    (apiShoppingCart?.area?.isTipAllowed == true)

        return shouldShowTipPrompt
    }

    // </editor-fold>

    // <editor-fold desc="Google Pay">
    private fun requestGooglePayPrompt() {
        // Needs a validated total. Without an api cart no prompt opens and the in-progress flag
        // stays false. The amount is sent as the Double's string form.
        apiShoppingCart?.total?.toDouble()?.let { total ->
            isGooglePayPromptInProgress = true
            mutableState.postValue(
                CheckoutVMData(
                    CheckoutUiEvent.NAVIGATE_TO_GOOGLE_PAY_MODAL,
                    googlePayAmount = total.toString()
                )
            )
        }
    }

    // </editor-fold>

    // <editor-fold desc="Shopping Cart Customer">

    private fun getShoppingCartCustomer(): User {
        // Always returns a new User. updateShoppingCart replaces the cart's customer with it every
        // time.
        val customerData = User()

        when (val userType = currentUserType) {
            is AuthenticatedUser -> {
                // Copies the authenticated user's profile, the selected payment and the loyalty
                // switch. rewardsOptedIn is null when there is no loyalty row or its switch has no
                // state.
                customerData.apply {
                    firstName = userType.user.firstName
                    lastName = userType.user.lastName
                    id = userType.user.id
                    email = userType.user.email
                    billing = Billing()
                    billing?.card = selectedPaymentMethod
                    phone = userType.user.phone
                    isOptout = userType.user.isOptout

                    rewardsOptedIn = loyaltyReward?.isChecked
                }
            }
            is GuestUser -> {
                // Guests are filled in only from Google Pay data. Without it, the customer has no
                // name, email, phone or billing.
                googlePayData?.apply payData@{
                    // The first word of the billing name is the first name, and the remaining
                    // words, joined by spaces, are the last name. A one-word name gives an empty
                    // last name.
                    val nameParts = billingName.split(" ")
                    // The guest's own user object is updated too, so the name checks in
                    // placeOrderForGuestUser see these values.
                    currentUserType.user.apply {
                        firstName = nameParts.firstOrNull() ?: ""
                        lastName = nameParts.subList(1, nameParts.size).joinToString(" ")
                        email = this@payData.email
                        phone = Phone(phoneNumber.getNumbersOnly())
                    }

                    customerData.firstName = currentUserType.user.firstName
                    customerData.lastName = currentUserType.user.lastName
                    customerData.email = currentUserType.user.email
                    customerData.phone = currentUserType.user.phone

                    customerData.billing = Billing()
                    customerData.billing?.card = selectedPaymentMethod
                }
            }
            else -> {
                // other user types get no customer details
            }
        }

        // Disable and remove the curbside config
        customerData.curbside = null

        // Delivery carries the selected address, and any other type clears delivery.
        if (localShoppingCart?.orderOptions?.selectedDeliveryType == "delivery") {
            customerData.delivery = Delivery(
                address = localShoppingCart?.orderOptions?.selectedAddress
            )
        } else {
            customerData.delivery = null
        }

        val emailOptIn = emailOptIn?.selected
        val smsOptIn = smsOptIn?.selected
        // Consent is sent only when at least one of the two rows exists. With neither row it is
        // null.
        customerData.userRestaurantMarketingConsent = UserRestaurantMarketingConsent(
            emailOptIn,
            smsOptIn
        ).takeIf { it.smsOptIn != null || it.emailOptIn != null }

        return customerData
    }

    // </editor-fold>

    // <editor-fold desc="ViewModelInitializer">

    override fun onCleared() {
        super.onCleared()
        // Disposing both groups stops pending requests and the repository observers.
        disposable.dispose()
        observersDisposable.dispose()
    }

    // </editor-fold>

    data class CheckoutResultsData(
        val shoppingCartResult: CNResultBase<ShoppingCart, ShoppingCart>,
        val restaurantResult: CNResultBase<Restaurant, Restaurant>,
        val currentUser: CNResultBase<UserType, UserType>,
        val customerReward: CNResultBase<RewardsList, RewardsList>
    )

    /** UI events and navigation targets carried in [CheckoutVMData.state]. */
    @IntDef(
        CheckoutUiEvent.DISMISS,
        CheckoutUiEvent.DISMISS_FLOW,
        CheckoutUiEvent.RESTART_APP,
        CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME,
        CheckoutUiEvent.NAVIGATE_TO_ORDER_TYPE,
        CheckoutUiEvent.NAVIGATE_TO_CONFIRM_ADDRESS,
        CheckoutUiEvent.NAVIGATE_TO_SELECT_PAYMENT_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_SUBTOTAL_ITEM_EXPLAINER,
        CheckoutUiEvent.NAVIGATE_TO_OTHER_TIP_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_MENU_ITEM_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_GOOGLE_PAY_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_MARKETING_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_EDIT_PAYMENT_METHOD,
        CheckoutUiEvent.NAVIGATE_TO_PROMO_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_EDIT_NAME_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_ADD_PHONE_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_ORDER_DETAIL,
        CheckoutUiEvent.NAVIGATE_TO_POST_PURCHASE_IMPACT,
        CheckoutUiEvent.NAVIGATE_TO_UNKNOWN_PAYMENT_STATUS,
        CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW,
        CheckoutUiEvent.NAVIGATE_TO_CVV_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_EXPIRED_ITEMS_MODAL,
    )
    /**
     * Runtime retention and these targets let the annotation mark CheckoutVMData.state, so lint
     * checks the values passed there against the IntDef list.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class CheckoutUiEvent {
        companion object {
            const val DISMISS = 0
            const val DISMISS_FLOW = 1
            const val RESTART_APP = 2
            const val NAVIGATE_TO_ORDER_TIME = 3
            const val NAVIGATE_TO_ORDER_TYPE = 4
            const val NAVIGATE_TO_CONFIRM_ADDRESS = 5
            const val NAVIGATE_TO_SELECT_PAYMENT_MODAL = 6
            const val NAVIGATE_TO_SUBTOTAL_ITEM_EXPLAINER = 7
            const val NAVIGATE_TO_OTHER_TIP_MODAL = 8
            const val NAVIGATE_TO_MENU_ITEM_MODAL = 9
            const val NAVIGATE_TO_GOOGLE_PAY_MODAL = 10
            const val NAVIGATE_TO_MARKETING_MODAL = 11
            const val NAVIGATE_TO_EDIT_PAYMENT_METHOD = 12
            const val NAVIGATE_TO_PROMO_MODAL = 13
            const val NAVIGATE_TO_EDIT_NAME_MODAL = 14
            const val NAVIGATE_TO_ADD_PHONE_MODAL = 15
            const val NAVIGATE_TO_UNKNOWN_PAYMENT_STATUS = 16
            const val NAVIGATE_TO_AUTH_FLOW = 17
            const val NAVIGATE_TO_CVV_MODAL = 18
            const val NAVIGATE_TO_EXPIRED_ITEMS_MODAL = 19
            const val NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL = 20
            const val NAVIGATE_TO_ORDER_DETAIL = 21
            const val NAVIGATE_TO_POST_PURCHASE_IMPACT = 22
        }
    }

    /**
     * Most events fill only a few fields. Several callers pass arguments by position: for example,
     * handleOrderSuccess puts the order id fourth and the guid seventh. Inserting or reordering
     * fields therefore changes what those calls mean.
     */
    data class CheckoutVMData(
        @CheckoutUiEvent val state: Int,
        val error: Error? = null,
        val restaurantId: String? = null,
        var orderId: String? = null,
        val shoppingCartItemId: String? = null,
        val menuId: String? = null,
        val orderGuid: String? = null,
        val googlePayAmount: String? = null,
        val marketingModalModel: CNMarketingModalModel? = null,
        val subTotalModel: CNOrderItemModel? = null,
        val expiredItems: List<ShoppingCartItem>? = null,
        val shoppingCart: ShoppingCart? = null,
        val selectedPaymentMethod: PaymentMethod? = null,
        val order: Order? = null,
        val rewardLearnMoreData: RewardLearnMoreViewModel.RewardLearnMoreVMData? = null,
    )

    data class MarketingConsentInfoData(
        val title: String,
        val message: String,
        val linkText: String,
        val linkUrl: String
    )
}
