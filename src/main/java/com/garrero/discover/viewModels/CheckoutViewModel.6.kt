package com.garrero.discover.viewModels

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPEventSelectMenuItem
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.round
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CheckoutViewModel(
    private val restaurantId: String,
    private val otherTipLabel: String,
    private val localPreferencesRepository: LocalPreferencesRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
) : ViewModel() {
    private var apiShoppingCart: ShoppingCart? = null
    private var apiOrder: Order? = null
    private var localShoppingCart: ShoppingCart? = null
    private var restaurant: Restaurant? = null

    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Each navigation posts a fresh CheckoutVMData keyed by a screen code. postValue lets these be
     * sent from any thread.
     */
    private val mutableState = SingleLiveEvent<CheckoutVMData>()

    private var _event: MutableSharedFlow<NavigationRoutes> = MutableSharedFlow()

    private var currentUserType: UserType? = null

    private var onAlertModalPrimaryClick: () -> Unit = {}

    private var onAlertModalSecondaryClick: () -> Unit = {}

    private var onAlertModalDismiss: () -> Unit = {}

    private var onAlertModalCancel: () -> Unit = {}

    /**
     * A snapshot state list, so Compose recomposes when items are removed from it.
     */
    private val orderSummaryList = mutableStateListOf<CNListOrderModel>()

    // Update our estimated times based on whether we have a local or API settled thing...
    private fun updateEstimatedFulfillmentTime() {
        // get the estimated time too, this could come from either the api shopping cart or the api order
        val fulfillmentMethod = apiShoppingCart?.fulfillmentMethod ?: apiOrder?.fulfillmentMethod
        // The estimate prefers the API cart and falls back to the API order, so a loaded cart's
        // value always wins, even over a non-null order value.
        val estimatedFulfillmentTime =
            apiShoppingCart?.estimatedFulfillmentTime ?: apiOrder?.estimatedFulfillmentTime

        // update model
        if (fulfillmentMethod == "pickup") {
            // Only pickup orders update the restaurant's pickup estimate. Other methods change the
            // local cart alone.
            restaurant?.fulfillment?.pickup?.estimatedFulfillmentTime = estimatedFulfillmentTime
        }
        // The local cart takes the estimate even when it is null, which clears any earlier value,
        // and the change is persisted.
        localShoppingCart?.let { localCart ->
            localCart.estimatedFulfillmentTime = estimatedFulfillmentTime
            disposable.add(
                shoppingCartRepository.addOrUpdate(
                    localCart,
                ).justSubscribe(),
            )
        }
    }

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
        // Back navigation is ignored while an order submission is running.
        if (!isSubmitOrderInProgress) {
            mutableState.postValue(
                CheckoutVMData(
                    screen = 0,
                ),
            )
        }
    }

    fun onFulfillmentTypeClick() {
        mutableState.postValue(
            CheckoutVMData(
                screen = 4,
                restaurantId = restaurantId,
            ),
        )
    }

    fun onFulfillmentTimeClick() {
        mutableState.postValue(
            CheckoutVMData(
                screen = 3,
                restaurantId = restaurantId,
            ),
        )
    }

    fun onFulfillmentInstructionsClick() {
        localShoppingCart?.let { localShoppingCart ->

            localShoppingCart.orderOptions?.let { orderOptions ->

                val selectedAddress = orderOptions.selectedAddress
                // Screen 5 opens only when the cart has a selected address, and that address is
                // stored as the temporary confirm address first.
                selectedAddress?.let { selectedAddress ->

                    disposable.add(
                        localPreferencesRepository.setTempConfirmAddress(
                            selectedAddress,
                        ).justSubscribe(),
                    )

                    mutableState.postValue(
                        CheckoutVMData(
                            screen = 5,
                        ),
                    )
                }
            }
        }
    }

    fun onFulfillmentInstrutionsUpdated() {
        // The fulfillment cards are rebuilt only once both the cart and the restaurant are loaded.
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
        // Rows are matched to cart items by clientId. A row with no matching item does nothing.
        localShoppingCart?.items?.firstOrNull { it.clientId == model.id }?.let { item ->
            val catalogId = localShoppingCart?.menuId
            // The analytics event needs the restaurant, but navigation below still happens without
            // it.
            restaurant?.let {
                val mpEvent =
                    MPEventSelectMenuItem(
                        catalogId = catalogId,
                        menuItem = item.menuItemUI,
                        restaurant = it,
                        viewName = "checkout",
                        position = position,
                    )

                logEvent(mpEvent)
            }

            mutableState.postValue(
                CheckoutVMData(
                    screen = 9,
                    restaurantId = restaurantId,
                    cartId = item.clientId,
                    menuId = localShoppingCart?.menuId,
                ),
            )
        }
    }

    fun onOrderSummaryItemRemoved(
        model: CNListOrderModel,
        position: Int,
    ) {
        // The row leaves the displayed list before the cart item is removed and the cart is
        // persisted.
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
            // Toggles the flag, then revalidates so totals and checks reflect it.
            it.includeSingleUseItems = !it.includeSingleUseItems
            validateOrder()
        }
    }

    fun onTipSelected(
        model: CNRadioButtonModel<Double>,
        position: Int,
    ) {
        // Other Tip is Special and should always open a modal...
        if (model.label == otherTipLabel) {
            // The view is reinitialised and the tip options rebuilt before the modal opens. If the
            // cart, API cart or restaurant is missing, the rebuild is skipped but the modal still
            // opens.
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
                    screen = 8,
                    restaurantId = restaurantId,
                ),
            )
        } else {
            // Set the tip to nil if it is already that value. This cancels the selected value.
            if (localShoppingCart?.tip == model.value) {
                // Tapping the tip that is already selected clears it.
                localShoppingCart?.tip = null
            } else {
                localShoppingCart?.tip = model.value
            }
            // The cart is persisted before validation runs.
            updateShoppingCart()
            validateOrder()
        }
    }

    fun onOtherTipModalCancelled() {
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
            // Zero or negative amounts clear the tip. For example, 0.004 rounds to 0.0 and is
            // stored as null.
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
        // Any user type that is not authenticated, including null before it is known, goes to
        // screen 17.
        if (currentUserType is UserType.AuthenticatedUser) {
            mutableState.postValue(
                CheckoutVMData(
                    screen = 6,
                    restaurantId = restaurantId,
                ),
            )
        } else {
            mutableState.postValue(
                CheckoutVMData(
                    screen = 17,
                ),
            )
        }
    }

    fun onPromoCardClick() {
        if (currentUserType is UserType.AuthenticatedUser) {
            mutableState.postValue(
                CheckoutVMData(
                    screen = 13,
                    restaurantId = restaurantId,
                ),
            )
        } else {
            mutableState.postValue(
                CheckoutVMData(
                    screen = 17,
                ),
            )
        }
    }

    fun onEmailOptInClick() {
        // Emits a toggled copy of the opt-in. Nothing changes while it is null.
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
        emailOptIn?.data?.let {
            // emit suspends until every subscriber has taken the route, so it runs in
            // viewModelScope. With no subscribers the route is dropped.
            viewModelScope.launch {
                // The destination comes from the opt-in label config, not from the tapped range.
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
        mutableState.postValue(
            CheckoutVMData(
                screen = 7,
                orderItem = item,
            ),
        )
    }
}
