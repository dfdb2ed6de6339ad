/*
 * Drives a location-picking screen: it builds the visible list from the user's saved addresses, a
 * current-location entry and Google Places autocomplete results, and turns a tap on an entry into
 * a one-shot event for the screen. Typed text goes through onSearchUpdate into a debounced subject
 * and then searchAutoComplete, which fills results. Focus changes, saved addresses and location
 * lookups each write their own state and then call updateList, which rebuilds searchList from all
 * of them. A tapped prediction is first fetched as a Place and turned into an Address, and every
 * address is stored as the temporary confirm address before parentName picks which
 * LocationSearchVMData to post.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.models.LocationSearchUIModel
import com.garrero.discover.services.extensions.convertToCNListLinkModel
import com.garrero.discover.services.extensions.defaultPredictions
import com.garrero.discover.services.extensions.deliveryFriendlyPredictions
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.discover.viewModels.LocationSearchViewModel.LocationSearchEventState.Companion.DISMISS
import com.garrero.discover.viewModels.LocationSearchViewModel.LocationSearchEventState.Companion.DISMISS_WITH_ADDRESS_UPDATE
import com.garrero.discover.viewModels.LocationSearchViewModel.LocationSearchEventState.Companion.DISMISS_WITH_NO_ADDRESS_UPDATE
import com.garrero.discover.viewModels.LocationSearchViewModel.LocationSearchEventState.Companion.NAVIGATE_TO_CONFIRM_ADDRESS
import com.garrero.library.ui.models.CNListSubHeadModel
import com.zalrofen.models.Address
import com.zalrofen.models.CNError
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.LocationProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * View model that handles searching for location
 */
