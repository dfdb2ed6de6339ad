/*
 * Drives an order detail screen. It loads one order by the id and optional guid from the saved
 * state, builds a list of card models and a help type from it on a computation thread, and
 * publishes them as Compose state, while one-off navigation and dialog requests go out through
 * uiEvent. Reloads come from the first load in init, from order-adjustment and matching
 * push-notification streams, from retry and refresh clicks, and from a login round-trip, and an
 * optional 60-second poll keeps a current order up to date. The order from the last successful
 * load, held in orderDetail, is shared by the dock button, the click handlers and the polling
 * checks, and any failure clears it. Reorder runs in three steps: a use-case check, then a walk
 * over the cart's errors and warnings, then saving the cart before the menu navigation event.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.models.CSATMParticleOrderingData
import com.garrero.discover.models.ReorderShoppingCart
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.convertToCNCardIntroModel
import com.garrero.discover.services.extensions.convertToCNCardOrderSummaryModel
import com.garrero.discover.services.extensions.convertToCNCardOrderTotalModel
import com.garrero.discover.services.extensions.convertToCNCardPaymentInfoModel
import com.garrero.discover.services.extensions.convertToCNCardProgressModel
import com.garrero.discover.services.extensions.convertToCNListOrderModel
import com.garrero.discover.services.extensions.convertToCNRestaurantMarkerModel
import com.garrero.discover.services.launchDarkly.LaunchDarklyFlagKey
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil.HelpType
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.usecase.order.ValidateReorder
import com.garrero.discover.services.utils.NotificationUtils
import com.garrero.discover.services.utils.RatingUtil
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.models.CNBannerModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardFlexDeliveryModel
import com.garrero.library.ui.models.CNCardIntroModel
import com.garrero.library.ui.models.CNDockButtonSingleModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.models.Order
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.Warning
import com.zalrofen.services.extensions.getFormattedPhoneNumber
import com.zalrofen.services.extensions.convertToLocalDateTime
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.storage.SpStorage
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * The two Scheduler parameters split the work: mainScheduler receives every result that touches
 * state or uiEvent, and computationScheduler runs list building, validation and timers. Every Rx
 * subscription made here goes into one CompositeDisposable.
 */
