/*
 * Backs a screen where the user chooses pickup or delivery for one restaurant's order, and a
 * delivery address. On creation it reads the restaurant id from saved state and loads the
 * restaurant, that restaurant's cart and the current user together. It then fills Compose state
 * with the toggles, the pickup location and the delivery address list. User actions change the
 * toggle and the selected address; onOrderTypeUpdate checks the delivery area when needed, then
 * builds new OrderOptions. One-shot events such as dismiss, navigate back with update, and open
 * location search go out through the state LiveData, and every subscription is held in one
 * CompositeDisposable that is disposed in onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNToggleModel
import com.zalrofen.models.Address
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.TimeStamp
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlin.Triple
import timber.log.Timber
import javax.inject.Inject

/**
 * Dependencies are constructor-injected; appContext is used only to resolve string resources for
 * labels and titles.
 */
class OrderTypeViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val restaurantRepository: RestaurantRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val userRepository: UserRepository,
    private val schedulers: SchedulersProvider
) : ViewModel() {

    // Positions of the toggles in the UI
    private var TOGGLE_PICKUP_POS = 0
    /**
     * These positions match the order of mutableFulfillmentTypes: pickup is added at construction
     * and delivery is appended after loading, so index 0 is pickup and index 1 is delivery.
     */
    private val TOGGLE_DELIVERY_POS = 1

    // Vars
    private var restaurant: Restaurant? = null
    /**
     * The address that is validated and sent on update; populateDeliveryAddresses does nothing
     * while it is null.
     */
    private var selectedDeliveryAddress: CNListControlModel<Address>? = null
    private var shoppingCart: ShoppingCart? = null
    /**
     * Stays DefaultUnknown until loading finishes; its user's saved delivery addresses feed the
     * address list.
     */
    private var userType: UserType = UserType.DefaultUnknown()

    // LiveData
    private val mutableState = MutableLiveData<OrderTypeVMData>()
    /**
     * Carries one-shot navigation events; postValue lets them be sent from any thread.
     */
    val state: LiveData<OrderTypeVMData> = mutableState

    // Observables
    var isLoading by mutableStateOf(false)
    var hasDeliveryRangeError by mutableStateOf(false)

    // Mutable States
    val mutableFulfillmentTypes = mutableStateListOf(
        CNToggleModel(appContext.getString(R.string.order_type_pickup), "pickup"))
    /**
     * Starts with only the pickup entry; the delivery entry is added once restaurant availability
     * is known.
     */
    var isfulfillmentToggleEnabled by mutableStateOf(false)

    /**
     * Defaults to pickup and is overridden by the delivery type saved in the cart.
     */
    var selectedToggle by mutableStateOf(TOGGLE_PICKUP_POS)

    var pickupLocation by mutableStateOf<CNCardAddressModel.Location?>(null)

    var deliveryTitle: CNListSubHeadModel by mutableStateOf(CNListSubHeadModel(""))
    val deliveryAddressList = mutableStateListOf<CNListControlModel<Address>>()

    /**
     * Computed once at construction, while selectedToggle is still the pickup position, so it
     * starts as true.
     */
    var isCTAEnabled by mutableStateOf(
        !(selectedToggle == TOGGLE_DELIVERY_POS &&
            (hasDeliveryRangeError || selectedDeliveryAddress == null))
    )

    /**
     * Marks an Int as one of the event codes below; those codes fill OrderTypeVMData.event.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class OrderTypeVMEventStates {
        companion object {
            const val DISMISS = 0
            const val NAVIGATE_BACK_WITH_UPDATE = 1
            const val NAVIGATE_TO_LOCATION_SEARCH = 2
        }
    }

    /**
     * orderOptions is set only for NAVIGATE_BACK_WITH_UPDATE; the other events carry only the
     * code.
     */
    data class OrderTypeVMData(
        val event: Int,
        val orderOptions: OrderOptions? = null
    )

    private val disposable = CompositeDisposable()

    // Init
    init {
        /**
         * Loading starts as soon as the ViewModel is created, using the id from saved state.
         */
        loadOrderOptions(retrieveRestaurantId())
    }

    // Overrides
    override fun onCleared() {
        // Cancels any load or delivery-area check still running, so their callbacks cannot change
        // state after the screen is gone.
        disposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }

    // Private
    private fun retrieveRestaurantId(): String {
        // If the key is missing, the empty string is still passed on to the repositories.
        return savedStateHandle.get<String>("restaurantIdKey") ?: ""
    }

    private fun loadOrderOptions(restaurantId: String) {
        isLoading = true

        // Added to disposable so onCleared can cancel it; results are handled on the main
        // scheduler because they write Compose state.
        disposable.add(
            getOrderOptionsAndUser(restaurantId)
                .observeOn(schedulers.mainScheduler)
                .subscribe({ result ->
                    this.restaurant = result.first.valueOrNull()
                    this.shoppingCart = result.second.valueOrNull()
                    // valueOrNull leaves restaurant and cart null on a failed result, while
                    // userType falls back to DefaultUnknown.
                    this.userType = result.third.valueOrDefault(UserType.DefaultUnknown())

                    // Populate Fulfillment Toggle Items
                    val availability = this.restaurant?.state?.availability
                    // The delivery entry is appended only when availability exists. It always has
                    // the value "delivery", but its label says unavailable when delivery is not
                    // offered. For example, availability ["pickup"] gives [Pickup, Delivery
                    // unavailable] with the toggle disabled.
                    availability?.apply {
                        isfulfillmentToggleEnabled = this.contains("pickup") &&
                            this.contains("delivery")
                        val deliveryModel = if (this.contains("delivery")) {
                            CNToggleModel(
                                label = appContext.getString(R.string.order_type_delivery),
                                value = "delivery"
                            )
                        } else {
                            CNToggleModel(appContext.getString(R.string.order_type_delivery_unavailable),
                                "delivery")
                        }
                        this@OrderTypeViewModel.mutableFulfillmentTypes.add(deliveryModel)
                    }
                    // Recomputed outside apply so that a null availability also leaves the toggle
                    // disabled.
                    isfulfillmentToggleEnabled = (
                        availability != null &&
                            availability.contains("pickup") &&
                            availability.contains("delivery")
                        )
                    // Populate Restaurant Address
                    restaurant?.address?.locationAddressFormat?.also { address ->
                        pickupLocation = CNCardAddressModel.Location(
                            label = appContext.getString(R.string.order_type_pickup_location_title),
                            address = address
                        )
                    }
                    // Set Shopping Cart Data
                    shoppingCart?.orderOptions?.let { options ->
                        this@OrderTypeViewModel.selectedToggle =
                            if (options.selectedDeliveryType == "delivery") TOGGLE_DELIVERY_POS else TOGGLE_PICKUP_POS
                        // The address list is built only when the cart holds an address. Otherwise
                        // it stays empty, and choosing delivery sends the user to location search.
                        options.selectedAddress?.let { arg ->
                            updateSelectedDeliveryAddress(arg)
                            populateDeliveryAddresses()
                        }
                    }

                    // Loading ends here on success, or in the error callback when any of the three
                    // sources fails.
                    isLoading = false
                }, { error ->
                    Timber.e(error)
                    isLoading = false
                })
        )
    }

    /**
     * The cart is looked up by restaurant id. Zip emits only after all three Singles succeed, and
     * if any one fails, the whole load goes to the error callback.
     */
    private fun getOrderOptionsAndUser(restaurantId: String): Single<Triple<CNResultBase<Restaurant, Restaurant>, CNResultBase<ShoppingCart, ShoppingCart>, CNResultBase<UserType, UserType>>> {
        val restaurantSingle: Single<CNResultBase<Restaurant, Restaurant>> =
            restaurantRepository.getById(restaurantId)
        val shoppingCartSingle: Single<CNResultBase<ShoppingCart, ShoppingCart>> =
            shoppingCartRepository.getById(restaurantId)
        val userTypeSingle: Single<CNResultBase<UserType, UserType>> =
            userRepository.getCurrentUser()

        // ::Triple keeps the order restaurant, cart, user, which loadOrderOptions reads as first,
        // second and third.
        return Single.zip(restaurantSingle, shoppingCartSingle, userTypeSingle, ::Triple)
    }

    /**
     * body is null when streetAddress2 is empty, so the row shows only the title.
     */
    private fun updateSelectedDeliveryAddress(address: Address) {
        selectedDeliveryAddress = CNListControlModel(
            selected = true,
            title = address.savedAddressFormat,
            body = address.streetAddress2.takeIf { it.isNotEmpty() },
            data = address
        )
    }

    private fun populateDeliveryAddresses() {
        // With no selected address it returns before clearing, so the current list is kept.
        val selectedAddress = selectedDeliveryAddress?.data ?: return
        deliveryAddressList.clear()

        var savedAddressSelected = false
        // Addresses are compared with ==. A matching saved address goes to the front and the
        // others keep their order; for example, saved [A, B, C] with B selected gives [B, A, C].
        userType.user.delivery?.addresses?.forEach { address ->
            val isAddressSelected: Boolean = selectedAddress == address

            // Once a match is found the flag stays true for the rest of the loop.
            if (!savedAddressSelected) { savedAddressSelected = isAddressSelected }

            val deliveryAddress = CNListControlModel(
                selected = isAddressSelected,
                title = address.savedAddressFormat,
                body = address.streetAddress2.takeIf { it.isNotEmpty() },
                data = address
            )

            if (isAddressSelected) {
                deliveryAddressList.add(0, deliveryAddress)
            } else {
                deliveryAddressList.add(deliveryAddress)
            }
        }

        // Fallback and Manually added address disclaimer
        if (deliveryAddressList.isEmpty()) {
            // With no saved addresses, the selected address becomes the only, preselected row,
            // under the no-saved-addresses title.
            deliveryTitle = CNListSubHeadModel(
                title = appContext.getString(R.string.order_type_delivery_address_title_no_saved_addresses)
            )
            deliveryAddressList.add(CNListControlModel(
                selected = true,
                title = selectedAddress.savedAddressFormat,
                body = selectedAddress.streetAddress2.takeIf { it.isNotEmpty() },
                data = selectedAddress
            ))
        } else {
            deliveryTitle = CNListSubHeadModel(
                title = appContext.getString(R.string.order_type_delivery_address_title)
            )
            // Add Manually added address to top of list
            if (!savedAddressSelected) {
                // A selected address that is not among the saved ones, such as one entered by
                // hand, goes on top. For example, saved [A, B] with X selected gives [X, A, B].
                deliveryAddressList.add(0, CNListControlModel(
                    selected = true,
                    title = selectedAddress.savedAddressFormat,
                    body = selectedAddress.streetAddress2.takeIf { it.isNotEmpty() },
                    data = selectedAddress
                ))
            }
        }
    }

    /**
     * Any toggle position other than the delivery one counts as pickup.
     */
    private val fulfillmentType: String
        get() = if (selectedToggle == TOGGLE_DELIVERY_POS) "delivery" else "pickup"

    // Interactions
    fun onToggleSelection(index: Int) {
        // Indexes other than the two positions change nothing except clearing the range error
        // below.
        if (index == TOGGLE_PICKUP_POS) {
            selectedToggle = index
        } else if (index == TOGGLE_DELIVERY_POS) {
            // Check if there is a selected address before changing toggle to delivery
            if (deliveryAddressList.firstOrNull { item -> item.selected } != null) {
                selectedToggle = index
            } else {
                // Delivery cannot be chosen without a selected address, so the toggle stays where
                // it is and the user is sent to pick one, which comes back through
                // onNewDeliveryAddressProvided.
                mutableState.postValue(OrderTypeVMData(OrderTypeVMEventStates.NAVIGATE_TO_LOCATION_SEARCH))
            }
        }
        // Reset global errors
        hasDeliveryRangeError = false
    }

    fun onDismiss() {
        mutableState.postValue(OrderTypeVMData(OrderTypeVMEventStates.DISMISS))
    }

    fun onFindYourLocationClick() {
        mutableState.postValue(OrderTypeVMData(OrderTypeVMEventStates.NAVIGATE_TO_LOCATION_SEARCH))
    }

    /**
     * index must be within deliveryAddressList, otherwise the indexed access throws. Items are
     * replaced with copies rather than changed in place, so the state list reports the change.
     */
    fun onDeliveryAddressSelection(index: Int) {
        // First remove existing selected index
        deliveryAddressList.firstOrNull { it.selected }?.also { item ->
            deliveryAddressList[deliveryAddressList.indexOf(item)] = item.copy(selected = false)
        }
        deliveryAddressList[index] = deliveryAddressList[index].copy(selected = true)
        // The list item itself becomes the selection, so a later update sends its data.
        this.selectedDeliveryAddress = deliveryAddressList[index]

        // A newly chosen address has not been checked yet, so any earlier range error is cleared.
        hasDeliveryRangeError = false
    }

    /**
     * Rebuilds the list with the new address at the top, or moves it there if it is saved, then
     * switches to delivery.
     */
    fun onNewDeliveryAddressProvided(address: Address) {
        updateSelectedDeliveryAddress(address)
        populateDeliveryAddresses()
        selectedToggle = TOGGLE_DELIVERY_POS
    }

    /**
     * Pickup updates at once; delivery first checks the selected address against the restaurant's
     * delivery area.
     */
    fun onOrderTypeUpdate() {
        isLoading = true

        if (fulfillmentType == "delivery") {
            // Delivery Area verification
            selectedDeliveryAddress?.data?.run {
                isLoading = true
                // If there is no selected address, the elvis branch below only clears isLoading
                // and no event is posted.
                disposable.add(restaurantRepository.validateDeliveryArea(
                    retrieveRestaurantId(),
                    this
                ).subscribe({ result ->
                    hasDeliveryRangeError = result.valueOrNull()?.deliveryRanges?.isEmpty() ?: false
                    // The flag is true only when the response has an empty deliveryRanges list. A
                    // failed result or a null list counts as in range, and the update goes ahead.
                    if (!hasDeliveryRangeError) {
                        updateOrderTypeAndDismiss()
                    }
                    isLoading = false
                }, { error ->
                    Timber.e(error)
                    isLoading = false
                })
                )
            } ?: run { isLoading = false }
        } else {
            updateOrderTypeAndDismiss()
            isLoading = false
        }
    }

    /**
     * Builds fresh OrderOptions instead of editing the cart's; an address is set only for
     * delivery.
     */
    private fun updateOrderTypeAndDismiss() {
        val updatedOrderOptions = OrderOptions()
        updatedOrderOptions.selectedAddress =
            if (fulfillmentType == "delivery") selectedDeliveryAddress?.data else null
        updatedOrderOptions.selectedDeliveryType = fulfillmentType
        // Use existing selectedTime if available, fallback to menuDateTime otherwise
        this.restaurant?.let { restaurant ->
            shoppingCart?.orderOptions?.selectedTime?.let { time ->
                val cnTimeStamp = TimeStamp(time)
                // The cart's time is kept only if fulfillmentHours for the chosen type has a key
                // on the same local date as that time, and that key's entry list holds an item
                // whose local date-time equals the key's.
                restaurant.fulfillmentHours?.get(fulfillmentType)?.keys
                    ?.firstOrNull { it.timeStampLocalDate == cnTimeStamp.timeStampLocalDate }
                    ?.also { optionsLocalDate ->
                        restaurant.fulfillmentHours?.get(fulfillmentType)?.get(optionsLocalDate)
                            ?.firstOrNull { optionsLocalDate.timeStampLocalDateTime == it.timeStampLocalDateTime }
                            ?.also {
                                updatedOrderOptions.selectedTime = time
                            }
                    }
            }

            // Otherwise the menu date-time from RestaurantUtils is used, and the cart's cnWhen is
            // updated to match. With no restaurant, selectedTime stays null.
            if (updatedOrderOptions.selectedTime == null) {
                val menuDateTime = RestaurantUtils.getMenuDateTime(restaurant, updatedOrderOptions)
                updatedOrderOptions.selectedTime = menuDateTime
                shoppingCart?.cnWhen = menuDateTime.getCnWhen()
            }
        }
        // Notify tagging service if any changes are made
        val orderOptionsHasChanged =
            shoppingCart?.orderOptions?.let { options ->
                (updatedOrderOptions.selectedDeliveryType != options.selectedDeliveryType
                        || updatedOrderOptions.selectedAddress != options.selectedAddress)
            } ?: false

        // Analytics hears only about a changed delivery type or address; a missing cart or cart
        // options counts as unchanged.
        if (orderOptionsHasChanged) {
            MParticleAnalytics.setOrderOptions(updatedOrderOptions)
        }

        // userSelected uses the same change flag that decides the analytics call.
        updatedOrderOptions.userSelected = orderOptionsHasChanged
        // The screen receives the new options with the navigate-back event and applies them.
        mutableState.postValue(OrderTypeVMData(OrderTypeVMEventStates.NAVIGATE_BACK_WITH_UPDATE, updatedOrderOptions))
    }
}
