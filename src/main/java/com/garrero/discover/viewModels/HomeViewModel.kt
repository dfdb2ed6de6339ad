/*
 * Drives the home screen: a header (greeting, impact score, location label, pickup/delivery
 * toggle, filter flag, location tooltip) and a paginated restaurant list, all published as
 * LiveData or single-fire events. Creation posts loading states and reads the saved fulfillment
 * type before subscribing to the user, search-query and search-location streams. When the user id
 * or the query map changes, those streams call refreshList and then searchRestaurants. Toggle
 * changes go through onFulfillmentToggleUpdate, which picks an address, resets shopping carts,
 * saves the type and writes a new query map back to the search repository. Header streams live in
 * initialDisposable, while list and toggle work share disposable, which refreshList clears.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPEventSelect
import com.garrero.discover.services.analytics.events.MPEventSelectCard
import com.garrero.discover.services.analytics.events.MPEventSelectCuisine
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.events.MPSelectHomeMap
import com.garrero.discover.services.analytics.events.SelectCardSourceSubtype
import com.garrero.discover.services.analytics.events.SelectCardSourceType
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.QueryBooleans.CurbsideAvailable
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.QueryBooleans.DeliversToMe
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.usecase.home.GetHomeList
import com.garrero.discover.services.usecase.home.GetHomeList.GetHomeListData
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.library.ui.models.CNMarketingModalModel
import com.zalrofen.models.Address
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.User
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.location
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter.PaginationParams
import com.mparticle.MParticle
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

/**
 * mainScheduler is used only for delivering marketing-modal results; every other stream publishes
 * through postValue, which LiveData accepts from any thread.
 */
class HomeViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val userRepository: UserRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
    internal val searchRepository: SearchRepository,
    private val restaurantRepository: RestaurantRepository,
    private val localPreferencesRepository: LocalPreferencesRepository,
    private val getHomeList: GetHomeList,
    private val getMarketingModalModelUseCase: GetMarketingModalModelUseCase,
    private val mainScheduler: Scheduler
): ViewModel() {

    /**
     * One-shot text for a toast, posted when switching to delivery finds an address that is not a
     * valid delivery address.
     */
    val toastMessage = SingleLiveEvent<String>()

    /**
     * headerState goes from DISPLAY_LOADING to DISPLAY_DATA after the first combined user/query
     * emission, and also carries NAVIGATE_TO_LOCATION_SEARCH together with the fulfillment type
     * the search screen should open for.
     */
    val headerState = SingleLiveEvent<HomeStateVMData>()
    /**
     * bodyState tracks the restaurant list: loading on each refresh, then data, no-data, or error
     * with the CNError returned to searchRestaurants.
     */
    val bodyState = SingleLiveEvent<HomeStateVMData>()

    private val mutableHeaderImpactScore: MutableLiveData<String> = MutableLiveData()
    private val mutableHeaderGreetings: MutableLiveData<String> = MutableLiveData()
    /**
     * First is the pickup or delivery label from getLocationText, second is the address line shown
     * next to it.
     */
    private val mutableHeaderSearchLocation: MutableLiveData<Pair<String, String>> = MutableLiveData()
    /**
     * Holds a TogglePosition value, 0 for pickup and 1 for delivery.
     */
    private val mutableHeaderFulfillmentTogglePosition: MutableLiveData<Int> = MutableLiveData()
    /**
     * True when the adopted query map contains a DeliversToMe filter.
     */
    private val mutableHeaderIsFilterActive: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Single-fire, and its value being non-null is also what makes checkForToolTip return early on
     * later calls.
     */
    private val mutableHeaderShouldShowTooltip: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val headerImpactScore: LiveData<String> = mutableHeaderImpactScore
    val headerGreetings: LiveData<String> = mutableHeaderGreetings
    val headerSearchLocation: LiveData<Pair<String, String>> = mutableHeaderSearchLocation
    val headerIsFilterActive: LiveData<Boolean> = mutableHeaderIsFilterActive
    val headerShouldShowTooltip: LiveData<Boolean> = mutableHeaderShouldShowTooltip
    val headerFulfillmentTogglePosition: LiveData<Int> = mutableHeaderFulfillmentTogglePosition

    /**
     * shouldClearList tells the view to drop existing rows before a refreshed first page arrives,
     * while paginationList carries each page, first or later, to be shown.
     */
    private val mutableShouldClearList: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val mutablePaginationList: SingleLiveEvent<List<Serializable>> = SingleLiveEvent()
    /**
     * Mirrors sharedPaginationParams for the view.
     */
    private val mutablePaginationParams: MutableLiveData<PaginationParams> = MutableLiveData()

    val shouldClearList: LiveData<Boolean> = mutableShouldClearList
    val paginationList: LiveData<List<Serializable>> = mutablePaginationList
    val paginationParams: LiveData<PaginationParams> = mutablePaginationParams

    /**
     * Read once on first access, so a flag change applies only to a new ViewModel; the value is
     * also passed to getHomeList for every page request.
     */
    val showImpactAndBrand: Boolean by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant("impact-pill-and-brand-module")
    }

    /**
     * Emitted after the impact pill or a brand module item is tapped, when the use case yields a
     * model.
     */
    private val mutableMarketingModalModel = SingleLiveEvent<CNMarketingModalModel>()
    val marketingModalModel: LiveData<CNMarketingModalModel> = mutableMarketingModalModel

    /**
     * initialDisposable holds the header streams set up at creation and survives refreshList.
     * disposable holds per-request work and is cleared on every refresh, so a refresh also cancels
     * pending pages, toggle switches, cache writes and modal loads.
     */
    private val initialDisposable: CompositeDisposable = CompositeDisposable()
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * User from the previous header emission, compared to decide whether to rebuild the greeting
     * and refresh the list; starting as DefaultUnknown means a first user whose id differs from
     * the default's counts as a change.
     */
    private var lastUserType: UserType = UserType.DefaultUnknown()
    /**
     * currentTogglePosition is the mode actually applied, with an address chosen and saved;
     * selectedTogglePosition is what the user last picked. They differ while a switch is pending,
     * e.g. delivery picked with no usable address leaves selected at 1 and current at 0 until the
     * header observer sees a new query and retries.
     */
    private var currentTogglePosition: Int = TogglePosition.TOGGLE_PICKUP_POS
    private var selectedTogglePosition: Int = TogglePosition.TOGGLE_PICKUP_POS

    private var sharedInitialHomeListData: GetHomeListData.InitialResults? = null

    /**
     * Assigning posts the new params to the view; an in-place change such as reset does not pass
     * through this setter.
     */
    private var sharedPaginationParams: PaginationParams = PaginationParams()
        set(value) {
            field = value
            mutablePaginationParams.postValue(value)
        }

    /**
     * Last query map accepted from the search repository; searchRestaurants always queries with
     * this one.
     */
    private var apiQueryMap: APIQueryMap = APIQueryMap()

    /**
     * Order matters: loading states go out first, and observeHeaderChanges starts only after the
     * saved fulfillment type has set both toggle positions, so the first header emission compares
     * settled values.
     */
    init {
        headerState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_LOADING))
        bodyState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_LOADING))
        checkForPersistedFulfillment()
    }

    fun refreshBodyState() {
        // Re-posts a settled body state so an observer of the single-fire event can render it
        // again; a loading state or no state at all is left alone.
        when (bodyState.value?.state) {
            HomeViewModelStates.DISPLAY_DATA,
            HomeViewModelStates.DISPLAY_ERROR,
            HomeViewModelStates.DISPLAY_NO_DATA -> {
                bodyState.postValue(bodyState.value)
            }
        }
    }

    private fun checkForPersistedFulfillment() {
        // Only completion is handled, so header observation begins once the preference has been
        // read and applied.
        initialDisposable.add(onInitialFulfillmentToggleUpdate()
            .subscribe {
                observeHeaderChanges()
            }
        )
    }

    /**
     * Initial status from repository whether user wants to display nearby
     * or pickup restaurants
     */
    private fun onInitialFulfillmentToggleUpdate(): Completable {
        // A missing or failed preference falls back to pickup, and any unrecognised string also
        // maps to pickup through getTogglePosition; both positions are set equal so no switch
        // looks pending.
        return localPreferencesRepository.getSelectedFulfillmentType().flatMapCompletable { result ->
            Completable.fromRunnable {
                val fulfillmentType = result.valueOrNull() ?: "pickup"
                currentTogglePosition = getTogglePosition(fulfillmentType)
                selectedTogglePosition = currentTogglePosition
                mutableHeaderFulfillmentTogglePosition.postValue(currentTogglePosition)
            }
        }
    }

    /**
     * Observes changes in the user (name, savings), the search query and the search location
     * persisted in the [UserRepository] and the [SearchRepository]
     */
    private fun observeHeaderChanges() {
        // Each stream merges live updates with a one-time read, so combineLatest receives a
        // current value even if nothing changes afterwards.
        val user = userRepository.observeCurrentUser()
            .mergeWith(userRepository.getCurrentUser())
        val queryMap = searchRepository.observeSearchQuery()
            .mergeWith(searchRepository.getSearchQuery())

        initialDisposable.add(Observable.combineLatest(user, queryMap) { userResult, searchQueryMapResult ->
            Pair(userResult, searchQueryMapResult)
        }.subscribe({ (userResult, searchQueryMapResult) ->
            // Header Greeting Message
            val userType = userResult.valueOrDefault(UserType.DefaultUnknown())
            val user = userType.user
            // Computed before lastUserType is overwritten below; a changed id forces a list
            // refresh further down.
            val isSameUser = lastUserType.user.id == user.id
            // The greeting includes a random body line, so it is rebuilt only when the id, first
            // name or active marketplace changes or no greeting exists yet; otherwise every
            // emission would reshuffle it.
            if (lastUserType.user.id != user.id || headerGreetings.value == null ||
                lastUserType.user.firstName != user.firstName ||
                lastUserType.user.activeMarketplaceId != user.activeMarketplaceId
            ) {
                mutableHeaderGreetings.postValue(getGreetingMessage(user))
            }
            lastUserType = userType
            // Header Impact Score
            val impactScoreAmount = user?.lifetimeRestaurantSavings?.dollarAmount ?: 0.0
            val impactScoreMsg = if (impactScoreAmount > 0.0) {
                appContext.getString(
                    R.string.home_impactscore_with_score,
                    impactScoreAmount.convertToCurrency()
                )
            } else {
                appContext.getString(R.string.home_impactscore_without_score)
            }
            mutableHeaderImpactScore.postValue(impactScoreMsg)

            // Check for updated search query map
            var shouldRefreshList = false
            searchQueryMapResult.also { cnResult ->
                when (cnResult) {
                    is CNSuccess<APIQueryMap> -> {
                        // When both positions match, the new query map is adopted; when a pick is
                        // still pending, that switch is retried instead and this map is not
                        // adopted.
                        if (currentTogglePosition == selectedTogglePosition) {
                            // Toggle has not been updated yet
                            val searchQueryMap = cnResult.value
                            // Change is detected by hashCode alone, so equal hashes leave the list
                            // as it is.
                            shouldRefreshList = apiQueryMap.hashCode() != searchQueryMap.hashCode()
                            apiQueryMap = searchQueryMap
                            // The filter indicator follows only the DeliversToMe filter.
                            val hasDeliveryFilter = searchQueryMap.hasFilters(DeliversToMe::class)
                            mutableHeaderIsFilterActive.postValue(hasDeliveryFilter)
                        } else {
                            // Toggle has updated - Process update
                            onFulfillmentToggleUpdate(selectedTogglePosition)
                        }
                    }

                    is CNFailure<APIQueryMap> -> {
                        // Failures are only logged and the previous apiQueryMap stays in use.
                        when (val error = cnResult.error) {
                            is CNError.InternalError -> Timber.e(error.reason, error.code)
                            is CNError.NetworkError -> Timber.e("Network - ${error.httpCode}")
                        }
                    }
                }
            }
            // Reloads on a user id change or a changed query map; a profile-only change such as a
            // new first name updates the header without reloading the list.
            if (!isSameUser || shouldRefreshList) {
                refreshList()
            }
            // Posted after every combined emission, including ones where the query stream failed.
            headerState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_DATA))
        }) { e -> Timber.e(e) })

        // Independent of the combined stream above; a failed location falls back to the pickup
        // label with an empty address and no tooltip.
        val searchLocation = searchRepository.observeSearchLocation()
            .mergeWith(searchRepository.getSearchLocation())
        initialDisposable.add(searchLocation.subscribe ({ cnResult ->
            when(cnResult) {
                is CNSuccess<Address> -> {
                    updateLocationText(cnResult.value)
                    checkForToolTip(cnResult.value)
                }
                is CNFailure<Address> -> {
                    mutableHeaderShouldShowTooltip.postValue(false)
                    val error = cnResult.error
                    mutableHeaderSearchLocation.postValue(getLocationText(TogglePosition.TOGGLE_PICKUP_POS, ""))
                    when (error) {
                        is CNError.InternalError -> Timber.e(error.reason, error.code)
                        is CNError.NetworkError -> Timber.e("Network - ${error.httpCode}")
                    }
                }
            }
        }, { e -> Timber.e(e) }))
    }


    /**
     * Works on a copy of the saved query map. Pickup clears DeliversToMe; delivery sets it and
     * clears CurbsideAvailable; null or other values leave the filters alone. The address's latLng
     * becomes the Location param when present. If the saved query can't be read, it completes
     * without changes. The saved map is the search query that observeHeaderChanges listens to.
     */
    private fun updateQueryMapAndLocation(newLocation: Address, fulfillmentType: String? = null): Completable {
        return searchRepository.getSearchQuery().flatMapCompletable { queryResult ->
            queryResult.valueOrNull()?.let { apiQueryMap ->
                APIQueryMap(apiQueryMap).let { newQueryMap ->
                    when(fulfillmentType) {
                        "pickup" -> {
                            newQueryMap.update(DeliversToMe(false))
                        }
                        "delivery" -> {
                            newQueryMap.update(DeliversToMe(true))
                            newQueryMap.update(CurbsideAvailable(false))
                        }
                    }
                    newLocation.latLng?.let { location ->
                        newQueryMap.update(APIQueryMap.QueryParams.Location(location))
                    }
                    // Callers set currentTogglePosition before this runs, so the label matches the
                    // new mode.
                    updateLocationText(newLocation)
                    searchRepository.setSearchQuery(newQueryMap)
                }
            } ?: Completable.complete()
        }
    }

    /**
     * setup for location sync
     * Called whenever Search Location in repository is updated
     * Relies on [searchRepository.observeSearchLocation()]
     * Also called from [updateQueryMapAndLocation]
     */

    internal fun updateLocationText(newLocation:Address) {
        // Shows firstLine, or secondLine when firstLine is empty, beside the label for
        // currentTogglePosition.
        mutableHeaderSearchLocation.postValue(
            getLocationText(
                currentTogglePosition,
                if (newLocation.firstLine.isNotEmpty()) newLocation.firstLine
                else newLocation.secondLine
            )
        )
    }

    /**
     * called when the search location is first set and when it is updated
     */
    private fun checkForToolTip(newLocation: Address) {
        // Returns once a tooltip decision has been recorded, so later location changes do not
        // check again.
        if (mutableHeaderShouldShowTooltip.value != null) return
        val displayLocation = newLocation.location
        val newLocationObs = userRepository.getCurrentLocation()
        initialDisposable.add(newLocationObs.subscribe({ result ->
            val location = result.valueOrNull()
            val newLocationRaw = location?.location
            if (location != null && newLocationRaw != null) {
                // Shows the tooltip when the search location is more than one mile from the
                // device's current location, e.g. 2000 m apart gives true and 1000 m gives false;
                // no current location, or an error, gives false.
                val shouldShowToolTip =
                    displayLocation.distanceTo(newLocationRaw) > LOCATION_TOOL_TIP_METER_RADIUS
                mutableHeaderShouldShowTooltip.postValue(shouldShowToolTip)
            } else {
                mutableHeaderShouldShowTooltip.postValue(false)
            }
        }, { e ->
            mutableHeaderShouldShowTooltip.postValue(false)
            Timber.e(e)
        }))
    }

    // region HEADER - LOCATION
    private fun getFulfillmentType(position: Int): String? {
        // Unknown positions give null, which callers treat as nothing to do.
        return when(position) {
            TogglePosition.TOGGLE_PICKUP_POS -> "pickup"
            TogglePosition.TOGGLE_DELIVERY_POS -> "delivery"
            else -> null
        }
    }

    /**
     * Unrecognised strings fall back to pickup.
     */
    private fun getTogglePosition(togglePosition: String): Int {
        return when(togglePosition) {
            "pickup" -> TogglePosition.TOGGLE_PICKUP_POS
            "delivery" -> TogglePosition.TOGGLE_DELIVERY_POS
            else -> TogglePosition.TOGGLE_PICKUP_POS
        }
    }

    /**
     * Called when the user has selected to switch to pickup from Fulfillment toggle
     *  in the header
     */
    private fun handleSwitchToPickup() {
        // Reads device location, search location and last used address together, turning each
        // failed read into null.
        val mostRecentLocation =Single.zip(
            userRepository.getCurrentLocation(), // current location
            searchRepository.getSearchLocation(), // saved location on search repository change
            localPreferencesRepository.getLastUsedAddress(), // last used
        ) { currentLocation, searchLocation, lastUsed ->
            Triple(
                currentLocation.valueOrNull(),
                searchLocation.valueOrNull(),
                lastUsed.valueOrNull()
            )
        }
        disposable.add(mostRecentLocation
            .flatMapCompletable { (current, fromSearch, lastUsed) ->
                var location:Address? = current
                var checkAddress = fromSearch
                val lastUsedAddress = lastUsed

                // Pickup is marked as applied before any address is found, even when none turns
                // up.
                currentTogglePosition = TogglePosition.TOGGLE_PICKUP_POS

                // Priority: a search location the user chose (not auto-selected), then the device
                // location, then the last used address; with none, nothing is saved and the query
                // stays unchanged.
                if (checkAddress?.isAutoSelected == true) checkAddress = null
                if (checkAddress != null) {
                    location = checkAddress
                } else if (location == null) {
                    location = lastUsedAddress
                }

                if (location != null) {
                    // Carts are reset and the type saved before the query map changes.
                    persistFulfillmentTypeAndResetShoppingCarts("pickup")
                        .andThen(
                            updateQueryMapAndLocation(location, "pickup")
                        )
                } else {
                    Completable.complete()
                }
            }
            .subscribe()
        )
    }


    private fun handleSwitchToDeliver() {
        // The last used address overrides the search location whenever it exists.
        val mostRecentLocation = Single.zip(
            searchRepository.getSearchLocation(), // saved location on search repository change
            localPreferencesRepository.getLastUsedAddress() // last used
        ) { searchLocation, lastUsed ->
            Pair(searchLocation.valueOrNull(), lastUsed.valueOrNull())
        }
        disposable.add(mostRecentLocation
            .flatMapCompletable { (lastLocation, lastUsedAddress) ->
                var location: Address? = lastLocation
                if (lastUsedAddress != null) location = lastUsedAddress
                // Delivery needs a valid, user-chosen address, which is then applied and saved. An
                // invalid address shows a toast and opens location search; no address, or an
                // auto-selected valid one, opens location search silently. In both fallbacks
                // currentTogglePosition keeps its value, leaving the switch pending.
                if (location != null && location.isValidAddress && !location.isAutoSelected) {
                    currentTogglePosition = TogglePosition.TOGGLE_DELIVERY_POS
                    persistFulfillmentTypeAndResetShoppingCarts("delivery")
                        .andThen(
                            updateQueryMapAndLocation(location, "delivery")
                        )
                } else if (location != null && !location.isValidAddress) {
                    toastMessage.postValue(appContext.getString(R.string.home_toast_incomplete_address_delivery))
                    navigateToLocationSearch("delivery")
                    Completable.complete()
                } else {
                    navigateToLocationSearch("delivery")
                    Completable.complete()
                }
            }
            .subscribe()
        )
    }

    private fun navigateToLocationSearch(fulfillmentType: String) {
        headerState.postValue(
            HomeStateVMData(
                HomeViewModelStates.NAVIGATE_TO_LOCATION_SEARCH,
                fulfillmentType = fulfillmentType
            )
        )
    }

    /**
     * Every cart's order options are reset to pickup with no address, time or user selection, and
     * isReorder is cleared, whatever fulfilmentType is passed; only the saved preference uses the
     * argument. The carts are cleared, a copy is re-added, then the preference is written, in that
     * order; if the carts can't be read, only the preference is written.
     */
    private fun persistFulfillmentTypeAndResetShoppingCarts(fulfilmentType: String): Completable {
        return shoppingCartRepository.getAll().flatMapCompletable { result ->
            result.valueOrNull()?.let { list ->
                list.forEach {
                    it.orderOptions?.selectedDeliveryType = "pickup"
                    it.orderOptions?.selectedAddress = null
                    it.orderOptions?.selectedTime = null
                    it.orderOptions?.userSelected = false
                    it.isReorder = false
                }
                val newList = ArrayList<ShoppingCart>()
                newList.addAll(list)
                shoppingCartRepository.clearAll()
                    .andThen(shoppingCartRepository
                        .addAll(newList).andThen(
                            localPreferencesRepository.setSelectedFulfillmentType(
                                fulfilmentType
                            )
                        )
                    )
            } ?: localPreferencesRepository.setSelectedFulfillmentType(
                fulfilmentType
            )
        }
    }
    // endregion

    // region HEADER - Greetings
    private fun getGreetingMessage(user: User?): String {
        // A non-blank active marketplace id means a current order and overrides the name-based
        // greeting.
        if (!user?.activeMarketplaceId.isNullOrBlank()) {
            return appContext.getString(R.string.home_header_greetings_auth_w_currentorder)
        }
        // Names of 1 to 10 characters go into the greeting; empty, missing or longer names (e.g.
        // 11 characters) get the generic title, and a random line from the body array follows on a
        // new line.
        val status = if (user?.firstName?.length in (1..10)) {
            appContext.getString(
                R.string.home_header_greetings_title_auth,
                user?.firstName
            )
        } else {
            appContext.getString(R.string.home_header_greetings_title_unauth)
        }

        val messageList = appContext.resources.getStringArray(R.array.home_header_greetings_body_list)
        return listOf(
            status,
            messageList.random()
        ).joinToString("\n")
    }

    // endregion

    // region BODY - Restaurant Listing
    /**
     * Get the header label for a location toggle position
     *
     * @return the delivery or pickup label paired with [location]
     */
    private fun getLocationText(togglePosition: Int, location: String): Pair<String, String> {
        // Positions other than pickup or delivery give an empty label.
        return Pair(
            when(togglePosition) {
                TogglePosition.TOGGLE_DELIVERY_POS -> appContext.getString(R.string.home_header_location_variation_delivery)
                TogglePosition.TOGGLE_PICKUP_POS -> appContext.getString(R.string.home_header_location_variation_pickup)
                else -> ""
            }, location)
    }

    private fun dispatchMarketingModalEvent() {
        // Only a non-null model is posted and failures are logged; since it is held in disposable,
        // a pending load is dropped by refreshList.
        disposable.add(getMarketingModalModelUseCase.impactMarketingModalModel
                .observeOn(mainScheduler)
                .subscribe({ response ->
                    response.valueOrNull()?.let { model ->
                        mutableMarketingModalModel.postValue(model)
                    }
                }, {
                    Timber.e(it)
                }))
    }
    // endregion

    // region HOME LIST
    fun refreshList() {
        // Clearing drops in-flight pages and any other pending work in disposable, so results from
        // before the reset can't arrive after it.
        disposable.clear()
        bodyState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_LOADING))
        mutableShouldClearList.postValue(true)
        // reset's result isn't assigned, so the setter doesn't post; the next line publishes the
        // reset params.
        sharedPaginationParams.reset(hasNextPage = false)
        mutablePaginationParams.postValue(sharedPaginationParams) // Reset all pagination params
        searchRestaurants()
    }

    fun searchRestaurants() {
        // Fetches the page described by sharedPaginationParams with the adopted apiQueryMap; it is
        // public so later pages can be requested with the params the previous page returned.
        disposable.add(getHomeList(sharedPaginationParams, apiQueryMap, showImpactAndBrand).subscribe({ result ->
            when(result) {
                is CNSuccess<GetHomeListData> -> {
                    val data = result.value
                    when(data) {
                        is GetHomeListData.InitialResults -> {
                            sharedInitialHomeListData = data
                            // Assigning through the setter publishes the next-page params.
                            sharedPaginationParams = data.nextPaginationParams
                            mutablePaginationList.postValue(data.list)

                            // An empty first page shows the no-data state.
                            if (data.list.isNotEmpty()) {
                                bodyState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_DATA))
                            } else {
                                bodyState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_NO_DATA))
                            }

                            // The Location param is looked up by its class's simple name; its
                            // coordinates feed the home-view analytics event, and when it is
                            // absent that is only logged.
                            val location = (apiQueryMap.queryParamsMap[APIQueryMap.QueryParams.Location::class.java.simpleName]
                                    as? APIQueryMap.QueryParams.Location)?.latLng
                            location?.let {
                                MParticleAnalytics.viewHome(it.latitude, it.longitude)
                            } ?: Timber.e("Could not fetch Location from SearchQueryMap")
                        }

                        is GetHomeListData.MoreResults -> {
                            // Later pages always show the data state, even when they are empty.
                            sharedPaginationParams = data.nextPaginationParams
                            mutablePaginationList.postValue(data.restaurants)
                            bodyState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_DATA))
                        }
                    }
                }
                is CNFailure<GetHomeListData> -> {
                    // The failure's error travels with the body state.
                    bodyState.postValue(HomeStateVMData(HomeViewModelStates.DISPLAY_ERROR, result.error))
                }
            }
        }) { })
    }

    /**
     * A fire-and-forget write, cancelled along with disposable on refresh.
     */
    fun cacheRestaurant(restaurant: Restaurant) {
        disposable.add(restaurantRepository.add(restaurant).subscribe())
    }
    // endregion

    fun onNoAddressSelected() {
        // Only when delivery is the selected mode: if the search location is auto-selected or not
        // valid and delivery is not yet applied, the toggle goes back to pickup. Resetting
        // selectedTogglePosition too means the header observer no longer sees a pending switch.
        if (getFulfillmentType(selectedTogglePosition) == "delivery") {
            val searchLocation = searchRepository.getSearchLocation()
            disposable.add(searchLocation.subscribe({ cnAddress ->
                val capturedAddress = cnAddress.valueOrNull()
                val isValidAutoLocation = capturedAddress?.isAutoSelected == true
                val isPossiblyInvalid = capturedAddress?.isValidAddress == false
                if (
                    (isValidAutoLocation || isPossiblyInvalid)
                        &&
                    (currentTogglePosition != TogglePosition.TOGGLE_DELIVERY_POS)
                ) {
                    selectedTogglePosition = TogglePosition.TOGGLE_PICKUP_POS
                    mutableHeaderFulfillmentTogglePosition.postValue(selectedTogglePosition)
                }
            }) { e ->
                Timber.e(e)
            })
        }
    }

    /**
     * Records the pick before switching; the switch runs asynchronously and the handlers set
     * currentTogglePosition. Positions without a type are displayed but start no switch.
     */
    fun onFulfillmentToggleUpdate(position: Int) {
        mutableHeaderFulfillmentTogglePosition.postValue(position)
        selectedTogglePosition = position
        when(getFulfillmentType(position)) {
            "pickup" -> {
                logSelectFulfillmentToggleEvent("pickup")
                handleSwitchToPickup()
            }
            "delivery" -> {
                logSelectFulfillmentToggleEvent("delivery")
                handleSwitchToDeliver()
            }
        }
    }

    // region Analytics
    private fun logSelectFulfillmentToggleEvent(orderType: String) {
        MPEventSelect(
            eventName = "fulfillment_toggle",
            eventType = MParticle.EventType.Navigation,
            eventAttributes = mapOf(
                "source" to "home",
                "order_type" to orderType
            )
        ).also { it.logEvent() }
    }

    /**
     * A missing restaurant logs an empty id and no cover photo.
     */
    fun logSelectRestaurantCardEvent(
        @SelectCardSourceType cardSourceType: String,
        @SelectCardSourceSubtype cardSourceSubtype: String,
        cardLocation: Int,
        restaurant: Restaurant?
    ) {
        MPEventSelectCard(
            cardLocation = cardLocation,
            cardSourceType = cardSourceType,
            cardSourceSubtype = cardSourceSubtype,
            eventName = "restaurant",
            restaurantId = restaurant?.id ?: "",
            hasAutoApplyPromo = restaurant?.hasAutomaticDiscount,
            hasCoverPhoto = restaurant?.coverImageUrl != null,
        ).also { it.logEvent() }
    }

    fun logSelectReceiptCardEvent(
        @SelectCardSourceType cardSourceType: String,
        @SelectCardSourceSubtype cardSourceSubtype: String,
        cardLocation: Int,
        restaurantId: String
    ) {
        // card_source joins type and subtype with an underscore, so a blank subtype logs the type
        // alone.
        MPGenericSelectEvent(
            "home",
            "receipt",
            mapOf(
                "card_source" to if (cardSourceSubtype.isNotBlank()) "${cardSourceType}_${cardSourceSubtype}" else cardSourceType,
                "card_location" to cardLocation.toString(),
                "restaurant_location_id" to restaurantId,
            )
        ).also { it.logEvent() }
    }

    fun logSelectCarouselViewAllEvent(@SelectCardSourceType carouselName: String) {
        MPEventSelect(
            eventName = "carousel_view_all",
            eventType = MParticle.EventType.Other,
            eventAttributes = mapOf("carousel_name" to carouselName)
        ).also { it.logEvent() }
    }

    /**
     * Loads the marketing modal and logs the lifetime savings of the last seen user, 0.0 when
     * unknown.
     */
    fun onImpactModuleClick() {
        dispatchMarketingModalEvent()
        MPEventSelect(
            eventName = "impact_score",
            eventType = MParticle.EventType.Other,
            eventAttributes = mapOf(
                "source" to "pill",
                "diner_impact_score_lifetime" to (lastUserType.user.lifetimeRestaurantSavings?.dollarAmount
                    ?: 0.0).toString(),
            )
        ).also { it.logEvent() }
    }

    fun onLocationClick() {
        MPEventSelect(
            eventName = "address_bar",
            eventType = MParticle.EventType.Navigation,
            eventAttributes = mapOf("source" to "home")
        ).also { it.logEvent() }
    }

    fun onFilterClick() {
        MPEventSelect(
            eventName = "filter",
            eventType = MParticle.EventType.Navigation,
            eventAttributes = mapOf("source" to "home")
        ).also { it.logEvent() }
    }

    fun onBrandModuleItemClick(cardTitle: String) {
        // Newlines in card titles become spaces in the logged attribute.
        val impactScore = lastUserType.user.lifetimeRestaurantSavings?.dollarAmount ?: 0.0
        MPEventSelect(
            eventName = "brand_module",
            eventType = MParticle.EventType.Other,
            eventAttributes = mapOf(
                "card_title" to cardTitle.replace("\n", " "),
                "diner_impact_score_lifetime" to impactScore.toString(),
            ),
        ).also { it.logEvent() }
        dispatchMarketingModalEvent()
    }

    fun onTopCuisineItemClick(cuisineType: String, position: Int) {
        val mpEventSelectCuisine = MPEventSelectCuisine(
            cuisineType = cuisineType,
            source = "home",
            cardLocation = position
        )
        mpEventSelectCuisine.logEvent()
    }

    /**
     * Logs only when the applied toggle maps to a fulfillment type.
     */
    fun onHomeEntryPointClick() {
        getFulfillmentType(currentTogglePosition)?.let {
            MPSelectHomeMap(it).logEvent()
        }
    }
    // endregion

    fun navigateToLocationSearch() {
        // Opens location search for the applied mode, not a pending pick.
        getFulfillmentType(currentTogglePosition)?.let { fulfillmentType ->
            navigateToLocationSearch(fulfillmentType)
        }
    }

    fun onDeepLink(deepLink: DeepLink.Home) {
        // Only a delivery deep link changes the toggle; any other leaves it as it is.
        if (deepLink.fulfillmentType == "delivery") {
            onFulfillmentToggleUpdate(getTogglePosition(deepLink.fulfillmentType))
        }
    }

    /**
     * Disposing both composites stops every subscription this ViewModel holds.
     */
    override fun onCleared() {
        disposable.dispose()
        initialDisposable.dispose()
        super.onCleared()
    }

    /**
     * In this class, error is set only with DISPLAY_ERROR and fulfillmentType only with
     * NAVIGATE_TO_LOCATION_SEARCH.
     */
    data class HomeStateVMData(
        val state: Int,
        var error: CNError<Any>? = null,
        var fulfillmentType: String? = null
    )
    /**
     * Int states carried in HomeStateVMData.state.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class HomeViewModelStates {
        companion object {
            const val DISPLAY_LOADING = 0
            const val DISPLAY_DATA = 1
            const val DISPLAY_NO_DATA = 2
            const val DISPLAY_ERROR = 3
            const val NAVIGATE_TO_LOCATION_SEARCH = 4
        }
    }

    /**
     * Positions of the pickup/delivery toggle, posted through headerFulfillmentTogglePosition and
     * mapped to and from the pickup and delivery strings.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    private annotation class TogglePosition {
        companion object {
            const val TOGGLE_PICKUP_POS = 0
            const val TOGGLE_DELIVERY_POS = 1
        }
    }

    companion object {
        private const val LOCATION_TOOL_TIP_METER_RADIUS = 1609.34 // One mile in meters
    }
}