@HiltViewModel
class OrderDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val orderRepository: OrderRepository,
    private val validateReorder: ValidateReorder,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val pushNotificationRepository: PushNotificationRepository,
    private val userRepository: UserRepository,
    private val restaurantRepository: RestaurantRepository,
    private val moshi: Moshi,
    @ApplicationContext private val appContext: Context,
    private val mainScheduler: Scheduler,
    private val computationScheduler: Scheduler
) : ViewModel() {

    /**
     * Int constants for uiState. The annotation only marks Int types for lint checks and does not
     * limit the values at runtime.
     */
    @Target(AnnotationTarget.TYPE)
    @IntDef(
        OrderDetailUiState.DISPLAY_LOADING,
        OrderDetailUiState.DISPLAY_ORDER_DETAIL,
        OrderDetailUiState.DISPLAY_ERROR
    )
    annotation class OrderDetailUiState {
        companion object {
            /**
             * LOADING is set when each fetch or reorder step starts and when polling is disabled
             * for a current order. The other two values are set when a load or reorder step
             * finishes.
             */
            const val DISPLAY_LOADING = 0
            const val DISPLAY_ORDER_DETAIL = 1
            const val DISPLAY_ERROR = 2
        }
    }

    @Target(AnnotationTarget.TYPE)
    @IntDef(
        OrderDetailUiEvent.NAVIGATE_CLOSE,
        OrderDetailUiEvent.NAVIGATE_TO_MENU,
        OrderDetailUiEvent.NAVIGATE_TO_MENU_W_REORDER,
        OrderDetailUiEvent.NAVIGATE_TO_HELP,
        OrderDetailUiEvent.NAVIGATE_TO_LOGIN,
        OrderDetailUiEvent.DISPLAY_ITEM_EXPLAINER,
        OrderDetailUiEvent.CALL_RESTAURANT,
        OrderDetailUiEvent.GET_DIRECTIONS,
        OrderDetailUiEvent.TRACK_DELIVERY,
        OrderDetailUiEvent.DISPLAY_REORDER_ERROR,
        OrderDetailUiEvent.DISPLAY_REORDER_WARNING_CURBSIDE_UNAVAILABLE,
        OrderDetailUiEvent.DISPLAY_REORDER_WARNING_DELIVERY_UNAVAILABLE,
        OrderDetailUiEvent.DISPLAY_REORDER_WARNING_ITEMS_UNAVAILABLE,
        OrderDetailUiEvent.DISPLAY_REORDER_UNAVAILABLE,
        OrderDetailUiEvent.CONTINUE_WITH_REORDER,
        OrderDetailUiEvent.DISPLAY_CUSTOMER_SATISFACTION_SURVEY,
        OrderDetailUiEvent.DISPLAY_POST_ORDER_ADJUSTMENT,
        OrderDetailUiEvent.NAVIGATE_TO_MOMENT_SCIENCE_ADS,
        OrderDetailUiEvent.START_ORDER_TRACKER
    )
    /**
     * Values are compared as plain ints, and the list order above does not follow the numbers.
     */
    annotation class OrderDetailUiEvent {
        companion object {
            /**
             * Each value travels as the event field of an OrderDetailVMData sent through uiEvent.
             * The numbers are only compared, so a new value needs to be unique and listed in the
             * IntDef above.
             */
            const val NAVIGATE_CLOSE = 1
            const val NAVIGATE_TO_MENU = 2
            const val NAVIGATE_TO_MENU_W_REORDER = 3
            const val NAVIGATE_TO_HELP = 4
            const val GET_DIRECTIONS = 5
            const val CALL_RESTAURANT = 6
            const val DISPLAY_ITEM_EXPLAINER = 7
            const val TRACK_DELIVERY = 8
            const val DISPLAY_REORDER_ERROR = 9
            const val DISPLAY_REORDER_WARNING_CURBSIDE_UNAVAILABLE = 10
            const val DISPLAY_REORDER_WARNING_DELIVERY_UNAVAILABLE = 11
            const val DISPLAY_REORDER_WARNING_ITEMS_UNAVAILABLE = 12
            const val DISPLAY_REORDER_UNAVAILABLE = 13
            const val DISPLAY_CUSTOMER_SATISFACTION_SURVEY = 14
            const val CONTINUE_WITH_REORDER = 15
            const val START_ORDER_TRACKER = 16
            const val DISPLAY_POST_ORDER_ADJUSTMENT = 17
            const val NAVIGATE_TO_LOGIN = 18
            const val NAVIGATE_TO_MOMENT_SCIENCE_ADS = 19
        }
    }

    /**
     * One-shot payload for uiEvent. event picks the action, and only the fields its sender fills
     * are non-null: CALL_RESTAURANT carries just restaurantPhoneNumber, and
     * NAVIGATE_TO_MENU_W_REORDER carries restaurantId and reorderShoppingCart. helpType is the
     * only var field.
     */
    data class OrderDetailVMData(
        val event: @OrderDetailUiEvent Int,
        val error: CNError<Any>? = null,
        val orderId: String? = null,
        @HelpType var helpType: String? = null,
        val restaurantId: String? = null,
        val customerId: String? = null,
        val restaurantName: String? = null,
        val restaurantLatLng: LatLng? = null,
        val restaurantPhoneNumber: String? = null,
        val subtotalItem: CNOrderItemModel? = null,
        val trackingUrl: String? = null,
        val reorderError: Error? = null,
        val reorderWarning: Warning? = null,
        val reorderShoppingCart: ReorderShoppingCart? = null,
        val csatOrderingData: CSATMParticleOrderingData? = null
    )

    /**
     * Emitted through momentScienceData when the loaded order's restaurant has
     * transactionalAds.showForMarketplace set. It carries orderDetail.id, or an empty string when
     * that id is null.
     */
    data class MomentScienceData(
        val orderId: String
    )

    /**
     * stopOrderDetailPolling removes only the poll, and CompositeDisposable.remove also disposes
     * it. onCleared disposes everything still held.
     */
    private val disposable = CompositeDisposable()

    /**
     * An absent argument yields an empty string, which is still passed as is to every repository
     * call and also becomes the initial orderNumber.
     */
    private val orderId: String =
        savedStateHandle.get<String>("orderIdKey") ?: ""
    /**
     * getOrderDetail compares this raw value with null when deciding on the login prompt. The
     * repository calls get null for both a missing and an empty guid.
     */
    private val orderGuid: String? =
        savedStateHandle.get<String>("orderGuidKey")
    /**
     * Ads are only considered when this argument was passed as true; it is false when absent.
     */
    private val showAdsRequested: Boolean =
        savedStateHandle.get<Boolean>("showAdsKey") ?: false
    /**
     * Set only after the ad event was emitted, so later loads calling checkForAds do not emit
     * again.
     */
    private var hasShownAds: Boolean = false
    private var isCheckingForAds: Boolean = false

    /**
     * Set when a guest is sent to log in. If the next successful load still has no customer, the
     * screen is closed instead of prompting a second time. Any load that has a customer clears it.
     */
    private var awaitingUserLogin: Boolean = false
    /**
     * Changed only through enableOrderDetailPolling and disableOrderDetailPolling. A poll runs
     * only while this is true and the last loaded order is current.
     */
    private var isOrderDetailPollingEnabled: Boolean = false
    /**
     * Handle of the running poll; null or disposed means no poll is running.
     */
    private var orderDetailPollingDisposable: Disposable? = null
    /**
     * Last successfully loaded order. It is null before the first success and after any failure,
     * and then the dock click does nothing and the other handlers send null or empty fields.
     */
    private var orderDetail: Order? = null
    /**
     * Null until the first successful load, then fixed to whether that first order was current.
     * Reorder and view-menu buttons need it to be false, so an order that was active when the
     * screen opened never offers them, even after it completes.
     */
    private var orderWasInitiallyActive: Boolean? = null
    /**
     * Set by each successful validateReorder. handleReorderFlow reads it, and the menu navigation
     * event passes it along.
     */
    private var reorderShoppingCart: ReorderShoppingCart? = null
    /**
     * Short name from the last order that had a restaurant. buildOrderDetailList falls back to it
     * when a later response comes without one.
     */
    private var cachedRestaurantName: String? = null
    /**
     * Default settings, meaning no replay and no buffer: emit suspends until current collectors
     * take the value.
     */
    private val _momentScienceData = MutableSharedFlow<MomentScienceData>()
    val momentScienceData: SharedFlow<MomentScienceData> = _momentScienceData
    /**
     * Delay in milliseconds between a qualifying load and the survey data fetch; 2000 ms is 2
     * seconds.
     */
    private val CSAT_SHEET_TRIGGER_DELAY = 2000L

    /**
     * Starts as LOADING because init starts the first fetch before the screen can observe
     * anything.
     */
    var uiState: @OrderDetailUiState Int by mutableStateOf(OrderDetailUiState.DISPLAY_LOADING)
        private set

    /**
     * Like the three flags below, this is read on first access and then cached for the life of the
     * view model, so a flag change after that is not seen.
     */
    private val shouldShowCustomerSurvey: Boolean by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.CUSTOMER_SURVEY)
    }

    /**
     * Controls whether the first, non-polling load of a current order also sends
     * START_ORDER_TRACKER.
     */
    private val showOrderTracker: Boolean by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.PIP_ORDER_TRACKER)
    }

    /**
     * One of the four conditions that checkForAds requires.
     */
    private val showAdsFeatureFlag: Boolean by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.DISPLAY_MOMENT_SCIENCE_ADS)
    }

    /**
     * Gates the tip banner built in buildOrderDetailList.
     */
    private val isPOATippingEnabled: Boolean by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.POST_ORDER_ADJUSTMENT_TIPPING)
    }

    /**
     * Every navigation, dialog and external action leaves the view model through this. Assignments
     * happen only in mainScheduler callbacks or in click handlers.
     */
    val uiEvent = SingleLiveEvent<OrderDetailVMData>()

    /**
     * Set from orderId and written nowhere else in this class.
     */
    var orderNumber: String by mutableStateOf(orderId)
        private set

    /**
     * Rebuilt by updateDockButton after every successful load and cleared on failure.
     * onDockButtonClick repeats the same conditions to choose the action.
     */
    var dockButton: CNDockButtonSingleModel? by mutableStateOf(null)
        private set

    /**
     * Computed off the main thread together with the list, then sent along in NAVIGATE_TO_HELP
     * events.
     */
    var orderHelpType: String? by mutableStateOf(null)
        private set

    /**
     * Card models of several types in display order; the screen has to recognize each model type
     * to render it.
     */
    var orderDetailList: List<Any> by mutableStateOf(listOf())
        private set

    /**
     * Filled only for warning code 34006, just before the items-unavailable event. It keeps its
     * last value across reorder attempts.
     */
    var reorderUnavailableItems: List<CNListOrderModel> by mutableStateOf(listOf())
        private set

    /**
     * The first load passes fetchLatest false and so calls orderRepository.getById; this is the
     * only load that can send START_ORDER_TRACKER. The observers set up afterwards reload with
     * fetchById.
     */
    init {
        getOrderDetail(false)
        setupOrderAdjustmentsObserver()
        setupPushNotificationObserver()
    }

    /**
     * Each successful adjustment result for this order id reloads the order with fetchLatest true.
     * Failure results are ignored. A stream error is only logged, and it ends this subscription,
     * so later adjustments are no longer observed.
     */
    private fun setupOrderAdjustmentsObserver() {
        disposable.add(
            orderRepository.observeOrderAdjustments(orderId)
                .observeOn(mainScheduler)
                .subscribe({ result ->
                    when (result) {
                        is CNSuccess -> {
                            getOrderDetail(true)
                        }
                        is CNFailure -> { // Do nothing
                        }
                    }
                }, { error -> Timber.e(error) })
        )
    }

    /**
     * Checks the restaurant behind a loaded order for transactional ads and emits on
     * viewModelScope when they are enabled for the marketplace. The four guards are: ads requested
     * by argument, not yet shown, flag on, and no fetch in flight.
     */
    private fun checkForAds(orderId: String, restaurantId: String) {
        // Called after every successful non-polling load. hasShownAds limits the emission to once
        // per view model, and isCheckingForAds keeps a second restaurant fetch from starting while
        // one is still in progress.
        if (showAdsRequested && !hasShownAds && showAdsFeatureFlag && !isCheckingForAds) {
            isCheckingForAds = true
            disposable.add(
                restaurantRepository.fetchById(restaurantId)
                    .observeOn(mainScheduler)
                    .subscribe({ restaurantResult ->
                        val restaurant = restaurantResult.valueOrNull()
                        // For any result other than an ads-enabled restaurant, the in-flight mark
                        // is cleared at once. In the enabled case it stays set until the coroutine
                        // finishes the emit, so a reload during the emit cannot start a second
                        // fetch.
                        if (restaurant?.transactionalAds?.showForMarketplace != true) {
                            isCheckingForAds = false
                        }
                        if (restaurant != null) {
                            if (restaurant.transactionalAds?.showForMarketplace == true) {
                                viewModelScope.launch {
                                    // Emits before setting hasShownAds, so the flag stays false if
                                    // the emit is cancelled or throws. _momentScienceData has no
                                    // replay, so if nothing is collecting at that moment the event
                                    // is dropped and ads are not offered again.
                                    _momentScienceData.emit(MomentScienceData(orderId))
                                    hasShownAds = true
                                    isCheckingForAds = false
                                }
                            }
                        }
                    }, { error ->
                        Timber.e(error)
                        isCheckingForAds = false
                    })
            )
        }
    }

    /**
     * combineLatest emits only after both sources have emitted, then again on each new value from
     * either one. A newer user value therefore re-checks the last notification and may reload
     * again. The current user from getCurrentUser is merged with later changes, so the first pair
     * does not have to wait for a user change.
     */
    private fun setupPushNotificationObserver() {
        disposable.add(
            Observable.combineLatest(
                pushNotificationRepository.observePushNotifications(),
                userRepository.observeCurrentUser()
                    .mergeWith(userRepository.getCurrentUser()),
                { pnEvent, userEvent -> Pair(pnEvent, userEvent) }
            )
                .observeOn(mainScheduler)
                .subscribe({ (pnEvent, userEvent) ->
                    val msg = pnEvent.valueOrNull()
                    if (msg != null) {
                        // Only notifications with the OrderStatus collapse key are considered.
                        // Those missing an order id or a user id are dropped without a log.
                        if (msg.collapseKey == "OrderStatus") {
                            val notifiedOrderId = with(NotificationUtils) { msg.getOrderId() }
                            if (notifiedOrderId != null) {
                                val notifiedUserId = with(NotificationUtils) { msg.getUserId() }
                                if (notifiedUserId != null) {
                                    val user = userEvent.valueOrNull()?.user
                                    // Refresh only when both the order and the signed-in user match
                                    if (notifiedOrderId == orderId && notifiedUserId == user?.id) {
                                        Timber.d("Received push notification for status update of order: $notifiedOrderId")
                                        getOrderDetail(true)
                                    } else {
                                        Timber.e("Either Order or User is not matching orderId $notifiedOrderId - UserId $notifiedUserId")
                                    }
                                }
                            }
                        }
                    }
                }, { error -> Timber.e(error) })
        )
    }

    /**
     * fetchLatest picks fetchById over getById, and both get null for a missing or empty guid. The
     * list and help type are built on computationScheduler after the result arrives. A failure
     * result yields an empty list and a null help type, so the Triple always has the same shape.
     */
    private fun getOrderDetailSingle(fetchLatest: Boolean):
        Single<Triple<
            CNResultBase<Order, Order>,
            List<Any>,
            String?
        >> {
            val orderSingle = if (fetchLatest) {
                orderRepository.fetchById(
                    orderId,
                    orderGuid?.ifEmpty { null }
                )
            } else {
                orderRepository.getById(
                    orderId,
                    orderGuid?.ifEmpty { null }
                )
            }

            return orderSingle
                .observeOn(computationScheduler)
                .map { orderResult ->
                    val order = orderResult.valueOrNull()
                    // An order counts as authenticated when it carries a customer, and both
                    // builders use that same test.
                    val orderDetailList = order?.let {
                        buildOrderDetailList(
                            it.customer != null,
                            it
                        )
                    } ?: listOf()
                    val helpType = order?.let {
                        getHelpType(
                            it.customer != null,
                            it
                        )
                    }
                    Triple(orderResult, orderDetailList, helpType)
                }
        }

    /**
     * Sets LOADING, then handles the result after a 500 ms delay. For example, a first load with
     * no customer and no guid sends NAVIGATE_TO_LOGIN. If setupOrderWithGuid later reloads and the
     * order still has no customer, NAVIGATE_CLOSE is sent instead. On these login paths uiState
     * stays LOADING, because handleOrderDetailSuccess is not called.
     */
    private fun getOrderDetail(fetchLatest: Boolean) {
        Timber.d("getOrderDetail(fetchLatest=$fetchLatest)")
        uiState = OrderDetailUiState.DISPLAY_LOADING
        disposable.add(
            getOrderDetailSingle(fetchLatest)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(mainScheduler)
                .subscribe({ (order, orderDetailList, orderHelpType) ->

                    when (order) {
                        is CNSuccess -> {
                            val orderDetail = order.value
                            // If the user is not authenticated show the login prompt to view
                            // the order details. But if a specific orderGuid is present this
                            // is authenticated through that instead.
                            if (orderDetail.customer == null && orderGuid == null) {
                                if (awaitingUserLogin) {
                                    uiEvent.value = OrderDetailVMData(OrderDetailUiEvent.NAVIGATE_CLOSE)
                                } else {
                                    awaitingUserLogin = true
                                    uiEvent.value = OrderDetailVMData(OrderDetailUiEvent.NAVIGATE_TO_LOGIN)
                                }
                            } else {
                                awaitingUserLogin = false
                                // Reports confirmation for a current order and receipt otherwise.
                                // This runs on every successful load with a customer or guid,
                                // refreshes included.
                                MParticleAnalytics.viewOrderDetail(
                                    orderDetail.canReorder,
                                    if (orderDetail.isCurrentOrder) {
                                        "confirmation"
                                    } else {
                                        "receipt"
                                    }
                                )
                                // Runs on every successful load of a current order, including push
                                // and adjustment reloads. wasCSATPresented limits how often the
                                // survey actually appears.
                                if (orderDetail.isCurrentOrder) {
                                    checkIfCustomerSurveyShouldBeShown(orderDetail)
                                }

                                // Missing order or restaurant ids reach checkForAds as empty
                                // strings.
                                checkForAds(orderDetail.id ?: "", orderDetail.restaurant?.id ?: "")
                                // fetchLatest is false only for the load started in init, so the
                                // tracker can start only from that load.
                                if (showOrderTracker && orderDetail.isCurrentOrder && !fetchLatest) {
                                    uiEvent.value = OrderDetailVMData(OrderDetailUiEvent.START_ORDER_TRACKER, orderId = orderDetail.id)
                                }

                                // Called after the events above, so their uiEvent values are
                                // assigned before uiState becomes DISPLAY_ORDER_DETAIL.
                                handleOrderDetailSuccess(orderDetail, orderDetailList, orderHelpType)
                            }
                        }
                        is CNFailure -> {
                            // A failure result and a stream error end the same way: the order is
                            // cleared and an error is shown.
                            handleOrderDetailFailure()
                        }
                    }
                }, { error ->
                    Timber.e(error)
                    handleOrderDetailFailure()
                })
        )
    }

    /**
     * If no order has loaded yet, checkOrderDetailPolling starts nothing. handleOrderDetailSuccess
     * calls it again after each load, so polling starts once a current order arrives.
     */
    fun enableOrderDetailPolling() {
        Timber.d("enableOrderDetailPolling")
        isOrderDetailPollingEnabled = true
        checkOrderDetailPolling()
    }

    /**
     * For a current order, uiState is left at LOADING until the next load sets a final state.
     */
    fun disableOrderDetailPolling() {
        Timber.d("disableOrderDetailPolling")
        isOrderDetailPollingEnabled = false
        if (isOrderDetailPollingNeeded()) {
            uiState = OrderDetailUiState.DISPLAY_LOADING
        }
        stopOrderDetailPolling()
    }

    private fun isOrderDetailPollingRunning(): Boolean {
        return orderDetailPollingDisposable != null && !orderDetailPollingDisposable!!.isDisposed
    }

    /**
     * False when no order is loaded, so polling never starts before the first success.
     */
    private fun isOrderDetailPollingNeeded(): Boolean {
        return orderDetail?.isCurrentOrder ?: false
    }

    /**
     * Starts a poll only when polling is enabled, none is running and the order is current. It
     * stops a running poll once the order is no longer current. The other combinations do nothing.
     */
    private fun checkOrderDetailPolling() {
        Timber.d("checkOrderDetailPolling")
        val isPollingRunning = isOrderDetailPollingRunning()
        val isPollingNeeded = isOrderDetailPollingNeeded()
        // Start polling for order detail
        if (isOrderDetailPollingEnabled && !isPollingRunning && isPollingNeeded) {
            // First tick after 1 second, then every 60 seconds. flatMapSingle subscribes to each
            // fetch as its tick arrives, so a fetch slower than 60 s overlaps the next one. Poll
            // results skip the loading state, the 500 ms delay, and the login, analytics, survey
            // and ads steps of getOrderDetail.
            val polling = Observable.interval(1000L, 60000L, TimeUnit.MILLISECONDS)
                .subscribeOn(computationScheduler)
                .flatMapSingle {
                    getOrderDetailSingle(true)
                }
                .observeOn(mainScheduler)
                .subscribe({ (order, orderDetailList, orderHelpType) ->
                    if (order is CNSuccess) {
                        handleOrderDetailSuccess(
                            order.value,
                            orderDetailList,
                            orderHelpType
                        )
                    } else if (order is CNFailure) {
                        // A failed poll clears the order and stops the poll, which disposes this
                        // subscription. Polling resumes only through a later successful load.
                        handleOrderDetailFailure()
                    }
                }, { error ->
                    Timber.e(error)
                })

            // add returns false when the composite is already disposed, and in that case it
            // disposes the poll right away.
            if (disposable.add(polling)) {
                Timber.d("order detail polling started")
            }

            orderDetailPollingDisposable = polling
        } else if (isPollingRunning && !isPollingNeeded) {
            stopOrderDetailPolling()
        }
    }

    /**
     * remove also disposes the poll. The handle is cleared even when the poll was no longer in the
     * composite.
     */
    private fun stopOrderDetailPolling() {
        orderDetailPollingDisposable?.let {
            if (disposable.remove(it)) {
                Timber.d("order detail polling stopped")
            }
        }
        orderDetailPollingDisposable = null
    }

    /**
     * Used by both getOrderDetail and the poll. orderDetail and orderWasInitiallyActive must be
     * set before updateDockButton and checkOrderDetailPolling read them.
     */
    private fun handleOrderDetailSuccess(
        order: Order,
        orderDetailList: List<Any>,
        orderHelpType: String?
    ) {
        orderDetail = order
        this@OrderDetailViewModel.orderHelpType = orderHelpType
        this@OrderDetailViewModel.orderDetailList = orderDetailList

        // Only the first successful load sets this, so later loads cannot change which dock
        // buttons are allowed.
        if (orderWasInitiallyActive == null) {
            orderWasInitiallyActive = order.isCurrentOrder
        }

        updateDockButton(order)

        // Retain the restaurant name for later responses that come without a restaurant
        order.restaurant?.let {
            // Written after this response's list was already built on the computation thread, so
            // it only affects lists built for later responses.
            it.shortName?.let { shortName ->
                cachedRestaurantName = shortName
            }
        }

        // Called after every success, so an order that becomes current or stops being current
        // starts or stops the poll.
        checkOrderDetailPolling()

        uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL
    }

    /**
     * Clears everything taken from the order. cachedRestaurantName, orderWasInitiallyActive and
     * the reorder state are kept.
     */
    private fun handleOrderDetailFailure() {
        orderDetail = null
        orderHelpType = null
        orderDetailList = listOf()
        dockButton = null

        stopOrderDetailPolling()

        uiState = OrderDetailUiState.DISPLAY_ERROR
    }

    /**
     * Runs on computationScheduler. Cards are added in this fixed order: guest thanks, progress or
     * intro card, map marker, address, table, delivery tracking, delivery instructions, vehicle,
     * tip banner, summary, payment, total and guest help link. Each card is added only when its
     * data is present.
     */
    private fun buildOrderDetailList(
        isAuthenticated: Boolean,
        order: Order
    ): List<Any> {
        val orderDetailList: MutableList<Any> = mutableListOf()

        // The guest thank-you card is shown only for current orders. Its body is null for
        // fulfillment methods other than the four listed.
        if (!isAuthenticated && order.isCurrentOrder) {
            orderDetailList.add(
                CNCardIntroModel(
                    style = CNCardIntroStyle.Condensed,
                    title = appContext.getString(R.string.order_detail_unauth_thank_you_title),
                    body = when (order.fulfillmentMethod) {
                        "pickup",
                        "curbside" -> appContext.getString(R.string.order_detail_unauth_thank_you_body_pickup)
                        "delivery" -> appContext.getString(R.string.order_detail_unauth_thank_you_body_delivery)
                        "dine_in" -> appContext.getString(R.string.order_detail_unauth_thank_you_body_dine_in)
                        else -> null
                    }
                ),
            )
        }

        val restaurant = order.restaurant

        // Current orders get a progress card, and guests see it without a progress value.
        if (order.isCurrentOrder) {
            val progressModel = order.convertToCNCardProgressModel(appContext)
            val cardProgressModel = progressModel.copy(
                progressValue = if (isAuthenticated) progressModel.progressValue else null
            )

            // Without a restaurant, the card is shown only if an earlier response left a cached
            // name, which replaces restaurantName. With neither, no progress card is added.
            restaurant?.let {
                orderDetailList.add(cardProgressModel)
            } ?: run {
                cachedRestaurantName?.let {
                    orderDetailList.add(
                        cardProgressModel.copy(
                            restaurantName = it
                        )
                    )
                }
            }

            // The map marker needs both a restaurant and a signed-in customer.
            if (restaurant != null && isAuthenticated) {
                orderDetailList.add(
                    restaurant.convertToCNRestaurantMarkerModel()
                )
            }
        } else {
            // Non-current orders get an intro card instead. When there is no restaurant, the
            // cached name becomes its title, following the same rule as the progress card.
            val introModel = order.convertToCNCardIntroModel(appContext)
            restaurant?.let {
                orderDetailList.add(
                    introModel
                )
            } ?: run {
                cachedRestaurantName?.let {
                    orderDetailList.add(
                        introModel.copy(
                            title = it
                        )
                    )
                }
            }
        }

        // The address card needs the restaurant's formatted address. Fulfillment methods other
        // than the four listed add no address card.
        order.restaurant?.address?.locationAddressFormat?.let { locationAddressFormat ->
            when (order.fulfillmentMethod) {
                "pickup",
                "curbside",
                "dine_in" -> {
                    // dine_in uses the restaurant-location label, and pickup and curbside use the
                    // pickup-location label.
                    val fmt = when (order.fulfillmentMethod) {
                        "dine_in" -> {
                            R.string.order_detail_restaurant_location
                        }
                        else -> {
                            R.string.order_detail_pickup_location
                        }
                    }
                    val restaurantPhoneNumber: String? = order.restaurant?.phone?.let { phone ->
                        phone.getFormattedPhoneNumber()
                    }
                    orderDetailList.add(
                        CNCardAddressModel.Location(
                            label = appContext.getString(fmt),
                            address = locationAddressFormat,
                            directionsLabel = appContext.getString(R.string.order_detail_get_directions),
                            phoneNumber = restaurantPhoneNumber
                        )
                    )
                }
                "delivery" -> {
                    val customerDeliveryAddress = order.customer?.delivery?.address
                    // Delivery with a customer address shows both ends. Otherwise it shows only
                    // the restaurant location, with no directions label or phone.
                    val deliveryAddress = if (customerDeliveryAddress != null) {
                        CNCardAddressModel.Delivery(
                            restaurantLabel = appContext.getString(R.string.order_detail_restaurant_location),
                            restaurantAddress = locationAddressFormat,
                            deliveryLabel = appContext.getString(R.string.order_detail_delivery_location),
                            deliveryAddress = customerDeliveryAddress.locationAddressFormat,
                        )
                    } else {
                        CNCardAddressModel.Location(
                            label = appContext.getString(R.string.order_detail_restaurant_location),
                            address = locationAddressFormat
                        )
                    }
                    orderDetailList.add(deliveryAddress)
                }
            }
        }

        order.customer?.dineIn?.tableName?.let { tableName ->
            orderDetailList.add(
                CNListInfoModel(
                    title = appContext.getString(R.string.order_detail_table_information),
                    body = tableName,
                    bodyMaxLines = Int.MAX_VALUE,
                    leftIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_note_thin_medium,
                        iconDescription = "Note"
                    ),
                    showRuleLine = false,
                )
            )
        }

        // The tracking card also needs a non-null tracking URL; its click sends TRACK_DELIVERY
        // with that URL.
        if (showManagedDelivery(order)) {
            order.managedDelivery?.trackingUrl?.let { trackingUrl ->
                orderDetailList.add(
                    CNCardFlexDeliveryModel(
                        link = appContext.getString(R.string.order_detail_managed_delivery_title),
                        body = appContext.getString(R.string.order_detail_managed_delivery_body),
                        onLinkClick = { onTrackDeliveryClick(trackingUrl) }
                    )
                )
            }
        }

        order.deliveryInstructions?.let { deliveryInstructions ->
            orderDetailList.add(
                CNListInfoModel(
                    title = appContext.getString(R.string.order_detail_delivery_instructions),
                    body = deliveryInstructions,
                    bodyMaxLines = Int.MAX_VALUE,
                    leftIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_note_thin_medium,
                        iconDescription = "Note"
                    ),
                    showRuleLine = false,
                )
            )
        }

        // Uppercases color and type in place on the order's own vehicle object, so the change
        // stays on this Order after the list is built.
        order.customer?.curbside?.vehicle?.let { vehicle ->
            vehicle.color = vehicle.color.uppercase(Locale.ROOT)
            vehicle.vehicleType = vehicle.vehicleType.uppercase(Locale.ROOT)
            orderDetailList.add(
                CNListInfoModel(
                    title = appContext.getString(R.string.order_detail_vehicle_information),
                    body = "${vehicle.vehicleText}, ${vehicle.colorText}",
                    leftIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_car_thin_medium,
                        iconDescription = "Car"
                    ),
                    showRuleLine = false,
                )
            )
        }

        // Needs the flag, canAdjustTip and a tip description. The action text depends on the
        // current tip: a tip of 2.5 gives the increase text, and a null or 0.0 tip gives the add
        // text.
        order.orderAdjustment?.let { orderAdjustment ->
            if (isPOATippingEnabled && orderAdjustment.canAdjustTip) {
                orderAdjustment.tip?.description?.let { description ->
                    val actionText = if ((order.tip ?: 0.0) > 0.0) {
                        appContext.getString(R.string.order_detail_poa_increase_tip)
                    } else {
                        appContext.getString(R.string.order_detail_poa_add_tip)
                    }
                    orderDetailList.add(
                        CNBannerModel(
                            title = description,
                            icon = CNIconModel(
                                vectorId = R.drawable.v_picto_celebrate_fill_medium,
                                iconDescription = "Celebrate"
                            ),
                            action = actionText
                        )
                    )
                }
            }
        }

        // Each converter below may return null, and then that card is left out.
        order.convertToCNCardOrderSummaryModel(appContext)?.let {
            orderDetailList.add(it)
        }

        order.customer?.billing?.convertToCNCardPaymentInfoModel(appContext)?.let {
            orderDetailList.add(it)
        }

        order.convertToCNCardOrderTotalModel(appContext)?.let {
            orderDetailList.add(it)
        }

        // Guests whose order has no total get a help link at the end.
        if (!isAuthenticated && order.total == null) {
            orderDetailList.add(
                CNListLinkModel(
                    title = appContext.getString(R.string.order_detail_need_help_title),
                    body = appContext.getString(R.string.order_detail_need_help_body),
                    bodyMaxLines = Int.MAX_VALUE,
                    rightIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_caret_right_thin_small,
                        iconDescription = "Get help"
                    ),
                    data = "",
                )
            )
        }

        return orderDetailList
    }

    /**
     * A current curbside order with a restaurant phone gets a call button, and other current
     * orders get none. A non-current order gets reorder if canReorder is true, otherwise view
     * menu, but only when orderWasInitiallyActive is false; it gets none when that is true.
     * onDockButtonClick must keep these same conditions.
     */
    private fun updateDockButton(order: Order) {
        dockButton = if (order.isCurrentOrder) {
            when {
                order.fulfillmentMethod == "curbside" && order.restaurant?.phone != null -> {
                    CNDockButtonSingleModel(
                        label = appContext.getString(R.string.order_detail_call_restaurant),
                        tagMessage = appContext.getString(R.string.order_detail_call_restaurant_body)
                    )
                }
                else -> {
                    null
                }
            }
        } else if (order.canReorder && orderWasInitiallyActive == false) {
            CNDockButtonSingleModel(
                label = appContext.getString(R.string.order_detail_reorder),
                tagMessage = appContext.getString(R.string.order_detail_reorder_disclaimer)
            )
        } else if (orderWasInitiallyActive == false) {
            CNDockButtonSingleModel(
                label = appContext.getString(R.string.order_detail_view_menu),
                tagMessage = null
            )
        } else {
            null
        }
    }

    /**
     * Non-current orders get an auth_receipt value whatever the authentication. Current orders
     * choose auth or unauth, and delivery splits on whether managedDelivery is present. For
     * example, a current delivery with managedDelivery and no customer gives
     * help_unauth_confirmation_delivery_thirdparty. Unknown fulfillment methods give null.
     */
    @HelpType
    private fun getHelpType(
        isAuthenticated: Boolean,
        order: Order
    ): String? {
        val helpType = if (order.isCurrentOrder) {
            if (isAuthenticated) {
                when (order.fulfillmentMethod) {
                    "delivery" -> {
                        if (order.managedDelivery != null) {
                            "help_auth_confirmation_delivery_thirdparty"
                        } else {
                            "help_auth_confirmation_delivery_inhouse"
                        }
                    }
                    "pickup",
                    "curbside",
                    "dine_in" -> {
                        "help_auth_confirmation_pickup"
                    }
                    else -> null
                }
            } else {
                when (order.fulfillmentMethod) {
                    "delivery" -> {
                        if (order.managedDelivery != null) {
                            "help_unauth_confirmation_delivery_thirdparty"
                        } else {
                            "help_unauth_confirmation_delivery_inhouse"
                        }
                    }
                    "pickup",
                    "curbside",
                    "dine_in" -> {
                        "help_unauth_confirmation_pickup"
                    }
                    else -> null
                }
            }
        } else {
            when (order.fulfillmentMethod) {
                "delivery" -> {
                    if (order.managedDelivery != null) {
                        "help_auth_receipt_delivery_thirdparty"
                    } else {
                        "help_auth_receipt_delivery_inhouse"
                    }
                }
                "pickup",
                "curbside",
                "dine_in" -> {
                    "help_auth_receipt_pickup"
                }
                else -> null
            }
        }

        return helpType
    }

    // Managed delivery tracking is shown for active deliveries updated within the last 24 hours
    private fun showManagedDelivery(order: Order): Boolean {
        if (order.status != "Canceled" && order.fulfillmentMethod == "delivery") {
            order.managedDelivery?.let { managedDelivery ->
                val status = managedDelivery.status
                if (status != "cancelled" && status != "" && managedDelivery.trackingUrl.isNotEmpty()) {
                    // A null updatedAt hides tracking. toHours truncates, so an update 23 h 59 min
                    // ago gives 23 and is shown, 24 h 59 min gives 24 and is still shown, and 25 h
                    // gives 25 and is hidden.
                    val updatedAt = order.fulfillmentTimes?.updatedAt?.convertToLocalDateTime("yyyyMMddHHmm")
                    if (updatedAt != null && Duration.between(updatedAt, LocalDateTime.now()).toHours() <= 24L) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Shows loading while the use case runs. A success stores the cart and goes on in
     * handleReorderFlow. A failure result shows reorder-unavailable, and a stream error shows the
     * reorder error.
     */
    private fun validateReorder(orderId: String) {
        Timber.d("validateReorder")
        uiState = OrderDetailUiState.DISPLAY_LOADING
        disposable.add(
            validateReorder.invoke(orderId)
                .observeOn(mainScheduler)
                .subscribe({ reorderShoppingCartResult ->
                    when (reorderShoppingCartResult) {
                        is CNSuccess -> {
                            reorderShoppingCart = reorderShoppingCartResult.value
                            handleReorderFlow()
                        }
                        is CNFailure -> {
                            uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL

                            uiEvent.value = OrderDetailVMData(
                                OrderDetailUiEvent.DISPLAY_REORDER_UNAVAILABLE
                            )
                        }
                    }
                }, { error ->
                    Timber.e(error)
                    // Reset the UI state and tell the screen the reorder failed
                    uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL
                    uiEvent.value = OrderDetailVMData(
                        event = OrderDetailUiEvent.DISPLAY_REORDER_ERROR
                    )
                })
        )
    }

    /**
     * Needs reorderShoppingCart with a cart; otherwise it sends a reorder error. Validation runs
     * on computationScheduler after a 500 ms delay. An error wins over a warning, known warnings
     * map to dialogs, and no error and no warning means the cart is saved and the menu is opened.
     */
    fun handleReorderFlow() {
        Timber.d("handleReorderFlow")
        if (reorderShoppingCart != null && reorderShoppingCart!!.shoppingCart != null) {
            val shoppingCart = reorderShoppingCart!!.shoppingCart!!
            uiState = OrderDetailUiState.DISPLAY_LOADING
            disposable.add(
                Single.fromCallable {
                    validateReorderShoppingCart(shoppingCart)
                }
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(computationScheduler)
                    .observeOn(mainScheduler)
                    .subscribe({ (reorderError, reorderWarning) ->
                        when {
                            reorderError != null -> {
                                uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL

                                uiEvent.value = OrderDetailVMData(
                                    event = OrderDetailUiEvent.DISPLAY_REORDER_ERROR,
                                    orderId = orderId,
                                    reorderError = reorderError
                                )
                            }
                            reorderWarning != null -> {
                                uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL

                                // 33001 maps to delivery-unavailable, 34006 to items-unavailable
                                // with a list, and 37001 or 37008 to curbside-unavailable.
                                when (reorderWarning.code) {
                                    "33001" -> {
                                        uiEvent.value = OrderDetailVMData(
                                            OrderDetailUiEvent.DISPLAY_REORDER_WARNING_DELIVERY_UNAVAILABLE
                                        )
                                    }
                                    "34006" -> {
                                        val orderWarningItems = reorderWarning.value
                                        // If the warning value is not an ArrayList, the previous
                                        // item list stays as it was.
                                        if (orderWarningItems is ArrayList<*>) {
                                            @Suppress("UNCHECKED_CAST")
                                            reorderUnavailableItems = (orderWarningItems as ArrayList<ShoppingCartItem>).map {
                                                it.convertToCNListOrderModel()
                                            }
                                        }
                                        uiEvent.value = OrderDetailVMData(
                                            OrderDetailUiEvent.DISPLAY_REORDER_WARNING_ITEMS_UNAVAILABLE
                                        )
                                    }
                                    "37001",
                                    "37008" -> {
                                        uiEvent.value = OrderDetailVMData(
                                            OrderDetailUiEvent.DISPLAY_REORDER_WARNING_CURBSIDE_UNAVAILABLE
                                        )
                                    }
                                    else -> handleReorderFlow()
                                }
                            }
                            else -> {
                                // The cart saved here is the same object that validation drained
                                // of errors and warnings. A save failure only restores the detail
                                // state and sends no event.
                                disposable.add(
                                    shoppingCartRepository.addOrUpdate(shoppingCart)
                                        .observeOn(mainScheduler)
                                        .subscribe({
                                            uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL

                                            uiEvent.value = OrderDetailVMData(
                                                event = OrderDetailUiEvent.NAVIGATE_TO_MENU_W_REORDER,
                                                restaurantId = orderDetail?.restaurant?.id,
                                                reorderShoppingCart = reorderShoppingCart
                                            )
                                        }, { error ->
                                            Timber.e(error)
                                            uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL
                                        })
                                )
                            }
                        }
                    }, { error ->
                        Timber.e(error)
                        uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL
                    })
            )
        } else {
            Timber.e("Reorder shopping cart is null")
            uiState = OrderDetailUiState.DISPLAY_ORDER_DETAIL

            uiEvent.value = OrderDetailVMData(
                event = OrderDetailUiEvent.DISPLAY_REORDER_ERROR,
                orderId = orderId
            )
        }
    }

    // Consumes the cart's errors and warnings until one that affects the reorder is found
    private fun validateReorderShoppingCart(shoppingCart: ShoppingCart): Pair<Error?, Warning?> {
        // Validation removes entries from the cart's own lists, so each call continues where the
        // last one stopped. For example, with warnings [34006, 99999] and no errors, the first
        // call returns 34006. On the next call 99999 is removed and ignored, both lists are now
        // empty, and the result is (null, null).
        Timber.d("validateReorderShoppingCart")
        val error = checkForErrors(shoppingCart)
        if (error != null) {
            return Pair(error, null)
        } else {
            val warning = checkForWarnings(shoppingCart)
            if (warning != null) {
                return Pair(null, warning)
            } else if (shoppingCart.warnings?.isNotEmpty() == true) {
                return validateReorderShoppingCart(shoppingCart)
            } else if (shoppingCart.errors?.isNotEmpty() == true) {
                return validateReorderShoppingCart(shoppingCart)
            }
        }

        return Pair(null, null)
    }

    // Removes the next warning from the cart and returns it only if it is a known reorder warning
    private fun checkForWarnings(shoppingCart: ShoppingCart): Warning? {
        // Codes outside the four listed are removed and dropped.
        val warning = shoppingCart.warnings?.removeFirstOrNull()
        if (warning != null) {
            when (warning.code) {
                "33001",
                "34006",
                "37001",
                "37008" -> return warning
                else -> Unit
            }
        }
        return null
    }

    private fun checkForErrors(shoppingCart: ShoppingCart): Error? {
        // Removes and returns the first error, so any remaining error stops validation before the
        // warnings are read.
        return shoppingCart.errors?.removeFirstOrNull()
    }

    /**
     * Requires the flag, survey data parsed with moshi, and wasCSATPresented returning false.
     * Because the && short-circuits, wasCSATPresented touches storage only when the first two
     * conditions hold. The data fetch then waits 2 s.
     */
    private fun checkIfCustomerSurveyShouldBeShown(orderDetail: Order) {
        val customerSurvey = LaunchDarklyUtil.RemoteValue.getCustomerSatisfactionSurveyData(
            moshi
        )

        val csatIsEnabled = customerSurvey != null

        if (shouldShowCustomerSurvey && csatIsEnabled && !wasCSATPresented(appContext)) {
            disposable.add(
                Completable.timer(CSAT_SHEET_TRIGGER_DELAY, TimeUnit.MILLISECONDS)
                    .subscribeOn(computationScheduler)
                    .observeOn(mainScheduler)
                    .subscribe {
                        showSurveyWithData(orderDetail)
                    }
            )
        }
    }

    /**
     * Restaurant id falls back to the cart's restaurant id, then to an empty string. A null
     * restaurant result falls back to the order's restaurant. If either Single fails, the survey
     * is dropped with only a log.
     */
    private fun showSurveyWithData(orderDetail: Order) {
        val restaurant = orderDetail.restaurant
        val restaurantId = restaurant?.id ?: orderDetail.orderShoppingCart?.restaurantId ?: ""
        disposable.add(
            Single.zip(
                restaurantRepository.getCurrentMenu(),
                restaurantRepository.getById(restaurantId),
                { menuResult, restaurantResult ->
                    val menu = menuResult.valueOrNull()
                    val restaurant = restaurantResult.valueOrNull() ?: orderDetail.restaurant
                    CSATMParticleOrderingData(
                        menu?.id,
                        orderDetail.fulfillmentTimes?.requestedFulfilment,
                        !orderDetail.isOrderAhead,
                        orderDetail.fulfillmentMethod,
                        restaurant?.companyId,
                        restaurant?.cuisines?.firstOrNull(),
                        restaurant?.id,
                        restaurant?.name,
                    )
                }
            )
                .observeOn(mainScheduler)
                .subscribe({
                    uiEvent.value = OrderDetailVMData(
                        event = OrderDetailUiEvent.DISPLAY_CUSTOMER_SATISFACTION_SURVEY,
                        csatOrderingData = it
                    )
                }, { error -> Timber.e(error) })
        )
    }

    /**
     * Returning true suppresses the survey. With no earlier survey and counter 3, it returns true
     * and saves nothing. With no earlier survey and counter 1, it saves the flag and returns
     * false, so the survey is shown. With an earlier survey, it saves the flag again and returns
     * true.
     */
    private fun wasCSATPresented(context: Context): Boolean {
        val wasPreviouslyPresented =
            SpStorage.getBooleanKey(context, "was_csat_presented")

        // If it has not been presented and the rating order counter is not 1, do not show the
        // satisfaction survey.
        if (!wasPreviouslyPresented && RatingUtil.getRatingOrderNumCounter(context) != 1) {
            return true
        }

        // Otherwise mark the survey as presented and report whether it already was.
        SpStorage.saveBooleanKey(appContext, "was_csat_presented", true)
        return wasPreviouslyPresented
    }

    /**
     * Called as the screen's navigation moves on after a guest was sent to log in: once a customer
     * is signed in, the order is fetched again for them.
     */
    fun setupOrderWithGuid() {
        disposable.add(
            userRepository.getCurrentUser()
                .observeOn(mainScheduler)
                .subscribe({
                    // A user who is not an AuthenticatedUser causes no reload, so uiState stays
                    // where it was.
                    if (it.valueOrNull() is UserType.AuthenticatedUser) {
                        getOrderDetail(true)
                    }
                }, { error -> Timber.e(error) })
        )
    }

    fun onNavigationIconClick() {
        uiEvent.value = OrderDetailVMData(OrderDetailUiEvent.NAVIGATE_CLOSE)
    }

    fun onHelpButtonClick() {
        // Ignored while loading, unlike onNeedHelpClick, which sends the same event without this
        // check.
        if (uiState != OrderDetailUiState.DISPLAY_LOADING) {
            logEvent(
                MPGenericSelectEvent("order_detail", "help")
            )

            uiEvent.value = OrderDetailVMData(
                event = OrderDetailUiEvent.NAVIGATE_TO_HELP,
                orderId = orderId,
                helpType = orderHelpType
            )
        }
    }

    fun onDockButtonClick() {
        // Does nothing with no loaded order or with a current order that is not curbside with a
        // phone. Its conditions match updateDockButton.
        orderDetail?.let { order ->
            if (order.isCurrentOrder) {
                when {
                    order.fulfillmentMethod == "curbside" && order.restaurant?.phone != null -> {
                        order.restaurant?.phone?.let { phone ->
                            onCallRestaurantClick(phone)
                        }
                    }
                }
            } else if (order.canReorder && orderWasInitiallyActive == false) {
                onReorderClick()
            } else if (orderWasInitiallyActive == false) {
                onViewMenuClick()
            }
        }
    }

    fun onNeedHelpClick() {
        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.NAVIGATE_TO_HELP,
            orderId = orderId,
            helpType = orderHelpType
        )
    }

    private fun onViewMenuClick() {
        logEvent(
            MPGenericSelectEvent("order_detail", "view_menu_CTA")
        )

        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.NAVIGATE_TO_MENU,
            restaurantId = orderDetail?.restaurant?.id
        )
    }

    private fun onReorderClick() {
        logEvent(
            MPGenericSelectEvent("order_detail", "reorder")
        )

        validateReorder(orderId)
    }

    fun onContinueWithReorderClick() {
        // Carries no data; the cart stays in reorderShoppingCart.
        uiEvent.value = OrderDetailVMData(
            OrderDetailUiEvent.CONTINUE_WITH_REORDER
        )
    }

    private fun onCallRestaurantClick(phoneNumber: String) {
        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.CALL_RESTAURANT,
            restaurantPhoneNumber = phoneNumber
        )
    }

    fun onTryAgainClick() {
        getOrderDetail(true)
    }

    fun onRefreshOrderDetails() {
        getOrderDetail(true)
    }

    fun onAdjustTipClick() {
        // Logs only when the tip is known, but the adjustment event is sent either way.
        orderDetail?.tip?.let { tip ->
            val action = if (tip > 0) "increase_tip" else "add_tip"
            logEvent(MPGenericSelectEvent("order_detail", action))
        }

        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.DISPLAY_POST_ORDER_ADJUSTMENT,
            orderId = orderId
        )
    }

    fun onGetDirectionsClick() {
        // restaurantName is the restaurant's shortName, or an empty string when the restaurant or
        // shortName is missing. latLng is null when there is no address.
        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.GET_DIRECTIONS,
            restaurantName = orderDetail?.restaurant?.let {
                orderDetail?.restaurant?.shortName
            } ?: "",
            restaurantLatLng = orderDetail?.restaurant?.address?.latLng
        )
    }

    fun onPhoneNumberClick() {
        // The number is formatted the same way as on the address card, and is null when there is
        // no restaurant or phone.
        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.CALL_RESTAURANT,
            restaurantPhoneNumber = orderDetail?.restaurant?.let { restaurant ->
                restaurant.phone?.getFormattedPhoneNumber()
            }
        )
    }

    private fun onTrackDeliveryClick(trackingUrl: String) {
        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.TRACK_DELIVERY,
            trackingUrl = trackingUrl
        )
    }

    fun onSubtotalItemClick(subtotalItem: CNOrderItemModel) {
        uiEvent.value = OrderDetailVMData(
            event = OrderDetailUiEvent.DISPLAY_ITEM_EXPLAINER,
            subtotalItem = subtotalItem
        )
    }

    override fun onCleared() {
        // Disposing the composite stops the poll, pending loads, reorder steps and the survey
        // timer. The ads emit belongs to viewModelScope, which is cancelled separately.
        disposable.dispose()
        Timber.e("onCleared")
        super.onCleared()
    }
}
