/*
 * Shows a user's orders in two sections, current orders and past orders, each under its own
 * header, and loads them page by page from the user repository. initialize subscribes to the
 * current user. An authenticated user triggers refreshData, which resets paging, fills the list
 * with shimmer placeholders and calls getOrderHistory; any other user type gets the
 * unauthenticated state instead. Each fetched page is split by isCurrentOrder, and its cards are
 * spliced into the shared list at the index ranges kept in currentOrderPos and pastOrdersPos.
 * Screen state goes out through LiveData, navigation through event, and list contents and paging
 * status through Compose state.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEventName
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.convertToCNOrderHistoryCardModel
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.list.CNLazyListPaginationState
import com.garrero.library.ui.models.CNListHeaderModel
import com.garrero.library.ui.models.CNOrderHistoryCardModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * ViewModel for the order history list
 */
class OrderHistoryViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val userRepository: UserRepository,
    private val mainScheduler: Scheduler
) : ViewModel() {
    /**
     * Carries limit, offset, isLastPage and totalPages across page requests. Each successful page
     * advances offset, and resetData resets it, so an offset of zero or less marks a response as
     * the first page.
     */
    private val sharedPaginationParams = PaginationAdapter.PaginationParams()
    /**
     * Holds only the current-user subscription, which each call to initialize clears and replaces.
     */
    private var initialDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the page requests. resetData clears it so that a response still in flight from an
     * earlier load cannot splice items into a freshly reset list.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * These are the values posted to state: loading, data, no data and unauthenticated. The
     * annotation only marks Int types that carry one of them.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class OrderHistoryModelUIStates {
        companion object {
            const val DISPLAY_LOADING = 0
            const val DISPLAY_DATA = 1
            const val DISPLAY_NO_DATA = 2
            const val DISPLAY_UNAUTH_STATE = 3
        }
    }

    /**
     * Values for OrderHistoryVMData.event, which goes out through the event stream.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class OrderHistoryModelEventStates {
        companion object {
            const val NAVIGATE_TO_LOGIN = 0x00
            const val NAVIGATE_TO_ORDER_RECEIPT = 0x01
            const val DISPLAY_ERROR = 0x02
        }
    }

    /**
     * Event data class
     *
     * @param event represents one of the states specified above
     * @param orderId id of the order the event refers to
     * @param error error attached to the event
     */
    data class OrderHistoryVMData(
        val event: @OrderHistoryModelEventStates Int,
        val orderId: String? = null,
        var error: CNError<Any>? = null
    )

    /**
     * Index range of the past-order cards in mutableList, as (first card index, index just past
     * the last card). The section header sits at first - 1, and the range stays null until a page
     * with a past order adds that header.
     */
    private var pastOrdersPos: Pair<Int, Int>? = null
    /**
     * The same kind of range for current orders. When it is set, first is always 1 because the
     * current header is inserted at index 0.
     */
    private var currentOrderPos: Pair<Int, Int>? = null

    /**
     * Set only in the unauthenticated branch and never reset, so that branch logs the view event
     * at most once per ViewModel.
     */
    private var hasSentAnalytics = false
    /**
     * User type of the previous emission. It is compared with the next one to tell a repeat for
     * the same user from a change of user.
     */
    private var lastUserType: UserType = UserType.DefaultUnknown()
    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState
    private val mutableIsRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = mutableIsRefreshing
    val event = SingleLiveEvent<OrderHistoryVMData>()
    /**
     * Shared list of headers and cards. Loaded items are inserted at the section ranges above, so
     * its order must match those indices.
     */
    val mutableList = mutableStateListOf<BoundedListItem>()
    /**
     * Compose-observable paging status: Loading while a request runs, NotLoading(hasMore) from the
     * response's next link, and Error on failure.
     */
    var loadState by mutableStateOf<CNLazyListPaginationState>(CNLazyListPaginationState.Loading)

    /**
     * Initializes the view model and observes the current user
     */
    fun initialize() {
        // Resetting empties the list, so the first authenticated emission after initialize always
        // reaches refreshData, even when it equals lastUserType.
        resetData()
        lastUserType = UserType.DefaultUnknown()

        initialDisposable.clear()
        // Merges the ongoing user stream with a one-time lookup of the current user, so the same
        // user can arrive twice. Every emission from either source goes through the branch below.
        initialDisposable.add(
            userRepository
                .observeCurrentUser()
                .mergeWith(userRepository.getCurrentUser())
                .subscribe(
                    {
                        val userType = it.valueOrDefault(UserType.DefaultUnknown())

                        if (userType is UserType.AuthenticatedUser) {
                            // A repeat of the same authenticated user keeps the loaded orders and
                            // only shows them again. An empty list or a different user forces a
                            // full reload.
                            if (userType == lastUserType) {
                                if (mutableList.isNotEmpty()) {
                                    mutableState.postValue(OrderHistoryModelUIStates.DISPLAY_DATA)
                                } else {
                                    refreshData()
                                }
                            } else {
                                refreshData()
                            }
                        } else {
                            if (!hasSentAnalytics) {
                                MParticleAnalytics.viewOrderHistory()
                                hasSentAnalytics = true
                            }

                            // Non-authenticated users never trigger an order fetch; the screen
                            // only gets the unauthenticated state.
                            mutableState.postValue(OrderHistoryModelUIStates.DISPLAY_UNAUTH_STATE)
                        }

                        // Stored after the branch, so the comparison above always sees the
                        // previous emission.
                        lastUserType = userType
                    },
                    Timber::e
                )
        )
    }

    /**
     * Cancels pending page requests, then returns paging, both section ranges and the list to
     * empty, so the next response counts as the first page.
     */
    private fun resetData() {
        disposable.clear()
        loadState = CNLazyListPaginationState.Loading
        currentOrderPos = null
        pastOrdersPos = null
        sharedPaginationParams.reset()
        mutableList.clear()
    }

    /**
     * Refreshes the orderHistory data
     */
    fun refreshData() {
        mutableIsRefreshing.postValue(true)
        // Loading is posted before the reset. The placeholders added next stay until the first
        // page response clears the list.
        mutableState.postValue(OrderHistoryModelUIStates.DISPLAY_LOADING)

        resetData()
        // Nine placeholder rows, one header and eight cards, shown as shimmer. The offset check in
        // getOrderHistory removes them whether the first request succeeds or fails.
        mutableList.addAll(getDummyData())
        getOrderHistory()
    }

    /**
     * Fetches the orderHistory using the pagination params.
     */
    fun getOrderHistory() {
        // Clears the refreshing flag as soon as a request is issued, whether it comes from
        // refreshData or from a later page load.
        mutableIsRefreshing.postValue(false)
        loadState = CNLazyListPaginationState.Loading
        // Uses the current limit and offset. Results are observed on mainScheduler, where the list
        // and loadState are changed.
        disposable.add(
            userRepository
                .getOrderHistory(sharedPaginationParams.limit, sharedPaginationParams.offset, null)
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        // Runs for success and failure alike, so a failed first page also drops
                        // the placeholders and leaves an empty list.
                        if (sharedPaginationParams.offset <= 0) {
                            mutableList.clear()
                        }

                        when (it) {
                            is CNSuccess -> {
                                val orderHistoryData = it.value
                                // Splits the page into current (true) and past (false) orders. A
                                // key is absent when the page has no orders of that kind, which
                                // gives null below.
                                val groupedOrders = orderHistoryData.results.groupBy {
                                    it.isCurrentOrder
                                }
                                val currentOrders = groupedOrders[true]
                                val pastOrders = groupedOrders[false]

                                // Logged for each first page, so every refresh for an
                                // authenticated user logs the view again.
                                if (sharedPaginationParams.offset <= 0) {
                                    MParticleAnalytics.viewOrderHistory()
                                }

                                // For example, limit 20, offset 0 and 20 results give offset 20
                                // for the next call.
                                sharedPaginationParams.offset += orderHistoryData.results.size
                                sharedPaginationParams.isLastPage = orderHistoryData.next == null
                                // The division rounds up, so a count of 45 with a limit of 20
                                // gives 3.
                                sharedPaginationParams.totalPages =
                                    (orderHistoryData.count + sharedPaginationParams.limit - 1) / sharedPaginationParams.limit

                                // An empty first page clears the list and shows the no-data
                                // state.
                                if (orderHistoryData.results.isEmpty()) {
                                    // offset has just been advanced by zero results, so this is
                                    // still a first-page check. An empty later page only updates
                                    // loadState.
                                    if (sharedPaginationParams.offset <= 0) {
                                        mutableList.clear()
                                        mutableState.postValue(OrderHistoryModelUIStates.DISPLAY_NO_DATA)
                                    }
                                    loadState = CNLazyListPaginationState.NotLoading(
                                        orderHistoryData.next != null
                                    )
                                } else {
                                    currentOrders?.let { currentOrders ->
                                        val currentCNOrders = currentOrders.map {
                                            it.convertToCNOrderHistoryCardModel(
                                                appContext
                                            ) { position ->
                                                onCardClick(position, it)
                                            }
                                        }
                                        // The current section already exists, so new cards go in
                                        // at its end index and push any past section down by the
                                        // number inserted.
                                        currentOrderPos?.let { currentOrderPos ->
                                            mutableList.addAll(
                                                currentOrderPos.second,
                                                currentCNOrders
                                            )
                                            pastOrdersPos?.let { pastOrdersPos ->
                                                this.pastOrdersPos = Pair(
                                                    pastOrdersPos.first + currentOrders.size,
                                                    pastOrdersPos.second + currentOrders.size
                                                )
                                            }
                                            // The end grows by the inserted count; for example,
                                            // range (1,4) plus 2 orders becomes (1,6).
                                            this.currentOrderPos = Pair(1, currentOrderPos.second + currentOrders.size)
                                        } ?: run {
                                            // These are the first current orders. Header and cards
                                            // go at the top, so an existing past range moves down
                                            // by the card count plus one for the header.
                                            pastOrdersPos?.let { pastOrdersPos ->
                                                this.pastOrdersPos = Pair(
                                                    pastOrdersPos.first + currentOrders.size + 1,
                                                    pastOrdersPos.second + currentOrders.size + 1
                                                )
                                            }
                                            mutableList.add(
                                                0,
                                                CNListHeaderModel(
                                                    appContext.getString(R.string.current_order),
                                                    null,
                                                    null,
                                                    0
                                                )
                                            )
                                            mutableList.addAll(1, currentCNOrders)
                                            // For example, 3 current orders put the header at 0
                                            // and cards at 1 to 3, giving range (1,4).
                                            currentOrderPos = Pair(1, 1 + currentOrders.size)
                                        }
                                    }

                                    pastOrders?.let { pastOrders ->
                                        val pastCNOrders = pastOrders.map {
                                            it.convertToCNOrderHistoryCardModel(
                                                appContext
                                            ) { position ->
                                                onCardClick(position, it)
                                            }
                                        }
                                        // The past section exists, so later past cards are
                                        // inserted at its end index and the range end grows to
                                        // match.
                                        pastOrdersPos?.let { pastOrdersPos ->
                                            mutableList.addAll(
                                                pastOrdersPos.second,
                                                pastCNOrders
                                            )
                                            this.pastOrdersPos = Pair(
                                                pastOrdersPos.first,
                                                pastOrdersPos.second + pastOrders.size
                                            )
                                        } ?: run {
                                            // A new past section starts one past its header, which
                                            // follows the current section. With current range
                                            // (1,4) and 2 past orders this gives (5,7); with no
                                            // current orders it gives (1,3).
                                            pastOrdersPos = Pair(
                                                currentOrderPos?.let {
                                                    it.second + 1
                                                } ?: 1, // Last position of current orders + 1
                                                currentOrderPos?.let {
                                                    it.second + pastOrders.size + 1
                                                } // Previous header + past orders
                                                    ?: (pastOrders.size + 1)
                                            )
                                            // add appends, so the header lands at first - 1 only
                                            // because the list holds nothing beyond the current
                                            // section, if any, while pastOrdersPos is null.
                                            mutableList.add(
                                                CNListHeaderModel(
                                                    appContext.getString(R.string.past_orders),
                                                    null,
                                                    null,
                                                    0
                                                )
                                            )
                                            // The !! holds because pastOrdersPos was assigned just
                                            // above.
                                            mutableList.addAll(
                                                pastOrdersPos!!.first,
                                                pastCNOrders
                                            )
                                        }
                                    }

                                    // Posted for any non-empty page, later pages included.
                                    mutableState.postValue(OrderHistoryModelUIStates.DISPLAY_DATA)
                                    loadState = CNLazyListPaginationState.NotLoading(
                                        orderHistoryData.next != null
                                    )
                                }
                            }
                            is CNFailure -> {
                                // Neither failure path posts to state, so it keeps its last value,
                                // which is DISPLAY_LOADING after refreshData. Loaded items stay in
                                // the list.
                                loadState = CNLazyListPaginationState.Error
                                Timber.e("Something went wrong")
                            }
                        }
                    },
                    {
                        // Stream errors, as opposed to a CNFailure result, end the same way and
                        // are logged.
                        loadState = CNLazyListPaginationState.Error
                        Timber.e(it)
                    }
                )
        )
    }

    fun onLoginClick() {
        // Login navigation goes out as an event with no order id.
        event.postValue(OrderHistoryVMData(OrderHistoryModelEventStates.NAVIGATE_TO_LOGIN))
    }

    /**
     * Called from each card model's click callback with the position the card reports. It logs the
     * selection, then asks the screen to open that order by id.
     */
    internal fun onCardClick(listPosition: Int, orderHistory: OrderHistory) {
        val selectName = if (orderHistory.isCurrentOrder) {
            "order_confirmation"
        } else {
            "receipt"
        }
        // An order without a restaurant logs an empty restaurant id.
        val restaurant = orderHistory.restaurant?.id ?: ""
        logSelectCardEvent(selectName, listPosition, restaurant)
        // Send OrderHistory[OrderHistoryVMData] event
        event.postValue(
            OrderHistoryVMData(
                OrderHistoryModelEventStates.NAVIGATE_TO_ORDER_RECEIPT,
                orderHistory.id
            )
        )
    }

    /**
     * Builds a select event with source order_history, sending the card position as a string next
     * to the restaurant id.
     */
    private fun logSelectCardEvent(
        @MPGenericSelectEventName name: String,
        cardLocation: Int,
        restaurantId: String
    ) {
        val event = MPGenericSelectEvent(
            source = "order_history",
            name = name,
            mapOf(
                "card_location" to cardLocation.toString(),
                "restaurant_location_id" to restaurantId
            )
        )
        logEvent(event)
    }

    private fun getDummyData(): List<BoundedListItem> {
        // (0..8) yields nine rows: index 0 is a header, and 1 to 8 are cards with ids "1" to "8".
        return (0..8).map {
            if (it == 0) {
                CNListHeaderModel("Dummy", null, null, 0)
            } else {
                CNOrderHistoryCardModel(
                    it.toString(),
                    false,
                    "pickup",
                    "Dummy",
                    "...",
                    true,
                    false,
                    null,
                    "...",
                    "...",
                    null,
                    {},
                    0
                )
            }.apply {
                // Every placeholder, the header included, is flagged to render as a shimmer.
                showShimmer = true
            }
        }
    }

    /**
     * The order fetches and the user subscription are disposed here.
     */
    override fun onCleared() {
        // Unlike the clear used elsewhere, dispose also makes any later add to these containers
        // dispose at once, so no new subscription outlives the ViewModel.
        disposable.dispose()
        initialDisposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }
}
