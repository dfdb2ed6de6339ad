/*
 * Loads a restaurant and its shopping cart by the restaurant id in saved state, then fills
 * Compose-observable lists of days and hours that can be picked for the cart's delivery type. The
 * init block starts the load, whose success callback caches both objects, builds the day list,
 * picks the day and hour indexes from the cart's saved time, and calls populateTimeLists for that
 * day's hours. Later day taps refill the hours through the same method, which reads the cached
 * objects and the current day index, so those must be set first. Dismissing or confirming emits a
 * LiveData event, and confirming carries the new OrderOptions.
 */
package com.garrero.discover.viewModels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.TimeStamp

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class OrderTimeViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val restaurantRepository: RestaurantRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val schedulers: SchedulersProvider,
) : ViewModel() {

    /**
     * Both stay null until the load succeeds, and also when a result holds no value;
     * populateTimeLists does nothing while either is null.
     */
    private var restaurant: Restaurant? = null
    private var shoppingCart: ShoppingCart? = null

    private val mutableState = MutableLiveData<OrderTimeVMData>()
    val state: LiveData<OrderTimeVMData> = mutableState

    /**
     * True from construction until either the success or the error callback of the load runs.
     */
    var isLoading by mutableStateOf(true)

    val mutableDayList = mutableStateListOf<TimeStamp>()
    /**
     * May become -1 when no listed day matches the saved time, and then populateTimeLists finds no
     * day and adds no hours.
     */
    var mutableDayIndex = mutableStateOf(0)

    val mutableHourList = mutableStateListOf<TimeStamp>()
    var mutableHourIndex = mutableStateOf(0)

    /**
     * Set once, after the lists are filled from a loaded cart, so the UI can scroll to the
     * preselected entries.
     */
    var shouldScrollToPosition by mutableStateOf(false)

    private val disposable = CompositeDisposable()

    init {
        getRestaurantTimes(retrieveRestaurantId())
    }

    /**
     * When the key is absent, both lookups still run with the fallback id.
     */
    private fun retrieveRestaurantId(): String =
        savedStateHandle.get<String>("restaurantIdKey") ?: ""

    private fun getRestaurantTimes(restaurantId: String) {
        disposable
            .add(getRestaurantAndCart(restaurantId)
                .observeOn(schedulers.mainScheduler)
                .subscribe({
                    restaurant = it.first.valueOrNull()
                    shoppingCart = it.second.valueOrNull()

                    // Without order options nothing is listed and only the loading flag changes.
                    shoppingCart?.orderOptions?.let { orderOptions ->
                        val pickupEstimatedTime =
                            restaurant?.fulfillment?.pickup?.estimatedFulfillmentTime.takeIf {
                                orderOptions.selectedDeliveryType == "pickup"
                            } ?: ""

                        restaurant?.fulfillmentHours?.get(orderOptions.selectedDeliveryType)
                            ?.let { daysToHoursMap ->
                                when {
                                    // When the first bookable day is today, ASAP is offered as an
                                    // hour inside today rather than as a day. Otherwise an ASAP
                                    // day is prepended when available now, e.g. keys [Tue, Wed]
                                    // become [ASAP, Tue, Wed].
                                    daysToHoursMap.keys.first().isToday() -> {}

                                    // The non-null assertion holds here because the hours map was
                                    // reached through restaurant.
                                    RestaurantUtils.isAvailableNowForASAP(restaurant!!, orderOptions.selectedDeliveryType) -> {
                                        mutableDayList
                                            .add(TimeStamp(TimeStamp.ASAP(pickupEstimatedTime)))
                                    }
                                }

                                mutableDayList.addAll(daysToHoursMap.keys)

                                // The day index has to be set before populateTimeLists runs, and
                                // the hour list has to be filled before it can be searched for the
                                // exact saved date-time.
                                orderOptions.selectedTime?.let { selectedTime ->
                                    val tsSelectedTime = TimeStamp(selectedTime)

                                    mutableDayIndex.value =
                                        mutableDayList.indexOfFirst { it.timeStampLocalDate == tsSelectedTime.timeStampLocalDate }

                                    populateTimeLists()

                                    mutableHourIndex.value =
                                        mutableHourList.indexOfFirst { it.timeStampLocalDateTime == tsSelectedTime.timeStampLocalDateTime }
                                } ?: run {
                                    populateTimeLists()
                                }

                                shouldScrollToPosition = true
                            }
                    }

                    isLoading = false
                }, { error ->
                    // Errors are logged and loading ends, leaving the lists empty
                    Timber.e(error)
                    isLoading = false
                })
            )
    }

    /**
     * Zip emits only after both lookups succeed, pairing the raw results; they are unwrapped in
     * the success callback.
     */
    private fun getRestaurantAndCart(restaurantId: String): Single<Pair<CNResultBase<Restaurant, Restaurant>, CNResultBase<ShoppingCart, ShoppingCart>>> {

        val restaurantObsSingle = restaurantRepository.getById(restaurantId)
        val shoppingCartObsSingle = shoppingCartRepository.getById(restaurantId)

        // Both lookups use the restaurant id; if either throws, the error handler runs and
        // isLoading is set to false.
        return Single.zip(
            restaurantObsSingle,
            shoppingCartObsSingle,
            BiFunction { restaurant, shoppingCart ->
                Pair(restaurant, shoppingCart)
            })
    }

    /**
     * Any missing piece returns early, leaving the current hour list untouched.
     */
    private fun populateTimeLists() {

        restaurant ?: return
        shoppingCart ?: return
        shoppingCart!!.orderOptions ?: return

        val pickupEstimatedTime = restaurant!!.fulfillment?.pickup?.estimatedFulfillmentTime.takeIf {
            shoppingCart!!.orderOptions!!.selectedDeliveryType == "pickup"
        } ?: ""

        // An index of -1 or past the end yields null, so the hour list is neither cleared nor
        // refilled.
        mutableDayList.getOrNull(mutableDayIndex.value)?.run {
            mutableHourList.clear()

            when {
                // ASAP appears first among the hours only for today and only when the restaurant
                // can fulfil the delivery type now.
                isToday() && RestaurantUtils.isAvailableNowForASAP(restaurant!!, shoppingCart!!.orderOptions!!.selectedDeliveryType) -> {
                    mutableHourList.add(TimeStamp(TimeStamp.ASAP(pickupEstimatedTime)))
                }
            }

            // The hours are looked up with the day TimeStamp itself as the map key.
            restaurant!!.fulfillmentHours
                ?.get(shoppingCart!!.orderOptions!!.selectedDeliveryType)
                ?.get(this)
                ?.let(mutableHourList::addAll)
        }
    }

    /**
     * The index is stored before populateTimeLists reads it, and the hour index is reset
     * afterwards to point at the first hour of the new day.
     */
    fun onDaySelected(index: Int, selectedDayTimeStamp: TimeStamp) {
        mutableDayIndex.value = index
        populateTimeLists()
        mutableHourIndex.value = 0
    }

    fun onHourSelected(index: Int, hourTimeStamp: TimeStamp) {
        mutableHourIndex.value = index
    }

    fun onDismiss() {
        mutableState.postValue(OrderTimeVMData(OrderTimeViewModelEventStates.DISMISS))
    }

    /**
     * Builds fresh options from the current selection instead of editing the cart's options.
     */
    fun onOrderTimeUpdate() {
        val orderOptions = OrderOptions().apply {

            // An ASAP entry or a missing hour leaves selectedTime null.
            selectedTime = mutableHourList.getOrNull(mutableHourIndex.value)
                ?.takeIf { !it.isASAP() }
                ?.timeStampLocalDateTime

            // Falls back to the default value of a new OrderOptions when the cart has no delivery
            // type.
            selectedDeliveryType = shoppingCart
                ?.orderOptions
                ?.selectedDeliveryType
                ?: selectedDeliveryType

            selectedAddress = shoppingCart?.orderOptions?.selectedAddress
        }

        // E.g. a saved 18:00 changed to ASAP compares null with 18:00 and gives true; an unchanged
        // time or no cart options gives false.
        val triggerMParticleTracking =
            shoppingCart?.orderOptions?.let {
                orderOptions.selectedTime != it.selectedTime
            } ?: false

        if (triggerMParticleTracking) {
            MParticleAnalytics.setOrderOptions(orderOptions)
        }

        orderOptions.userSelected = triggerMParticleTracking

        mutableState.postValue(
            OrderTimeVMData(OrderTimeViewModelEventStates.NAVIGATE_BACK_WITH_UPDATE, orderOptions)
        )
    }

    /**
     * Disposing stops a pending load, so its callbacks cannot write state after the view model is
     * cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }

    /**
     * orderOptions is set only for NAVIGATE_BACK_WITH_UPDATE.
     */
    data class OrderTimeVMData(
        val event: @OrderTimeViewModelEventStates Int,
        val orderOptions: OrderOptions? = null
    )

    /**
     * Type-use annotation on the event Int; the values it stands for are the constants in the
     * companion.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class OrderTimeViewModelEventStates {
        companion object {
            const val DISMISS = 0
            const val NAVIGATE_BACK_WITH_UPDATE = 1
        }
    }
}
