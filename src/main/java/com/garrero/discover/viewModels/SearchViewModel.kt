/*
 * Backs a restaurant search screen that can show a top-cuisine grid, a result list, a map with
 * markers and a carousel, or an autocomplete dropdown. Filters, keywords, location and pagination
 * build up in one query map. Every filter change runs the same chain: reset the results, insert
 * shimmer placeholders, rebuild the chips, then fetch the first page. Autocomplete uses its own
 * query map, fed through a debounced subject, so typing never changes the main search until an
 * item is chosen. Results land in Compose snapshot lists on the main thread, and navigation goes
 * out through one-shot LiveData events.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPEventSelectCard
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.events.MPSelectMapAutoComplete
import com.garrero.discover.services.analytics.events.MPSelectMapCuisines
import com.garrero.discover.services.analytics.events.MPSelectMapPin
import com.garrero.discover.services.analytics.events.MPSelectMapToggle
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.extensions.convertToCNAutoCompleteModel
import com.garrero.discover.services.extensions.convertToCNCuisineModel
import com.garrero.discover.services.extensions.convertToCNListControlModel
import com.garrero.discover.services.extensions.convertToCNRestaurantCardModel
import com.garrero.discover.services.extensions.convertToCNRestaurantMarkerModel
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.list.CNLazyListNewState
import com.garrero.library.ui.models.AutoCompleteType
import com.garrero.library.ui.models.CNAutoCompleteModel
import com.garrero.library.ui.models.CNChipModel
import com.garrero.library.ui.models.CNCuisineModel
import com.garrero.library.ui.models.CNListSelectControlModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.garrero.library.ui.models.CuisineType
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
open class SearchViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val schedulers: SchedulersProvider,
    private val searchRepository: SearchRepository,
    private val restaurantRepository: RestaurantRepository,
    private val localPreferencesRepository: LocalPreferencesRepository
): ViewModel() {
    /**
     * Payload of a one-shot navigation event; eventState holds a SearchModelEventState value, and
     * the other fields are filled only for the events that need them.
     */
    data class SearchVMData(
        val eventState: Int,
        val restaurantId: String? = null,
        val error: CNError<Any>? = null,
        val searchResultHelper: DeepLink.Search.SearchResultHelper? = null
    )

    // Pagination Data
    private val paginationParams = PaginationAdapter.PaginationParams()

    // Search Data
    private val apiQueryMap = APIQueryMap()
    /**
     * Kept apart from apiQueryMap so that the location and the typed phrase can drive autocomplete
     * requests without touching the filters of the main search.
     */
    private val autoCompleteQueryMap = APIQueryMap()

    // How to display search result
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(value = [SearchModelUIState.DISPLAY_LIST, SearchModelUIState.DISPLAY_MAP, SearchModelUIState.DISPLAY_AUTOCOMPLETE, SearchModelUIState.DISPLAY_TOPCUISINE])
    annotation class SearchModelUIState {
        companion object {
            /** Display Search list by default */
            const val DISPLAY_LIST = 0

            /** Display Search result using Google Map */
            const val DISPLAY_MAP = 1

            /** Display search input dropdown result */
            const val DISPLAY_AUTOCOMPLETE = 2

            /** Display Top cuisine list by default */
            const val DISPLAY_TOPCUISINE = 3
        }
    }

    /**
     * Written only by mutableUIState.setValue, and only for LIST or MAP, so after autocomplete
     * closes the screen returns to list or map. If neither was ever shown, it returns to the
     * top-cuisine grid.
     */
    private var preAutoCompleteUIState: @SearchModelUIState Int = SearchModelUIState.DISPLAY_TOPCUISINE

    /**
     * Every state change in this class goes through .value, so this override runs for each one: it
     * logs a page view and records the state to return to.
     */
    private val mutableUIState = object: MutableLiveData<@SearchModelUIState Int>(SearchModelUIState.DISPLAY_TOPCUISINE) {
        override fun setValue(value: Int?) {
            // Remember the last list or map state to return to after autocomplete
            if (value != null && (value == SearchModelUIState.DISPLAY_MAP || value == SearchModelUIState.DISPLAY_LIST)) {
               preAutoCompleteUIState = value
            }

            // Maps the state to the page name sent to analytics, for example DISPLAY_MAP gives
            // "maps". An unknown value gives an empty name.
            val pageName = when(value) {
                SearchModelUIState.DISPLAY_LIST -> "list"
                SearchModelUIState.DISPLAY_MAP -> "maps"
                SearchModelUIState.DISPLAY_AUTOCOMPLETE -> "autocomplete"
                SearchModelUIState.DISPLAY_TOPCUISINE -> "top_cuisines"
                else -> ""
            }

            MParticleAnalytics.viewSearch(pageName)
            // The base setValue is called last, so observers only see the new state after the
            // analytics call and the state bookkeeping are done.
            super.setValue(value)
        }
    }

    val state: LiveData<@SearchModelUIState Int> = mutableUIState

    // Navigation events
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(value = [SearchModelEventState.NAVIGATE_TO_TOPCUISINE_MODAL, SearchModelEventState.NAVIGATE_TO_MENU, SearchModelEventState.NAVIGATE_TO_SEARCH_RESULT])
    annotation class SearchModelEventState {
        /**
         * Like SearchModelUIState, these are Int constants, and the annotation only limits which
         * ones are passed as SearchVMData.eventState.
         */
        companion object {
            /** Open the top cuisine modal */
            const val NAVIGATE_TO_TOPCUISINE_MODAL = 0

            /** Open a restaurant menu */
            const val NAVIGATE_TO_MENU = 1

            /** Open the search results */
            const val NAVIGATE_TO_SEARCH_RESULT = 2
        }
    }

    /**
     * A SingleLiveEvent is used so that each navigation request is meant to be handled once.
     * Values are posted with postValue, so callers off the main thread can send them too.
     */
    private val mutableEventState  = SingleLiveEvent<SearchVMData?>()
    val eventState: LiveData<SearchVMData?> = mutableEventState

    // Search Header
    private val mutableSearchPhrase = MutableLiveData<String>()
    /**
     * The phrase shown in the search header, set both by typing and by picked autocomplete items
     * or deep links.
     */
    val searchPhrase: LiveData<String?> = mutableSearchPhrase

    private val mutableIsSearchHeaderIconVisible = MutableLiveData<Boolean>()
    val isSearchHeaderIconVisible: LiveData<Boolean?> = mutableIsSearchHeaderIconVisible

    private val mutableIsFilterVisible = MutableLiveData<Boolean>()
    val isFilterVisible: LiveData<Boolean?> = mutableIsFilterVisible

    // Top Cuisine Modal
    val topCuisineList = mutableStateListOf<CNCuisineModel>()
    /**
     * The chip row. It is replaced as a whole by updateChips after each query change, because each
     * chip holds the selection state from the moment it was built.
     */
    val filterList = mutableStateListOf<CNChipModel>()
    /**
     * Working selection inside the top-cuisine modal. It reaches apiQueryMap only when
     * onTopCuisineShowResultsClick runs, and onCuisineChipClick reloads it from the applied
     * filter.
     */
    internal val cuisinesList = mutableStateListOf<CNListSelectControlModel.CNSelectableControlModel>()

    // Search Input Autocomplete Modal
    val autoCompleteQuery = mutableStateOf(
        CNAutoCompleteModel(
            type = AutoCompleteType.QUERY,
            value = ""
        )
    )

    // When value is >= 0 that's when divider is visible
    val autoCompleteDividerIndex = mutableStateOf(-1)
    /**
     * Holds shimmer placeholders while a request is pending, and the grouped autocomplete results
     * once it returns.
     */
    var autoCompleteList = mutableStateListOf<CNAutoCompleteModel>()
    /**
     * Each keystroke is pushed here, and the debounce in init turns a burst of typing into one
     * autocomplete request.
     */
    private val onSearchDebounceObservable = PublishSubject.create<String>()

    // Restaurant List
    val restaurantList = mutableStateListOf<CNRestaurantCardModel<Restaurant>>()
    /**
     * Load state of the result list: LOADING during a request, then IDLE, EMPTY or ERROR,
     * depending on the response.
     */
    var restaurantListLoadState by mutableStateOf(CNLazyListNewState.LOADING)
    /**
     * False after every reset and after failures. It becomes true only when the last page response
     * had a non-null next link.
     */
    var canPaginate by mutableStateOf(true)
    /**
     * Raised by resetData so the UI can react to a fresh list, for example by scrolling to the
     * top. The UI lowers it again through onHandleDataBeingReset.
     */
    var isRestaurantListBeingReset by mutableStateOf(false)

    // Restaurant Carousel Data
    val restaurantCarouselList = mutableStateListOf<CNRestaurantCardModel<Restaurant>>()
    /**
     * Index the carousel should scroll to. It is kept in step with the selected marker, because
     * markers and carousel cards come from the same first-page restaurant list.
     */
    var restaurantCarouselListScrollIndex by mutableStateOf(0)
    var restaurantCarouselLoadState by mutableStateOf(CNLazyListNewState.LOADING)
    /**
     * Shown when a marker is picked, and also after an empty or failed search so the carousel's
     * EMPTY or ERROR state can show.
     */
    var showRestaurantCarousel by mutableStateOf(false)

    // Google Map Data
    val markersList = mutableStateListOf<CNRestaurantMarkerModel>()
    /**
     * Stays at (0, 0) until the first location with coordinates arrives. After that it is not
     * moved by "search here" or by results.
     */
    var cameraPosition by mutableStateOf(LatLng(0.0, 0.0))
    /**
     * Bounds around the first page's restaurants, or null after a reset or when no restaurant had
     * coordinates.
     */
    var latLngBounds by mutableStateOf<LatLngBounds?>(null)
    var isMapLoading by mutableStateOf(false)
    /**
     * Index into markersList of the highlighted marker, or null when none is selected. Each path
     * that changes the marker list also resets it to null, so it never points past the list.
     */
    private var selectedMarkerIndex by mutableStateOf<Int?>(null)
    var showSearchHere by mutableStateOf(false)
    var showCurrentLocation by mutableStateOf(false)
    var isLocationEnabled by mutableStateOf(false)

    /**
     * Holds only the location and debounce subscriptions from init. Resets never clear it, so
     * those streams live for the whole ViewModel.
     */
    private var initialDisposable = CompositeDisposable()
    /**
     * Holds per-search work: search pages, autocomplete requests and toggle analytics. resetData
     * clears it so that responses for an old query can't land in the new results.
     */
    private var disposable = CompositeDisposable()

    /**
     * Toggles one cuisine in the modal's working list. The index access runs inside catchException
     * because the index comes from the UI.
     */
    fun onCuisineClick(index: Int) {
        catchException {
            cuisinesList[index] = cuisinesList[index].copy(
                selected = !cuisinesList[index].selected
            )
        }
    }

    /**
     * The cuisine grid and the modal list are both built from every CuisineType value, in the same
     * order. Clicking a grid item applies that single cuisine right away.
     */
    init {
        topCuisineList.addAll(
            CuisineType.values().map { cuisineType ->
                cuisineType.convertToCNCuisineModel { onTopCuisineSelected(cuisineType) }
            }
        )
        filterList.addAll(getFilterList())
        cuisinesList.addAll(
            CuisineType.values().map { it.convertToCNListControlModel() }
        )

        // Listens to location changes merged with the current stored location. Each success with
        // coordinates moves the camera, updates both query maps and starts a fresh search.
        initialDisposable.add(
            searchRepository
                .observeSearchLocation()
                .mergeWith(searchRepository.getSearchLocation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        when (it) {
                            is CNSuccess -> {
                                // A success without coordinates leaves the query maps as they are
                                // and runs no search.
                                it.value.latLng?.let { latLng ->
                                    cameraPosition = latLng
                                    apiQueryMap.update(QueryParams.Location(latLng = latLng))
                                    autoCompleteQueryMap.update(QueryParams.Location(latLng = latLng))
                                    refreshData()
                                } ?: Timber.e("N0 Location")
                            }
                            is CNFailure -> {
                                // When the location lookup fails, a search still runs, using
                                // whatever location the query map already holds.
                                refreshData()
                                Timber.e("N0 Location")
                            }
                        }
                    },
                    {
                        // A stream error is only logged. The subscription then ends, so no later
                        // location updates are received.
                        Timber.e(it)
                    })
        )

        // Waits for 500 ms of quiet: typing "p", "pi", "piz" within half a second sends only "piz"
        // to searchAutoComplete, on the main thread.
        initialDisposable.add(
            onSearchDebounceObservable
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    searchAutoComplete(it)
                }
        )

    }

    /**
     * Returns all result state to its loading form before a new query. It does not touch the query
     * maps, the chips or the UI state.
     */
    private fun resetData() {
        Timber.e("Reset Data")
        // Clearing, rather than disposing, cancels any pending search, autocomplete and toggle
        // work, while leaving the container usable for the next search.
        disposable.clear()
        // Paging goes back to offset 0, so the next search() fetches a first page and rebuilds the
        // carousel and markers.
        paginationParams.reset()
        canPaginate = false
        restaurantListLoadState = CNLazyListNewState.LOADING
        restaurantCarouselLoadState = CNLazyListNewState.LOADING
        isMapLoading = true
        restaurantList.clear()
        restaurantCarouselList.clear()
        markersList.clear()
        selectedMarkerIndex = null
        latLngBounds = null
        showRestaurantCarousel = false
        isRestaurantListBeingReset = true
    }

    /**
     * Common path for every query change. The order matters: reset first, then add seven shimmer
     * cards for the list, rebuild the chips from the updated query map, then fetch.
     */
    private fun refreshData() {
        resetData()
        restaurantList.addAll(getRestaurantDummyData())
        updateChips()
        search()
    }

    private fun updateChips() {
        filterList.clear()
        filterList.addAll(getFilterList())
    }

    /**
     * Fetches one page using the current query map. It is called by refreshData for the first page
     * and can be called again to load the next page at the saved offset.
     */
    fun search() {
        restaurantListLoadState = CNLazyListNewState.LOADING
        restaurantCarouselLoadState = CNLazyListNewState.LOADING
        // The first page asks for 30 items, and later pages use the pagination limit. For example,
        // the first call at offset 0 requests 30, and once 30 results have arrived the offset is
        // 30, so the next request uses paginationParams.limit.
        val limit = if (paginationParams.offset > 0) paginationParams.limit else 30
        apiQueryMap.update(QueryParams.Pagination(limit = limit, offset = paginationParams.offset))

        disposable.add(
            restaurantRepository
                .search(apiQueryMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On a first page this removes the shimmer placeholders that refreshData
                        // added, and it does so before the success or failure is handled.
                        if (paginationParams.offset <= 0) {
                            restaurantList.clear()
                        }

                        when (it) {
                            is CNSuccess -> {
                                it.value.run {
                                    // IF handle no restaurants
                                    if (restaurants.isEmpty()) {
                                        // An empty page clears everything, including items from
                                        // earlier pages when paging. No more pages are offered,
                                        // and the list and carousel both show EMPTY.
                                        restaurantList.clear()
                                        restaurantCarouselList.clear()
                                        markersList.clear()
                                        canPaginate = false
                                        restaurantListLoadState = CNLazyListNewState.EMPTY
                                        restaurantCarouselLoadState = CNLazyListNewState.EMPTY
                                        selectedMarkerIndex = null
                                        showRestaurantCarousel = true
                                    } else {
                                        val newList =
                                            restaurants.map { restaurant -> restaurant.convertToCNRestaurantCardModel(appContext) }
                                        // Only the first page fills the carousel, the markers and
                                        // the map bounds. Later pages only grow restaurantList.
                                        if (paginationParams.offset <= 0) {
                                            restaurantCarouselList.addAll(newList)
                                            val boundsBuilder = LatLngBounds.builder()
                                            // Each marker is made at the same index as its
                                            // carousel card, which onMarkerSelect depends on. Only
                                            // restaurants with coordinates widen the bounds.
                                            val newMarkers = restaurants.map {
                                                it.address.latLng?.let { latLng ->
                                                    boundsBuilder.include(latLng)
                                                }
                                                it.convertToCNRestaurantMarkerModel()
                                            }
                                            // LatLngBounds.Builder.build() throws when no point
                                            // was included, that is, when no restaurant had
                                            // coordinates. That is why the call is wrapped in
                                            // catchException; resetData has already set
                                            // latLngBounds to null.
                                            catchException {
                                                latLngBounds = boundsBuilder.build()
                                            }
                                            markersList.addAll(newMarkers)
                                            selectedMarkerIndex = null
                                            showRestaurantCarousel = false
                                        }
                                        restaurantList.addAll(newList)
                                        // The offset moves by the number of restaurants actually
                                        // returned, not by the limit asked for. For example,
                                        // offset 30 plus a page of 12 gives 42.
                                        paginationParams.offset += restaurants.size
                                        paginationParams.lastPage = next == null
                                        // The division rounds up: with count 95 and a limit of 20
                                        // this gives 5.
                                        paginationParams.totalPages = (count + paginationParams.limit - 1) / paginationParams.limit
                                        // Paging goes on only while the response carries a next
                                        // link, the same test that sets lastPage.
                                        canPaginate = next != null
                                        restaurantListLoadState = CNLazyListNewState.IDLE
                                        restaurantCarouselLoadState = CNLazyListNewState.IDLE
                                    }
                                }
                            }
                            is CNFailure -> {
                                handleFailureState()
                            }
                        }
                        // The map spinner stops on both success and CNFailure. A stream error goes
                        // to handleFailureState, which also stops it.
                        isMapLoading = false
                    },
                    {
                        handleFailureState()
                    }
                )
        )
    }

    /**
     * Shared error state for CNFailure and stream errors. All result lists are cleared, so partly
     * loaded pages are dropped too, and paging stops.
     */
    private fun handleFailureState() {
        restaurantListLoadState = CNLazyListNewState.ERROR
        restaurantCarouselLoadState = CNLazyListNewState.ERROR
        restaurantList.clear()
        restaurantCarouselList.clear()
        markersList.clear()
        selectedMarkerIndex = null
        canPaginate = false
        isMapLoading = false
        showRestaurantCarousel = true
    }

    /**
     * Builds the chips from what apiQueryMap holds right now, in the fixed order cuisine,
     * promotion, open now, curbside. Each lookup uses the parameter class's simple name as the map
     * key.
     */
    private fun getFilterList(): Collection<CNChipModel> {
        // Cuisine Chip
        val listCuisine =
            (apiQueryMap.queryParamsMap[QueryParams.Cuisines::class.java.simpleName] as? QueryParams.Cuisines)?.list
                ?: emptyList()
        val isCuisineSelected = listCuisine.isNotEmpty()
        // Label examples: no cuisines gives the plain cuisines string; one cuisine gives its own
        // value, as stored in the query; three gives the plural string with 3 filled in.
        val cuisineLabel = if (listCuisine.isNotEmpty()) {
            if (listCuisine.size == 1) {
                listCuisine.first()
            } else {
                appContext.getString(R.string.search_chip_cuisines_multiple, listCuisine.size)
            }
        } else {
            appContext.getString(R.string.search_chip_cuisines_single)
        }
        val cuisineChipModel =
            CNChipModel.MultiSelect(
                label = cuisineLabel,
                isSelected = isCuisineSelected,
                onClick = {
                    onCuisineChipClick()
                }
            )

        // Promotion Available
        val promotionAvailableSelected =
            (apiQueryMap.queryParamsMap[QueryParams.Tag::class.java.simpleName] as? QueryParams.Tag)
                ?.includeTags("has_autoapply_discount")
                ?: false
        // The promotion chip is selected when the Tag parameter includes the
        // has_autoapply_discount tag. The three single-select chips report changes through
        // onCheckedChange and not onClick.
        val chipPromotionAvailable =
            CNChipModel.SingleSelect(
                label = appContext.getString(R.string.filter_promo_available),
                isSelected = promotionAvailableSelected,
                onCheckedChange = { isChecked, _ ->
                    onPromoChipClick(isChecked)
                }
            )

        // Open Now
        val openNowSelected =
            (apiQueryMap.queryParamsMap[QueryParams.QueryBooleans.OpenNow::class.java.simpleName] as? QueryParams.QueryBooleans.OpenNow)?.value
                ?: false
        val chipOpenNow =
            CNChipModel.SingleSelect(
                label = appContext.getString(R.string.filter_open_now),
                isSelected = openNowSelected,
                onCheckedChange = { isChecked, _ ->
                    onOpenNowChipClick(isChecked)
                }
            )

        // Curbside Available
        val curbsideSelected =
            (apiQueryMap.queryParamsMap[QueryParams.QueryBooleans.CurbsideAvailable::class.java.simpleName] as? QueryParams.QueryBooleans.CurbsideAvailable)?.value
                ?: false
        val chipCurbsideAvailable = CNChipModel.SingleSelect(
            label = appContext.getString(R.string.filter_curbside),
            isSelected = curbsideSelected,
            onCheckedChange = { isChecked, _ ->
                onCurbsideChipClick(isChecked)
            }
        )

        return listOf(
            cuisineChipModel,
            chipPromotionAvailable,
            chipOpenNow,
            chipCurbsideAvailable
        )
    }

    /**
     * Called by the UI once it has handled a reset, to lower the flag set by resetData.
     */
    fun onHandleDataBeingReset() {
        isRestaurantListBeingReset = false
    }

    /**
     * Opens the cuisine modal. Selections made earlier in the modal without pressing show results
     * are dropped here, because the list is reloaded from the applied filter.
     */
    fun onCuisineChipClick() {
        logEvent(
            MPGenericSelectEvent(
                "search",
                "cuisine_chip"
            )
        )
        val listCuisine =
            (apiQueryMap.queryParamsMap[QueryParams.Cuisines::class.java.simpleName] as? QueryParams.Cuisines)?.list
                ?: emptyList()
        // A modal item is marked selected when any applied cuisine equals its label, ignoring
        // case. With no applied cuisines, every item is unselected.
        cuisinesList.replaceAll {
            it.copy(selected = if (listCuisine.isNotEmpty()) listCuisine.any { selectedCuisine ->
                selectedCuisine.equals(
                    it.label,
                    ignoreCase = true
                )
            } else false)
        }
        mutableEventState.postValue(SearchVMData(SearchModelEventState.NAVIGATE_TO_TOPCUISINE_MODAL))
    }

    /**
     * Filter actions move the screen from the cuisine grid to the list, but leave list or map as
     * they are.
     */
    private fun switchToListIfOnTopCuisineState() {
        if (mutableUIState.value == SearchModelUIState.DISPLAY_TOPCUISINE) {
            mutableUIState.value = SearchModelUIState.DISPLAY_LIST
        }
    }

    /**
     * Replaces any cuisine filter with this single cuisine's queryValue. The search starts before
     * the state switch, so the list shows shimmer placeholders as soon as it appears.
     */
    fun onTopCuisineSelected(cuisineType: CuisineType) {
        apiQueryMap.update(QueryParams.Cuisines(listOf(cuisineType.queryValue)))
        refreshData()
        switchToListIfOnTopCuisineState()
    }

    /**
     * Analytics fire only when the chip is turned on, and the query changes in both directions.
     */
    fun onPromoChipClick(isChecked: Boolean) {
        if (isChecked) {
            logEvent(
                MPGenericSelectEvent(
                    "search",
                    "promo_available_chip"
                )
            )
        }
        // A new Tag is filled with the existing tags before the promo tag is added or removed, so
        // other tags in the query are kept.
        val tags = QueryParams.Tag()
        (apiQueryMap.queryParamsMap[QueryParams.Tag::class.java.simpleName] as? QueryParams.Tag)
            ?.let { tags.addTags(it.getTags()) }
        if (isChecked) {
            tags.addTags("has_autoapply_discount")
        } else {
            tags.removeTags("has_autoapply_discount")
        }
        apiQueryMap.update(tags)
        refreshData()
        switchToListIfOnTopCuisineState()
    }

    fun onOpenNowChipClick(isChecked: Boolean) {
        if (isChecked) {
            logEvent(
                MPGenericSelectEvent(
                    "search",
                    "open_now_chip"
                )
            )
        }
        // Stores the flag as given, so unchecking sends an explicit false instead of removing the
        // parameter.
        apiQueryMap.update(QueryParams.QueryBooleans.OpenNow(isChecked))
        refreshData()
        switchToListIfOnTopCuisineState()
    }

    fun onCurbsideChipClick(isChecked: Boolean) {
        if (isChecked) {
            logEvent(
                MPGenericSelectEvent(
                    "search",
                    "curbside_chip"
                )
            )
        }
        apiQueryMap.update(QueryParams.QueryBooleans.CurbsideAvailable(isChecked))
        refreshData()
        switchToListIfOnTopCuisineState()
    }

    /**
     * Only clears the modal's working selection. The applied filter stays until show results is
     * pressed.
     */
    fun onTopCuisineClearAllClick() {
        viewModelScope.launch {
            cuisinesList.replaceAll {
                it.copy(selected = false)
            }
        }
    }

    /**
     * Applies the modal's selected labels as the cuisine filter. Pressing it with nothing selected
     * stores an empty list, which getFilterList treats as no cuisine filter.
     */
    fun onTopCuisineShowResultsClick() {
        cuisinesList.filter { it.selected }
            .map { it.label }
            .let {
                logEvent(MPSelectMapCuisines(cuisines = it))
                apiQueryMap.update(QueryParams.Cuisines(it))
                refreshData()
                switchToListIfOnTopCuisineState()

            }
    }

    /**
     * Clicks on shimmer placeholders are ignored. Unavailable restaurants are logged but not
     * opened.
     */
    fun onRestaurantCardClick(cardModel: CNRestaurantCardModel<Restaurant>, position: Int) {
        if (!cardModel.showShimmer) {
            logEvent(
                MPEventSelectCard(
                    eventName = "restaurant",
                    cardSourceType = "search_results_list",
                    cardLocation = position,
                    restaurantId = cardModel.data.id ?: "",
                    hasAutoApplyPromo = cardModel.hasPromo,
                    hasCoverPhoto = cardModel.hasPhotos
                )
            )
            if (!cardModel.isUnavailable) {
                mutableEventState.postValue(
                    SearchVMData(
                        SearchModelEventState.NAVIGATE_TO_MENU,
                        restaurantId = cardModel.data.id
                    )
                )
            }
        }
    }

    /**
     * Unlike the list card handler, this one doesn't check for shimmer, because the carousel is
     * only filled from real results.
     */
    fun onRestaurantCarouselCardClick(cardModel: CNRestaurantCardModel<Restaurant>, position: Int) {
        logEvent(
            MPEventSelectCard(
                eventName = "restaurant",
                cardSourceType = "maps_carousel",
                cardLocation = position,
                restaurantId = cardModel.data.id ?: "",
                hasAutoApplyPromo = cardModel.hasPromo,
                hasCoverPhoto = cardModel.hasPhotos
            )
        )
        if (!cardModel.isUnavailable) {
            mutableEventState.postValue(
                SearchVMData(
                    SearchModelEventState.NAVIGATE_TO_MENU,
                    restaurantId = cardModel.data.id
                )
            )
        }
    }

    /**
     * Applies the chosen suggestion, then closes autocomplete and returns to the list. The
     * returned label only picks the analytics type.
     */
    fun onAutoCompleteItemClick(autoCompleteItem: CNAutoCompleteModel) {
        if (!autoCompleteItem.showShimmer) {
            val event = when( autoCompleteItem.type ) {
                // A cuisine suggestion becomes a query with a second argument of true, while the
                // keyword paths pass only the text.
                AutoCompleteType.CUISINE -> {
                    mutableSearchPhrase.value = autoCompleteItem.value
                    apiQueryMap.update(
                        QueryParams.Query(
                            autoCompleteItem.value, true
                        )
                    )
                    refreshData()
                    "cuisine"
                }
                AutoCompleteType.RESTAURANT -> {
                    // A restaurant suggestion with an id opens its menu directly and leaves the
                    // current results as they are. Without an id it behaves like a keyword search.
                    if (autoCompleteItem.restaurantId != null) {
                        mutableEventState.postValue(
                            SearchVMData(
                                eventState = SearchModelEventState.NAVIGATE_TO_MENU,
                                restaurantId = autoCompleteItem.restaurantId
                            )
                        )
                        "restaurant_id"
                    } else {
                        mutableSearchPhrase.value = autoCompleteItem.value
                        apiQueryMap.update(
                            QueryParams.Query(
                                autoCompleteItem.value
                            )
                        )
                        refreshData()
                        "keyword"
                    }
                }
                else -> {
                    mutableSearchPhrase.value = autoCompleteItem.value
                    apiQueryMap.update(
                        QueryParams.Query(
                            autoCompleteItem.value
                        )
                    )
                    refreshData()
                    "keyword"
                }
            }

            logEvent(MPSelectMapAutoComplete(type = event))

            // Clears the autocomplete input, suggestions and divider so the next focus starts
            // empty. Setting LIST also records it as the state to return to.
            autoCompleteQuery.value = CNAutoCompleteModel(AutoCompleteType.QUERY, "")
            autoCompleteList.clear()
            autoCompleteDividerIndex.value = -1
            mutableUIState.value = SearchModelUIState.DISPLAY_LIST
        }
    }

    /**
     * Focus hides the header icon and the filters and shows autocomplete. Suggestions for a phrase
     * already in the header are fetched again. Losing focus restores the header and returns to the
     * list or map shown before.
     */
    fun onSearchFocus(isFocused: Boolean) {
        if (isFocused) {
            logEvent(
                MPGenericSelectEvent(
                    "search",
                    "search_bar"
                )
            )
            // On Search focus
            mutableIsSearchHeaderIconVisible.value = false
            mutableIsFilterVisible.value = false
            mutableUIState.value = SearchModelUIState.DISPLAY_AUTOCOMPLETE
            mutableSearchPhrase.value?.let {
                if (it.isNotEmpty()) {
                    onSearchUpdate(it)
                }
            }
        } else {
            mutableIsSearchHeaderIconVisible.value = true
            mutableIsFilterVisible.value = true
            mutableUIState.value = preAutoCompleteUIState
        }
    }

    /**
     * Runs on every keystroke. The phrase is stored at once, but the request goes through the
     * debounce subject.
     */
    fun onSearchUpdate(phrase: String) {
        mutableSearchPhrase.value = phrase
        autoCompleteQuery.value =
            CNAutoCompleteModel(AutoCompleteType.QUERY, phrase)
        if (phrase.isNotEmpty()) {
            // Placeholders are added only when the list is empty or shows real results. If the top
            // item is already a shimmer, nothing changes, so fast typing doesn't rebuild the
            // placeholders on every key.
            val topItem = autoCompleteList.firstOrNull()
            if (topItem != null) {
                if (!topItem.showShimmer) {
                    autoCompleteList.clear()
                    val dummyData = getAutoCompleteDummyData()
                    autoCompleteList.addAll(dummyData)
                }
            } else {
                autoCompleteList.addAll(getAutoCompleteDummyData())
            }
        }
        // An empty phrase is still sent, so that once the debounce ends searchAutoComplete clears
        // the suggestions.
        onSearchDebounceObservable.onNext(phrase)
    }

    /**
     * Runs after the debounce on the main thread. The phrase is stored in the autocomplete query
     * map even when empty, but a request is made only for a non-empty phrase.
     */
    private fun searchAutoComplete(phrase: String) {
        autoCompleteQueryMap.update(QueryParams.Query(phrase))
        if (phrase.isNotEmpty()) {
            disposable.add(
                restaurantRepository
                    .searchAutoComplete(autoCompleteQueryMap.queryMap)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            when (it) {
                                is CNSuccess -> {
                                    // Suggestions are grouped by their type string. Entries under
                                    // "c" come first and entries under "r" after them, and types
                                    // under any other key are dropped.
                                    it.value.autoCompleteResults?.groupBy {
                                        it.type
                                    }?.let { filteredList ->

                                        autoCompleteList.clear()
                                        autoCompleteDividerIndex.value = -1

                                        filteredList["c"]?.map { it.convertToCNAutoCompleteModel() }
                                            ?.let { filteredList ->
                                                autoCompleteList.addAll(filteredList)
                                            }

                                        filteredList["r"]?.map { it.convertToCNAutoCompleteModel() }
                                            ?.let { filteredList ->
                                                if (autoCompleteList.isNotEmpty())
                                                    // The divider goes after the last "c" entry and only
                                                    // when there was one. For example, two "c" entries
                                                    // put it at index 1, and the "r" entries follow from
                                                    // index 2.
                                                    autoCompleteDividerIndex.value =
                                                        autoCompleteList.lastIndex
                                                autoCompleteList.addAll(filteredList)
                                            }
                                    }
                                }
                                is CNFailure -> {
                                    // On failure the list is emptied, which also removes any
                                    // shimmer placeholders. A stream error is only logged, so
                                    // placeholders stay.
                                    autoCompleteList.clear()
                                    autoCompleteDividerIndex.value = -1
                                }
                            }
                        },
                        {
                            Timber.e(it)
                        })
            )
        } else {
            autoCompleteList.clear()
        }
    }

    /**
     * Switches between list and map: LIST gives MAP, MAP gives LIST, the cuisine grid gives MAP,
     * and autocomplete gives LIST.
     */
    fun onSearchBarToggleSwitch() {
        mutableUIState.value?.let { currentUiState ->
            val newUIState = when (currentUiState) {
                SearchModelUIState.DISPLAY_LIST -> {
                    SearchModelUIState.DISPLAY_MAP
                }
                SearchModelUIState.DISPLAY_MAP -> {
                    SearchModelUIState.DISPLAY_LIST
                }
                SearchModelUIState.DISPLAY_TOPCUISINE -> {
                    SearchModelUIState.DISPLAY_MAP
                }
                else -> {
                    SearchModelUIState.DISPLAY_LIST
                }
            }

            // The fulfillment type is read only to label the analytics event. The state change
            // below doesn't wait for it.
            localPreferencesRepository.getSelectedFulfillmentType().subscribe ({
                it.valueOrNull()?.let {
                    val pageView = when(newUIState) {
                        SearchModelUIState.DISPLAY_LIST -> "list"
                        SearchModelUIState.DISPLAY_MAP -> "maps"
                        else -> ""
                    }
                    logEvent(
                        MPSelectMapToggle(
                            variation = pageView,
                            orderType = it
                        )
                    )
                }
            }) {
                Timber.e(it)
            }.let {
                // The subscription joins the per-search container, so a reset before it completes
                // cancels the analytics event but not the state change.
                disposable.add(it)
            }

            // Set through the overridden setValue, so the toggle also logs a page view and records
            // list or map as the state to return to.
            mutableUIState.value = newUIState
        }
    }

    /**
     * Uses the first part of the deep link that is present: a full filter map, then a text query,
     * then a cuisine. The screen state defaults to LIST when the link gives none.
     */
    fun onDeepLink(deepLink: DeepLink.Search) {

        val searchState = deepLink.searchState ?: SearchModelUIState.DISPLAY_LIST

        deepLink.filtersAPIQueryMap?.let {
            mutableUIState.value = searchState
            // The link's parameters are merged into the existing query map, and a Query among them
            // is also copied into the header.
            apiQueryMap.update(*it.queryParams.toTypedArray())
            (apiQueryMap.queryParamsMap[QueryParams.Query::class.java.simpleName] as? QueryParams.Query)?.let { query ->
                mutableSearchPhrase.value = query.value
            }
            refreshData()
        } ?: run{
            deepLink.query?.let { query ->
                mutableUIState.value = searchState
                mutableSearchPhrase.value = query
                apiQueryMap.update(QueryParams.Query(query))
                refreshData()
            } ?: run {
                // A cuisine that matches a CuisineType queryValue is applied like a grid tap. In
                // that case the screen state from the link is not set here, and only a switch away
                // from the grid happens.
                deepLink.cuisineType?.let { cuisine ->
                    CuisineType.values().find { it.queryValue == cuisine }?.let {
                        onTopCuisineSelected(it)
                    } ?: run {
                        // Not a known cuisine type: open the search results filtered by it
                        val searchData = APIQueryMap()
                        // An unknown cuisine opens a separate results screen with its own fresh
                        // query map, leaving this screen's query unchanged.
                        searchData.update(QueryParams.Cuisines(cuisine))
                        mutableEventState.postValue(
                            SearchVMData(
                                SearchModelEventState.NAVIGATE_TO_SEARCH_RESULT,
                                searchResultHelper = DeepLink.Search.SearchResultHelper(
                                    searchMap = HashMap(searchData.queryMap),
                                    searchTitle = cuisine
                                )
                            )
                        )
                    }
                }
            }
        } ?: run {
            // Every branch above returns Unit, so this fallback runs only when the link has no
            // filter map, no query and no cuisine, and then it only sets the screen state.
            mutableUIState.value = searchState
        }
    }

    /**
     * Clears the typed phrase from both query maps and the header. It pushes an empty phrase
     * through the debounce so suggestions clear, then searches again without a keyword.
     */
    fun onSearchBarDismiss() {
        autoCompleteQueryMap.clearAll()
        mutableSearchPhrase.value = ""
        autoCompleteQuery.value =
            CNAutoCompleteModel(AutoCompleteType.QUERY, "")
        onSearchDebounceObservable.onNext("")
        apiQueryMap.update(QueryParams.Query(""))
        refreshData()
    }

    /**
     * Deselects the highlighted marker, if any, and hides the carousel. The markers stay in place.
     */
    fun onMapClick() {
        selectedMarkerIndex?.let {
            markersList[it] = markersList[it].copy(isSelected = false)
        }
        selectedMarkerIndex = null
        showRestaurantCarousel = false
    }

    /**
     * Acts only if the carousel has a card at the same index, which holds for markers built from
     * the first page. The new marker is highlighted before the old one is cleared, and the
     * carousel scrolls to match.
     */
    fun onMarkerSelect(index: Int, markerModel: CNRestaurantMarkerModel) {
        logEvent(
            MPSelectMapPin(
                isOpen = markerModel.isOpen,
                hasPromo = markerModel.hasPromo
            )
        )
        restaurantCarouselList.getOrNull(index)?.let {
            restaurantCarouselListScrollIndex = index
            markersList[index] = markersList[index].copy(isSelected = true)
            if (selectedMarkerIndex != null && selectedMarkerIndex!! >= 0 && selectedMarkerIndex!! != index) {
                markersList[selectedMarkerIndex!!] =
                    markersList[selectedMarkerIndex!!].copy(isSelected = false)
            }
            selectedMarkerIndex = index
            showRestaurantCarousel = true
        }
    }

    /**
     * Keeps the marker highlight in step with the carousel's snapped card. This happens only while
     * some marker is selected; after a map tap cleared the selection, snapping does nothing.
     */
    fun onRestaurantCarouselSnap(index: Int) {
        selectedMarkerIndex?.let { previousIndex ->
            if (previousIndex >= 0 && previousIndex != index) {
                markersList[previousIndex] =
                    markersList[previousIndex].copy(isSelected = false)
            }
            markersList[index] = markersList[index].copy(isSelected = true)
            selectedMarkerIndex = index
            restaurantCarouselListScrollIndex = index
        }
    }

    /**
     * Moves both the main and the autocomplete search to the map point, then starts a new search.
     * The camera position is not changed here.
     */
    fun onSearchHereClick(newPosition: LatLng) {
        logEvent(
            MPGenericSelectEvent(
                "search",
                "search_here"
            )
        )
        showSearchHere = false
        apiQueryMap.update(QueryParams.Location(latLng = newPosition))
        autoCompleteQueryMap.update(QueryParams.Location(latLng = newPosition))
        refreshData()
    }

    /**
     * Only hides the button. Recentering the map is not done here.
     */
    fun onCurrentLocationClick() {
        showCurrentLocation = false
    }

    /**
     * Seven shimmer cards (indices 0 to 6) with an empty Restaurant, shown while the first page
     * loads. Card clicks ignore them because showShimmer is set.
     */
    private fun getRestaurantDummyData() = (0..6).map {
        CNRestaurantCardModel(
            hasPhotos = false, hasOrderAhead = false, hasPromo = false, name = "Dummy Data...", cuisineType = "",
            distance = "", fulfillmentInfo = "", isOpenNow = false, isUnavailable = false,
            data = Restaurant()
        ).apply {
            showShimmer = true
        }
    }

    /**
     * Four shimmer suggestions: indices 0 and 1 are cuisine rows and 2 and 3 are restaurant rows.
     * The divider is set to 1, after the two cuisine rows, to match the layout of real results.
     */
    private fun getAutoCompleteDummyData() =
        (0..3).map {
            CNAutoCompleteModel(
                when (it) {
                    0, 1 -> AutoCompleteType.CUISINE
                    else -> AutoCompleteType.RESTAURANT
                },
                value = "Dummy Data..."
            ).apply {
                showShimmer = true
            }
        }.apply {
            autoCompleteDividerIndex.value = 1
        }

    /**
     * Both containers are disposed here, not just cleared, so no subscription outlives the
     * ViewModel.
     */
    override fun onCleared() {
        disposable.dispose()
        initialDisposable.dispose()
        super.onCleared()
    }
}
