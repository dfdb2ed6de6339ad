package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.UserType
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNAlertModel
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListMarketingModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.Order
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMarketingConsentItem
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.User
import com.zalrofen.models.rewards.CustomerRewards
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds checkout screen state as Compose state, exposes one-off results through state and
 * navigation through event, and starts loading as soon as it is built.
 */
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

    private val observersDisposable = CompositeDisposable()
    private val disposable = CompositeDisposable()

    private val mutableState = SingleLiveEvent<CheckoutVMData>()
    val state: LiveData<CheckoutVMData> = mutableState

    /**
     * With no replay or buffer, emit suspends until collectors take the route, and a route emitted
     * while nothing is collecting is dropped.
     */
    private var _event: MutableSharedFlow<NavigationRoutes> = MutableSharedFlow()
    val event: SharedFlow<NavigationRoutes> = _event

    /**
     * Falls back to an empty string when "resIdKey" is absent from the saved state, so the
     * property is never null.
     */
    private val restaurantId: String = savedStateHandle["resIdKey"] ?: ""

    // User
    private var currentUserType: UserType = UserType.GuestUser(User())
    private var customerRewards: CustomerRewards? = null

    // Shopping Cart
    private var localShoppingCart: ShoppingCart? = null
    private var apiShoppingCart: ShoppingCart? = null
    private var apiOrder: Order? = null

    private var shouldSendStartCheckoutEvent = true
    private val otherTipLabel = "Other"

    private var restaurant: Restaurant? = null

    private var selectedPaymentMethod: PaymentMethod? = null
    private var isPaymentMethodUserSelected = false
    private var hasShownTipPrompt = false
    private var hasShownMarketingModalAlready = false

    // Google Pay Data
    private var googlePayData: GooglePayData? = null

    /**
     * Starts false and is only true once availability has been set.
     */
    private var isGooglePayAvailable = false

    private var orderGuid: String ?= null

    //
    // --------------------------
    //   Modals View Properties
    // --------------------------
    private var onAlertModalPrimaryClick: () -> Unit = {}
    private var onAlertModalSecondaryClick: () -> Unit = {}
    private var onAlertModalDismiss: () -> Unit = {}
    private var onAlertModalCancel: () -> Unit = {}

    // ---   Checkout Screen   ---
    //
    val isLoading: Boolean by derivedStateOf {
        // True while any of the four operations is running.
        isValidateOrderInProgres ||
                isGooglePayPromptInProgress ||
                isSubmitOrderInProgress ||
                isOrderPollingInProgress
    }
    /**
     * These flags are Compose state, so isLoading and isPlaceOrderCtaEnabled re-evaluate whenever
     * any of them changes.
     */
    var isValidateOrderInProgres by mutableStateOf(false)
    var isSubmitOrderInProgress by mutableStateOf(false)
    var isOrderPollingInProgress by mutableStateOf(false)
    var isGooglePayPromptInProgress by mutableStateOf(false)
    var isPlaceOrderCTABlockedByError by mutableStateOf(false)

    /**
     * Showing a banner or an alert asks the screen to scroll to the top so the message is visible.
     */
    val shouldScrollToTop: Boolean by derivedStateOf { bannerNotice != null || alertModel != null }
    var bannerNotice: CNBannerNoticeModel? by mutableStateOf(null)
    var alertModel: CNAlertModel<String>? by mutableStateOf(null)

    var restaurantName: String by mutableStateOf("")
    var fulfillmentType: CNListLinkModel<OrderOptions> by mutableStateOf(
        CNListLinkModel(setOf = OrderOptions())
    )
    var fulfillmentTime: CNListLinkModel<OrderOptions> by mutableStateOf(
        CNListLinkModel(setOf = OrderOptions())
    )
    var fulfillmentInstructions: CNListLinkModel<OrderOptions>? by mutableStateOf(null)
    var pickupAddress: CNCardAddressModel.Location? by mutableStateOf(null)
    var orderSummary: CNCardOrderSummaryModel by mutableStateOf(
        CNCardOrderSummaryModel(restaurantName = "", mutableStateListOf())
    )
    private val orderSummaryList = mutableStateListOf<CNListOrderModel>()
    var singleUseItem: CNListControlModel<Boolean>? by mutableStateOf(null)
    var loyaltyReward: CNListMarketingModel<Any>? by mutableStateOf(null)
    var tipTitle by mutableStateOf(CNListSubHeadModel(title = ""))
    /**
     * A snapshot list lets Compose observe added, removed or replaced options without swapping in
     * a new list.
     */
    val tipOptions: SnapshotStateList<CNRadioButtonModel<Double>> = mutableStateListOf()
    var paymentCell: CNListLinkModel<PaymentMethod> by mutableStateOf(
        CNListLinkModel(setOf = null)
    )
    var promoCell: CNListLinkModel<*> by mutableStateOf(CNListLinkModel<Any>(setOf = null))
    var emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>? by mutableStateOf(null)
    var smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>? by mutableStateOf(null)
    var orderTotal by mutableStateOf(CNCardOrderTotalModel(emptyList(), CNOrderItemModel("")))
    /**
     * The place order button stays disabled while anything is loading or an error blocks it.
     */
    val isPlaceOrderCtaEnabled: Boolean by derivedStateOf {
        isLoading.not() && isPlaceOrderCTABlockedByError.not()
    }

    /**
     * Starts empty.
     */
    private var orderPollingDelay = LinkedList<Long>(emptyList())

    /**
     * Initializers run in declaration order, so this block sits last to make sure restaurantId and
     * every state holder above already exist when retrieval starts.
     */
    init {
        retrieveCartAndRestaurant()
    }
}