open class LocationSearchViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val schedulers: SchedulersProvider,
    private val userRepository: UserRepository,
    private val localPreferencesRepository: LocalPreferencesRepository
) : ViewModel() {

    /**
     * The event codes posted in LocationSearchVMData.eventState come from this set of four Int
     * constants.
     */
    @Target(AnnotationTarget.TYPE)
    @IntDef(NAVIGATE_TO_CONFIRM_ADDRESS,
        DISMISS_WITH_ADDRESS_UPDATE,
        DISMISS_WITH_NO_ADDRESS_UPDATE,
        DISMISS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LocationSearchEventState {
        companion object {
            /**
             * Navigation codes carry the chosen address in the event, while
             * DISMISS_WITH_NO_ADDRESS_UPDATE and DISMISS are posted without one.
             */
            const val NAVIGATE_TO_CONFIRM_ADDRESS = 0
            const val DISMISS_WITH_ADDRESS_UPDATE = 1
            const val DISMISS_WITH_NO_ADDRESS_UPDATE = 2
            const val DISMISS = 3
        }
    }

    /**
     * One Places client is made per view model from the application context and serves both
     * autocomplete and place fetches.
     */
    private val placesClient = Places.createClient(appContext)
    /**
     * A single token is reused for every autocomplete request this view model makes, so Places
     * groups them into one autocomplete session.
     */
    private val placesSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Compared against fixed fragment names in dismissWithoutUpdate and onItemClick(Address); any
     * other value falls to the plain DISMISS branches, so it must be set before the user can
     * click.
     */
    var parentName: String? = ""

    /**
     * Written only through postValue, so background callbacks can emit; the screen sees it as
     * read-only LiveData.
     */
    private val mutableEventState = SingleLiveEvent<LocationSearchVMData>()
    val eventState: LiveData<LocationSearchVMData> get() = mutableEventState

    /**
     * updateList reads this to choose between results, empty state, initial state and the resting
     * lists.
     */
    private val mutableSearchPhrase = MutableLiveData("")
    val searchPhrase: LiveData<String> get() = mutableSearchPhrase

    /**
     * Compose state that is the inverse of the search bar focus.
     */
    var showSearchLeadingIcon by mutableStateOf(true)

    /**
     * Backing store for saved-address rows; the UI only sees them after updateList copies them
     * into searchList.
     */
    private val savedAddresses = mutableListOf<LocationSearchUIModel.SavedAddress>()
    /**
     * Backing store for the latest autocomplete rows, replaced as a whole on each successful
     * search.
     */
    private val results = mutableListOf<LocationSearchUIModel.Result>()

    /**
     * Snapshot list the UI renders; updateList always replaces its full contents.
     */
    var searchList = mutableStateListOf<LocationSearchUIModel>()

    /**
     * Each keystroke is pushed here; with the 100 ms debounce, typing "p", "pi", "piz" less than
     * 100 ms apart sends only "piz" to searchAutoComplete, once 100 ms pass without input.
     */
    private val onSearchDebounceObservable: PublishSubject<String> = PublishSubject.create()
    private var isSearchListLoading = false
    private var isSearchBarFocused = false
    /**
     * Null means no current-location section is shown.
     */
    private var currentLocation: Address? = null


    /**
     * Holds only the search subscription, kept apart from the repository subscriptions; both are
     * disposed in onCleared.
     */
    private var initialDisposable = CompositeDisposable()
    private var disposable = CompositeDisposable()

    init {
        initialDisposable.add(
            onSearchDebounceObservable
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulers.ioScheduler)
                .subscribe(::searchAutoComplete)
        )


        // Loads the user once at construction to fill the saved-address section.
        disposable.add(
            userRepository.getCurrentUser()
                .subscribeOn(schedulers.ioScheduler)
                .subscribe({ cnBaseResponse ->
                    val user = cnBaseResponse.valueOrNull()?.user
                    // If the response, user or address list is null, nothing changes and the saved
                    // section stays absent.
                    user?.allSavedAddresses?.let { addresses ->
                        val list = addresses.map {
                            LocationSearchUIModel.SavedAddress(
                                it.convertToCNListLinkModel()
                            )
                        }
                        // The result may arrive off the main thread, so the lists and the snapshot
                        // list are changed inside viewModelScope instead.
                        viewModelScope.launch {
                            savedAddresses.clear()
                            savedAddresses.addAll(list)
                            updateList()
                        }
                    }
                }, Timber::e))
    }


    /**
     * Called from the main-thread observer in getCurrentLocation and from the LocationProvider
     * callback.
     */
    private fun setCurrentLocation(value: Address) {
        currentLocation = value
        updateList()
    }


    /**
     * Handles a click on an item of the list
     *
     * @param item the clicked item
     */
    fun onItemClick(item: LocationSearchUIModel) {
        // The row's model data must hold an Address for current-location and saved rows and an
        // AutocompletePrediction for results, or the cast throws; header, empty and initial rows
        // do nothing.
        when (item) {
            is LocationSearchUIModel.CurrentLocation -> onItemClick(item.model.data as Address)
            is LocationSearchUIModel.SavedAddress -> onItemClick(item.model.data as Address)
            is LocationSearchUIModel.Result -> onItemClick(item.model.data as AutocompletePrediction)
            else -> {}
        }
    }

    /**
     * Attempts to retrieve current location
     */
    fun getCurrentLocation() {
        // observeOn moves the result to the main scheduler before setCurrentLocation rebuilds the
        // list; a null value and an error both fall back to a fresh device fix.
        disposable.add(
            userRepository.getCurrentLocation()
                .observeOn(schedulers.mainScheduler)
                .subscribe({ cnBaseResponse ->
                    val location = cnBaseResponse.valueOrNull()

                    if (location != null) {
                        setCurrentLocation(location)
                    } else {
                        requestCurrentLocation()
                    }
                },{
                    Timber.e(it)
                    requestCurrentLocation()
                }))
    }

    /**
     * Dismiss view without triggering update
     */
    fun dismissWithoutUpdate() {
        // Three parents get DISMISS_WITH_NO_ADDRESS_UPDATE; every other parentName gets DISMISS.
        when {
            (parentName == "CheckoutFragment" || parentName == "OrderTypeDialogFragment" ||
                    parentName == "HomeListFragment") -> mutableEventState.postValue(
                LocationSearchVMData(eventState = DISMISS_WITH_NO_ADDRESS_UPDATE)
            )

            else -> mutableEventState.postValue(
                LocationSearchVMData(eventState = DISMISS)
            )
        }
    }

    /**
     * gets coordinates of the address that was selected
     *
     * @param autocompletePrediction prediction the user selected that requires coordinates to get
     * address details
     */
    private fun onItemClick(autocompletePrediction: AutocompletePrediction) {

        // Only these fields come back on the fetched Place, and Address(place) is built from them.
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.ADDRESS_COMPONENTS,
            Place.Field.PLUS_CODE,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG,
            Place.Field.NAME
        )

        val request = FetchPlaceRequest.builder(autocompletePrediction.placeId, placeFields).build()

        // On failure the error is only logged, so no event is posted and the screen stays as it
        // is.
        placesClient.fetchPlace(request)
            .addOnSuccessListener { response ->
                val place = response.place
                val address = Address(place)
                onItemClick(address)
            }
            .addOnFailureListener { Timber.e(it) }
    }

    /**
     * Handles next steps of the address selection
     *
     * @param address selected by user could be saved, current location or found via search
     */
    private fun onItemClick(address: Address) {

        // Cleared before saving so the stored temporary copy carries autoSelected false.
        address.autoSelected = false
        // Routing runs only after the temporary address is saved; if saving fails the error is
        // logged and no event is posted.
        localPreferencesRepository.setTempConfirmAddress(address)
            .subscribe({
                // OrderTypeDialogFragment and SavedAddressesDialogFragment go to confirmation,
                // CheckoutFragment and ConfirmAddressDialogFragment dismiss with the address,
                // HomeListFragment decides by caKey, and anything else saves the address as last
                // used and dismisses.
                when {
                    (parentName == "OrderTypeDialogFragment" || parentName == "SavedAddressesDialogFragment") -> {

                        mutableEventState.postValue(

                            LocationSearchVMData(
                                eventState = NAVIGATE_TO_CONFIRM_ADDRESS,
                                address = address
                            )
                        )

                    }
                    (parentName == "CheckoutFragment" || parentName == "ConfirmAddressDialogFragment") -> {

                        mutableEventState.postValue(

                            LocationSearchVMData(
                                eventState = DISMISS_WITH_ADDRESS_UPDATE,
                                address = address
                            )
                        )

                    }

                    parentName == "HomeListFragment" -> {


                        // Example: with caKey true, a search result goes to confirmation, while a
                        // saved address skips it and is stored as last used before DISMISS.
                        if (retrieveShouldConfirmAddress() && !address.isSavedAddress) {


                            mutableEventState.postValue(
                                LocationSearchVMData(
                                    eventState = NAVIGATE_TO_CONFIRM_ADDRESS,
                                    address = address
                                )
                            )
                        } else {

                            // DISMISS is posted only after the last-used address has been stored.
                            localPreferencesRepository.setLastUsedAddress(address)
                                .subscribe {
                                    mutableEventState.postValue(
                                        LocationSearchVMData(
                                            eventState = DISMISS
                                        )
                                    )
                                }
                        }

                    }
                    else -> {
                        localPreferencesRepository.setLastUsedAddress(address).subscribe {
                            mutableEventState.postValue(
                                LocationSearchVMData(
                                    eventState = DISMISS
                                )
                            )
                        }
                    }

                }
            }, Timber::e)
    }

    /**
     * Retrieves flag that indicates if predictions should be delivery friendly
     *
     * @return value indicates if predictions should be delivery friendly
     */
    private fun retrieveShouldApplyDeliveryPrediction(): Boolean {
        // A missing dfKey entry reads as false, which selects the default prediction filter.
        return savedStateHandle.get<Boolean>("dfKey") ?: false
    }

    /**
     * Retrieves flag that indicates if address needs to be confirmed
     *
     * @return value indicates if address needs to be confirmed
     */
    private fun retrieveShouldConfirmAddress(): Boolean {
        // A missing caKey entry reads as false, so HomeListFragment then always stores and
        // dismisses.
        return savedStateHandle.get<Boolean>("caKey") ?: false
    }

    /**
     * Gets user's current location and geocodes it into an address
     */
    private fun requestCurrentLocation() {


        // Asks for one location fix, then turns its coordinates into an address through the
        // geocoder.
        LocationProvider.requestSingleUpdate(appContext) { success, fusedLocation ->

            if (success && fusedLocation != null) {
                val geocodedAddress =
                    LocationProvider.getGeocodedAddress(
                        appContext,
                        fusedLocation.latitude,
                        fusedLocation.longitude
                    )

                geocodedAddress?.let {

                    val address = Address(it, true)


                    // A geocoded address with an empty first street line is dropped, so no
                    // current-location row appears and nothing is logged.
                    if (address.streetAddress1.isNotEmpty()) {
                        setCurrentLocation(address)
                    }

                }

            } else {
                // Covers both a failed request and a successful one that returned no location.
                Timber.e("Could not get current location")
            }
        }
    }

    /**
     * Posts update to text value in search views
     *
     * @param phrase query to search for
     */
    fun onSearchUpdate(phrase: String) {
        // Set before the search fires, so updateList already sees the new phrase when results
        // arrive; setting .value requires the main thread.
        mutableSearchPhrase.value = phrase

        onSearchDebounceObservable.onNext(phrase)
    }

    /**
     * Changes view state based on if the search bar has gained focus or lost it
     *
     * @param isFocused flag that indicates if the search been given focus
     */
    fun onSearchFocus(isFocused: Boolean) {
        // The focus flags are written inside viewModelScope, on the main dispatcher.
        viewModelScope.launch {
            showSearchLeadingIcon = !isFocused
            isSearchBarFocused = isFocused
        }

        // updateList reads isSearchBarFocused, so the list it builds depends on that flag having
        // been written first.
        updateList()
    }

    /**
     * Given a search phrase it will return a list of results which includes partial matches on
     * address names.
     *
     * @param phrase phrase that will be used to query the google places api
     */
    private fun searchAutoComplete(phrase: String) {

        // An empty phrase clears the results without calling Places; the debounce delivers off the
        // main thread, hence the launch.
        if (phrase.isNotEmpty()) {
            // Requests are limited to the country named in resources and tied to the shared
            // session token.
            val request = FindAutocompletePredictionsRequest.builder()
                .setCountry(appContext.getString(R.string.country_usa))
                .setSessionToken(placesSessionToken)
                .setQuery(phrase)
                .build()

            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response ->
                    val predictions = response.autocompletePredictions.filter {
                        if (retrieveShouldApplyDeliveryPrediction()) {
                            it.deliveryFriendlyPredictions
                        } else {
                            it.defaultPredictions
                        }
                    }

                    val list = predictions.map { LocationSearchUIModel.Result(it.convertToCNListLinkModel()) }
                    results.clear()
                    results.addAll(list)
                    // Places task listeners run on the main thread by default, so the lists can be
                    // changed here directly.
                    updateList()

                }
                .addOnFailureListener { exception: Exception ->
                    Timber.e(exception)
                }
        } else {
            viewModelScope.launch {
                results.clear()
                updateList()
            }
        }
    }

    /**
     * Updates respective list based on the state the search bar is in the user will se different
     * lists such as current location and saved addresses. If the user has entered
     * a query into search the list below will be the match results of the query
     */
    private fun updateList() {
        // Focused: results with a header, or EmptyState when the phrase is non-empty, or
        // InitialState. Unfocused: for phrase "abc", results or EmptyState; for an empty phrase, a
        // current-location header and row, then a saved-addresses header and rows. Example:
        // focused, phrase "abc", no results gives just EmptyState.
        val newList = mutableListOf<LocationSearchUIModel>()

        if (isSearchBarFocused) {
            if (results.isNotEmpty()) {
                val title = appContext.getString(R.string.location_search_header_results)
                newList.add(LocationSearchUIModel.Header(CNListSubHeadModel(title)))
                newList.addAll(results)
            } else {
                if (!searchPhrase.value.isNullOrEmpty()) {
                    newList.add(LocationSearchUIModel.EmptyState)
                } else {
                    newList.add(LocationSearchUIModel.InitialState)
                }
            }


        } else {

            if (!searchPhrase.value.isNullOrEmpty()) {
                if (results.isNotEmpty()) {
                    val title = appContext.getString(R.string.location_search_header_results)
                    newList.add(LocationSearchUIModel.Header(CNListSubHeadModel(title)))
                    newList.addAll(results)
                } else {
                    newList.add(LocationSearchUIModel.EmptyState)
                }
            } else {
                currentLocation?.let {


                    // The conversion may yield null, in which case neither the header nor the row
                    // is added.
                    val data = it.convertToCNListLinkModel()

                    data?.let { listData ->
                        val title = appContext.getString(R.string.location_search_header_current_location)
                        newList.add(LocationSearchUIModel.Header(CNListSubHeadModel(title)))
                        newList.add(LocationSearchUIModel.CurrentLocation(listData))
                    }
                }

                if (savedAddresses.isNotEmpty()) {
                    val title = appContext.getString(R.string.location_search_header_saved_addresses)
                    newList.add(LocationSearchUIModel.Header(CNListSubHeadModel(title)))
                    newList.addAll(savedAddresses)
                }


            }
        }

        isSearchListLoading = false

        // Clearing and refilling the snapshot list lets Compose redraw from the new contents.
        searchList.clear()
        searchList.addAll(newList)
    }

    /**
     * Disposing stops the debounced search and any pending repository subscriptions held in the
     * two containers.
     */
    override fun onCleared() {
        initialDisposable.dispose()
        disposable.dispose()
        super.onCleared()
    }

    /**
     * One-shot payload for eventState; address is filled for NAVIGATE_TO_CONFIRM_ADDRESS and
     * DISMISS_WITH_ADDRESS_UPDATE.
     */
    data class LocationSearchVMData(
        val eventState: Int,
        val address: Address? = null,
        val error: CNError<Any>? = null

    )

}
