/*
 * Drives a paged restaurant search screen: startSearchResults and refreshData call
 * searchRestaurants, which runs the search use case on an IO thread, returns its result to the
 * main looper, and folds each page into the pagination counters and two adapter lists. Screen
 * state is published as an Int through listStateObservable using the SearchResultsViewModelStates
 * constants, and failures are described in serverResponse. The offset in paginationParams decides
 * whether a page replaces the lists or is appended, so refreshData and clearData reset it before
 * starting over. resetDisposable cancels in-flight requests and runs from clearData and onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPEventSelectCard
import com.garrero.discover.services.analytics.events.SelectCardSourceSubtype
import com.garrero.discover.services.analytics.events.SelectCardSourceType
import com.garrero.discover.services.api.useCases.restaurant.SearchRestaurantsSearch
import com.garrero.discover.services.extensions.convertToCNRestaurantCardModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject
import kotlin.annotation.AnnotationTarget
import timber.log.Timber

class SearchResultsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val searchRestaurantsSearch: SearchRestaurantsSearch
) : ViewModel() {

    /**
     * Holds one of the SearchResultsViewModelStates constants; observers read the lists and
     * serverResponse after each change.
     */
    var listStateObservable: MutableLiveData<Int> = MutableLiveData()

    /**
     * Its offset is both the next request offset and the switch between a fresh page (offset 0 or
     * less) and an appended one.
     */
    var paginationParams: PaginationAdapter.PaginationParams = PaginationAdapter.PaginationParams()

    /**
     * Reused across searches: startSearchResults replaces its contents in place rather than
     * swapping the map.
     */
    val queryMap: HashMap<String, Any> = HashMap()

    /**
     * Set to the body of every successful response, so a successful response without a body also
     * sets it to null.
     */
    var paginationRestaurant: PaginationRestaurant? = null

    /**
     * Mixed list: an optional results-count String header followed by card models, which is why
     * the element type is Serializable.
     */
    var restaurantListAdapterList: ArrayList<Serializable> = ArrayList()

    /**
     * Card models only, with no header; only the first page fills it, so appended pages are not
     * added here.
     */
    var restaurantMapAdapterList: ArrayList<CNRestaurantCardModel<Restaurant>> = ArrayList()

    /**
     * Only the failure paths of searchRestaurants set it; refreshData and clearData set it back to
     * null.
     */
    var serverResponse: ServerResponse? = null
        private set

    /**
     * Collects every search subscription so it can be cancelled by refreshData, resetDisposable or
     * onCleared.
     */
    private var disposable = CompositeDisposable()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs a task inline when already on the main looper and otherwise posts it to the main
     * handler, so result handling always happens on the main thread.
     */
    private val mainThreadScheduler = Schedulers.from { command ->
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else mainHandler.post(command)
    }

    /**
     * Runtime-retained marker for values of listStateObservable; the states themselves live in its
     * companion.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class SearchResultsViewModelStates {
        companion object {
            const val DEFAULT  = -1
            const val DISPLAY_SERVER_RESPONSE = 0
            const val DISPLAY_RESTAURANT_LOADING = 1
            const val DISPLAY_RESTAURANT_RESULTS_FRESH = 2
            const val DISPLAY_RESTAURANT_RESULTS_CONTINUOUS = 3
            const val DISPLAY_NO_RESTAURANTS = 4
        }
    }

    fun initialize() {
        // Setting value directly requires the main thread; the search callbacks use postValue,
        // which is safe from any thread.
        listStateObservable.value = SearchResultsViewModelStates.DEFAULT
    }

    /**
     * A null map keeps the previous query. Pagination is not reset here, so the search starts from
     * the current offset.
     */
    fun startSearchResults(queryMap: HashMap<String, Any>?) {
        queryMap?.let {
            this.queryMap.apply {
                clear()
                putAll(queryMap)
            }
        }
        searchRestaurants()
    }

    /**
     * Clearing the disposable first drops any in-flight page, so a stale response cannot append to
     * the emptied lists after the offset is reset.
     */
    fun refreshData() {
        disposable.clear()
        paginationParams.reset()
        restaurantListAdapterList.clear()
        restaurantMapAdapterList.clear()
        paginationRestaurant = null
        serverResponse = null
        searchRestaurants()
    }

    /**
     * The loading state is posted only for a first page; later pages load without changing the
     * state until their result arrives.
     */
    fun searchRestaurants() {
        when {
            paginationParams.offset <= 0 -> {
                listStateObservable.postValue(SearchResultsViewModelStates.DISPLAY_RESTAURANT_LOADING)
            }
        }
        disposable.add(
            searchRestaurantsSearch.execute(
                paginationParams.limit,
                paginationParams.offset,
                queryMap
            ).subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)
                .subscribe({
                    when {
                        it.isSuccessful -> {
                            paginationRestaurant = it.body()
                            when {
                                // A successful response without a body leaves the state untouched
                                it.body() == null -> {
                                }
                                // Any empty page, first or later, posts DISPLAY_NO_RESTAURANTS,
                                // but only a first page clears the lists.
                                it.body()!!.restaurants.isEmpty() -> {
                                    when {
                                        paginationParams.offset <= 0 -> {
                                            restaurantListAdapterList.clear()
                                            restaurantMapAdapterList.clear()
                                        }
                                    }

                                    paginationParams.offset += it.body()!!.restaurants.size
                                    paginationParams.lastPage = (it.body()!!.next == null)
                                    // The division rounds up, e.g. count 45 with limit 20
                                    // gives 3.
                                    paginationParams.totalPages =
                                        (it.body()!!.count + paginationParams.limit - 1) / paginationParams.limit

                                    listStateObservable.postValue(SearchResultsViewModelStates.DISPLAY_NO_RESTAURANTS)
                                }
                                // First page: e.g. offset 0, limit 20, a page of 20 restaurants,
                                // next non-null and count 45 leave offset 20, lastPage false and
                                // totalPages 3, and post the fresh state.
                                paginationParams.offset <= 0 -> {
                                    paginationParams.offset += it.body()!!.restaurants.size
                                    paginationParams.lastPage = (it.body()!!.next == null)
                                    paginationParams.totalPages =
                                        (it.body()!!.count + paginationParams.limit - 1) / paginationParams.limit

                                    restaurantMapAdapterList.clear()
                                    restaurantMapAdapterList.addAll(it.body()!!.restaurants.map { restaurant ->
                                        restaurant.convertToCNRestaurantCardModel(appContext)
                                    })

                                    restaurantListAdapterList.clear()
                                    // With total 1 the singular string is used; any other total is
                                    // formatted into the plural string. A null total adds no
                                    // header.
                                    it.body()!!.total?.let { total ->
                                        restaurantListAdapterList.add(
                                            when (total.toInt()) {
                                                1 -> appContext.getString(R.string.result_number)
                                                else -> appContext.getString(R.string.results_number, total.toInt())
                                            }
                                        )
                                    }
                                    restaurantListAdapterList.addAll(it.body()!!.restaurants.map { restaurant ->
                                        restaurant.convertToCNRestaurantCardModel(appContext)
                                    })

                                    listStateObservable.postValue(SearchResultsViewModelStates.DISPLAY_RESTAURANT_RESULTS_FRESH)
                                }
                                else -> {
                                    paginationParams.offset += it.body()!!.restaurants.size
                                    paginationParams.lastPage = (it.body()!!.next == null)
                                    paginationParams.totalPages =
                                        (it.body()!!.count + paginationParams.limit - 1) / paginationParams.limit

                                    // Appends to the list adapter list only;
                                    // restaurantMapAdapterList keeps just the first page.
                                    restaurantListAdapterList.addAll(it.body()!!.restaurants.map { restaurant ->
                                        restaurant.convertToCNRestaurantCardModel(appContext)
                                    })
                                    listStateObservable.postValue(SearchResultsViewModelStates.DISPLAY_RESTAURANT_RESULTS_CONTINUOUS)
                                }
                            }
                        }
                        else -> {
                            // A non-2xx response still reaches onNext, so its HTTP code is kept in
                            // statusCode.
                            serverResponse = ServerResponse(
                                false,
                                "Something went wrong",
                                16,
                                statusCode = it.code()
                            )
                            listStateObservable.postValue(SearchResultsViewModelStates.DISPLAY_SERVER_RESPONSE)
                        }
                    }
                }, {
                    // Network or parsing errors end up here, with no status code, so observers
                    // cannot tell them apart from other failures except by that missing code.
                    serverResponse =
                        ServerResponse(false, "Something went wrong", 16)
                    listStateObservable.postValue(SearchResultsViewModelStates.DISPLAY_SERVER_RESPONSE)
                    Timber.e(it)
                })
        )
    }

    fun logSelectRestaurantCardEvent(
        @SelectCardSourceType
        cardSourceType: String,
        @SelectCardSourceSubtype
        cardSourceSubtype: String,
        cardLocation: Int,
        restaurant: Restaurant
    ) {
        // A missing restaurant id falls back to an empty string, and a cover photo counts as
        // present whenever its URL is non-null.
        MPEventSelectCard(
            eventName = "restaurant",
            cardSourceType = cardSourceType,
            cardSourceSubtype = cardSourceSubtype,
            cardLocation = cardLocation,
            restaurantId = restaurant.id ?: "",
            hasAutoApplyPromo = restaurant.hasAutomaticDiscount,
            hasCoverPhoto = restaurant.coverImageUrl != null
        ).apply {
            logEvent()
        }
    }

    /**
     * A new CompositeDisposable is needed because a disposed one immediately disposes anything
     * added to it later, which would cancel every future search.
     */
    fun resetDisposable() {
        disposable.also {
            it.dispose()
            it.clear()
        }
        disposable = CompositeDisposable()
    }

    /**
     * Setting value directly means this must run on the main thread. A new PaginationParams
     * instance is created rather than calling reset.
     */
    fun clearData() {
        this.resetDisposable()
        listStateObservable.value = SearchResultsViewModelStates.DEFAULT
        paginationParams = PaginationAdapter.PaginationParams()
        restaurantListAdapterList.also {
            it.clear()
        }
        restaurantMapAdapterList.clear()
        serverResponse = null
        paginationRestaurant = null
    }

    /**
     * Cancels any running search so its callbacks do not fire after the view model is gone.
     */
    override fun onCleared() {
        this.resetDisposable()
        Timber.e("Cleared")
        super.onCleared()
    }
}
