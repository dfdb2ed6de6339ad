/*
 * Loads a paginated restaurant list for a "view all" screen and reports its progress as an int
 * state code. getRestaurants reads the current search query from SearchRepository and merges its
 * params, the optional saved tag and the limit/offset from viewAllPaginationParams into
 * apiQueryMap. It then calls RestaurantRepository.search and turns the result into card models in
 * restaurantListAdapterList, advancing the pagination params. It posts a state to
 * listStateObservable; error and paginationRestaurant carry the details. An offset of zero or less
 * means a fresh first page that replaces the list, while a positive offset appends the next page.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.toMParticleFriendlyName
import com.garrero.discover.services.analytics.events.MPEventSelectCard
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.extensions.convertToCNRestaurantCardModel
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ViewAllRestaurantsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val restaurantRepository: RestaurantRepository,
    private val searchRepository: SearchRepository
) : ViewModel() {
    /**
     * Restricts state ints to these codes: DEFAULT comes only from initialize, LOADING from a
     * first-page request, and the rest from the outcome of a fetch.
     */
    @IntDef(
        ViewAllRestaurantViewModelStates.DEFAULT,
        ViewAllRestaurantViewModelStates.DISPLAY_ERROR,
        ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_LOADING,
        ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_RESULTS_FRESH,
        ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_RESULTS_CONTINUOUS,
        ViewAllRestaurantViewModelStates.DISPLAY_NO_RESTAURANTS
    )
    @Target(AnnotationTarget.TYPE)
    annotation class ViewAllRestaurantViewModelStates {
        companion object {
            const val DEFAULT = -1
            const val DISPLAY_ERROR = 0
            const val DISPLAY_RESTAURANT_LOADING = 1
            const val DISPLAY_RESTAURANT_RESULTS_FRESH = 2
            const val DISPLAY_RESTAURANT_RESULTS_CONTINUOUS = 3
            const val DISPLAY_NO_RESTAURANTS = 4
        }
    }

    @IntDef(
        ApiType.NEW_TO_GARRERO
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ApiType {
        companion object {
            const val NEW_TO_GARRERO = 0
        }
    }

    /**
     * Holds at most one fetch at a time, because getRestaurants clears it before subscribing; it
     * is disposed in onCleared.
     */
    private val disposable = CompositeDisposable()
    /**
     * When null, no Tag query param is added to the request.
     */
    val tag = savedStateHandle.get<String>("tag_key")
    val title = savedStateHandle.get<String>("title_key") ?: ""
    /**
     * Written on both failure paths and never reset on success, so it describes the most recent
     * failure.
     */
    var error: CNError<PaginationRestaurant>? = null
    /**
     * Replaced by every delivered result, so it becomes null after a CNFailure.
     */
    var paginationRestaurant: PaginationRestaurant? = null
    /**
     * Starts in the loading state before any fetch has run.
     */
    val listStateObservable = MutableLiveData(ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_LOADING)
    private val apiQueryMap = APIQueryMap()
    /**
     * The offset advances by the number of restaurants received; set it back to 0 before
     * getRestaurants to reload from the first page.
     */
    var viewAllPaginationParams = PaginationAdapter.PaginationParams()
    /**
     * Mutated inside the subscription callback: cleared on a fresh load and appended to on later
     * pages.
     */
    val restaurantListAdapterList = ArrayList<CNRestaurantCardModel<Restaurant>>()

    fun initialize() {
        listStateObservable.value = ViewAllRestaurantViewModelStates.DEFAULT
    }

    fun getRestaurants() {
        // Drops any in-flight subscription so a stale response cannot change the list or offset
        // after a new request starts.
        disposable.clear()
        // Only a first-page load shows loading; later pages leave the current list on screen.
        if (viewAllPaginationParams.offset <= 0) {
            // Set loading state
            listStateObservable.value = ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_LOADING
        }
        disposable.add(
            getRestaurantsForApi().subscribe({ result ->
                paginationRestaurant = result.valueOrNull()
                if (result is CNSuccess) {
                    val restaurantPagination = result.value
                    // Set success state
                    listStateObservable.postValue(
                        if (restaurantPagination.restaurants.isNullOrEmpty()) {
                            // An empty later page keeps the rows already loaded but still reports
                            // NO_RESTAURANTS, and the offset and lastPage stay unchanged.
                            if (viewAllPaginationParams.offset <= 0) restaurantListAdapterList.clear()
                            ViewAllRestaurantViewModelStates.DISPLAY_NO_RESTAURANTS
                        } else {
                            if (viewAllPaginationParams.offset > 0) {
                                // Example: offset 20 plus a page of 20 gives 40; a null next marks
                                // the last page.
                                viewAllPaginationParams.offset += restaurantPagination.restaurants.size
                                viewAllPaginationParams.lastPage = restaurantPagination.next == null
                                // Rounds up to count a final partial page. For example, count 45
                                // with limit 20 gives 3.
                                viewAllPaginationParams.totalPages =
                                    (restaurantPagination.count + viewAllPaginationParams.limit - 1) / viewAllPaginationParams.limit
                                // Append to existing list
                                restaurantListAdapterList.addAll(
                                    restaurantPagination.restaurants.map {
                                        it.convertToCNRestaurantCardModel(appContext)
                                    }
                                )
                                ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_RESULTS_CONTINUOUS
                            } else {
                                // A first page of 20 moves the offset from 0 to 20, so the next
                                // call appends.
                                viewAllPaginationParams.offset += restaurantPagination.restaurants.size
                                viewAllPaginationParams.lastPage = restaurantPagination.next == null
                                viewAllPaginationParams.totalPages =
                                    (restaurantPagination.count + viewAllPaginationParams.limit - 1) / viewAllPaginationParams.limit
                                // Clear existing list
                                restaurantListAdapterList.clear()
                                restaurantListAdapterList.addAll(
                                    restaurantPagination.restaurants.map {
                                        it.convertToCNRestaurantCardModel(appContext)
                                    }
                                )
                                ViewAllRestaurantViewModelStates.DISPLAY_RESTAURANT_RESULTS_FRESH
                            }
                        }
                    )
                } else if (result is CNFailure) {
                    // Set failure state
                    error = result.error
                    listStateObservable.postValue(ViewAllRestaurantViewModelStates.DISPLAY_ERROR)
                }
            }, {
                // The throwable is discarded; only this generic error is kept.
                error = CNError.InternalError("Something went wrong")
                listStateObservable.postValue(ViewAllRestaurantViewModelStates.DISPLAY_ERROR)
            })
        )
    }

    /**
     * Fails with InternalError code 1 and makes no search call when the search query has no value.
     * Each call rebuilds the pagination params from the current offset.
     */
    private fun getRestaurantsForApi(): Single<CNResultBase<PaginationRestaurant, PaginationRestaurant>> =
        searchRepository.getSearchQuery().flatMap { cnQuery ->
            cnQuery.valueOrNull()?.run {
                apiQueryMap.update(
                    *queryParams.toTypedArray(),
                    APIQueryMap.QueryParams.Pagination(
                        viewAllPaginationParams.limit,
                        viewAllPaginationParams.offset
                    )
                )
                // Applied after the query's own params, so the saved tag is always part of the map
                // when present.
                tag
                    ?.also {
                        apiQueryMap.update(APIQueryMap.QueryParams.Tag(it))
                    }
                Timber.d("Fetching tag $tag: offset=${viewAllPaginationParams.offset}, limit=${viewAllPaginationParams.limit}, queryMap=${apiQueryMap.queryMap}")
                // return@run leaves only the run block, so its Single becomes the flatMap result.
                return@run restaurantRepository.search(apiQueryMap)
            } ?: run {
                return@run Single.just(CNFailure(CNError.InternalError("No query map", 1)))
            }
        }

    /**
     * Builds a card-selection event whose subtype comes from the screen title. A missing
     * restaurant id is sent as an empty string, and hasCoverPhoto is true whenever a cover URL is
     * present.
     */
    fun logSelectRestaurantCardEvent(cardLocation: Int, restaurant: Restaurant) {
        MPEventSelectCard(
                eventName = "restaurant",
                cardSourceType = "view_all",
                cardSourceSubtype = title.toMParticleFriendlyName(),
                cardLocation = cardLocation,
                restaurantId = restaurant.id ?: "",
                hasAutoApplyPromo = restaurant.hasAutomaticDiscount,
                hasCoverPhoto = restaurant.coverImageUrl != null
            ).logEvent()
    }

    override fun onCleared() {
        // Disposes the pending fetch so its callback cannot touch state after the ViewModel is
        // cleared.
        disposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }
}
