/*
 * Supplies restaurant data by running API calls on the IO scheduler and mapping each response into
 * a CNSuccess or CNFailure result. fetchById fills in each parsed restaurant's state, fulfilment
 * text, operation hours text and hours. It then stores the restaurant in a small LRU cache before
 * emitting, so later getById calls for the same id skip the network. Search and facet results get
 * their state and fulfilment text from the search-specific helpers. The current menu, menu time
 * and selected restaurant live in the shared MemoryStorage, and getMenuById overwrites the stored
 * menu on every call.
 */
package com.garrero.discover.services.repository.restaurant

import android.content.Context
import android.util.LruCache

import com.garrero.discover.models.FacetList
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.AutoCompleteParent
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.extensions.getModel
import com.zalrofen.services.extensions.toCNResult
import com.zalrofen.services.extensions.toSingle
import com.zalrofen.services.utils.RestaurantUtils
import com.squareup.moshi.Moshi

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

class RestaurantRepositoryImpl constructor(
    @ApplicationContext private val appContext: Context,
    private val memoryStorage: MemoryStorage,
    private val restaurantApi: RestaurantInterface,
    private val ioScheduler: Scheduler,
    private val moshi: Moshi
) : RestaurantRepository {

    companion object {
        /**
         * LruCache counts each entry as one unless sizeOf is overridden, so at most five
         * restaurants stay cached and the least recently used is evicted first.
         */
        const val MAX_RESTAURANT_CACHE_SIZE = 5
    }

    private val restaurantCache = LruCache<String, Restaurant>(MAX_RESTAURANT_CACHE_SIZE)

    override fun add(restaurant: Restaurant): Completable {
        return Completable.fromRunnable {
            // A restaurant whose id is null is not cached, and the Completable still completes
            // normally.
            restaurant.id?.let { restId ->
                restaurantCache.put(restId, restaurant)
            }
        }.subscribeOn(ioScheduler)
    }

    /**
     * A cache hit is emitted at once without switching to the IO scheduler. Cached entries are
     * never refreshed here; only fetchById replaces them, or eviction drops them.
     */
    override fun getById(restaurantId: String): Single<CNResultBase<Restaurant, Restaurant>> {
        // Serve from the in-memory cache before hitting the API
        restaurantCache.get(restaurantId)?.let { cachedRest ->
            return Single.just(CNSuccess(cachedRest))
        }

        return fetchById(restaurantId)
    }

    /**
     * Always goes to the network. On CNSuccess the flatMap waits for add to finish before
     * emitting, so the restaurant is already cached when subscribers receive it. CNFailure passes
     * through without touching the cache.
     */
    override fun fetchById(restaurantId: String): Single<CNResultBase<Restaurant, Restaurant>> {
        return restaurantApi.getRestaurantDetail(restaurantId)
            .subscribeOn(ioScheduler)
            .map { apiResp ->
                apiResp.toCNResult({ restaurantInstance ->
                    restaurantInstance.apply {
                        state = RestaurantUtils.getRestaurantState(this)
                        fulfilmentText = RestaurantUtils.getFulfilmentTextForDetailsAPI(appContext, this)
                        populateOperationHoursText(appContext)
                        fulfillmentHours = RestaurantUtils.getRestaurantHours(this)
                    }
                }, {
                    // The second lambda builds a Restaurant from the response with Moshi through
                    // getModel, separate from the enrichment applied in the first lambda.
                    apiResp.getModel(moshi, Restaurant::class.java)
                })
            }
            .flatMap { result ->
                when (result) {
                    is CNSuccess -> add(result.value).andThen(Single.just(result))
                    is CNFailure -> Single.just(result)
                }
            }
    }

    /**
     * Restaurants nested inside each facet are changed in place, so the emitted FacetList carries
     * the computed state and fulfilment text.
     */
    override fun facets(apiQueryMap: APIQueryMap): Single<CNResultBase<FacetList, FacetList>> {
        return restaurantApi.restaurantFacets(apiQueryMap.queryMap)
            .subscribeOn(ioScheduler)
            .map { apiResp ->
                apiResp.toCNResult({ facetObj ->
                    facetObj.facets.forEach { facet ->
                        facet.restaurants.forEach { res ->
                            res.apply {
                                state = RestaurantUtils.getRestaurantStateForSearchAPI(this)
                                // state is passed in explicitly, so it must be assigned on the
                                // line above before the fulfilment text is computed.
                                fulfilmentText = RestaurantUtils.getFulfilmentTextForSearchAPI(appContext, this, state)
                            }
                        }
                    }
                })
            }
    }

    override fun search(apiQueryMap: APIQueryMap): Single<CNResultBase<PaginationRestaurant, PaginationRestaurant>> {
        return restaurantApi.searchRestaurants(apiQueryMap.queryMap)
            .subscribeOn(ioScheduler)
            .map { apiResp ->
                apiResp.toCNResult({ paginationRestaurantObj ->
                    if ((paginationRestaurantObj.offset ?: 0) <= 0) {
                        // Logged only for the first page: a null or zero offset logs the results,
                        // while an offset of 20 skips logging. A null total is reported as 0.
                        MParticleAnalytics.viewRestaurantResults(
                            paginationRestaurantObj.total ?: 0,
                            true,
                            apiQueryMap.queryMap
                        )
                    }
                    paginationRestaurantObj.restaurants.forEach { restaurant ->
                        restaurant.apply {
                            state = RestaurantUtils.getRestaurantStateForSearchAPI(this)
                            fulfilmentText = RestaurantUtils.getFulfilmentTextForSearchAPI(appContext, this, state)
                        }
                    }
                })
            }
    }

    override fun searchAutoComplete(queryMap: Map<String, Any>): Single<CNResultBase<AutoCompleteParent, AutoCompleteParent>> {
        // The query map is copied into a new HashMap before it is handed to the API call.
        return restaurantApi.searchRestaurantsAutoComplete(HashMap(queryMap))
            .subscribeOn(ioScheduler)
            .map { it.toCNResult() }
    }

    /**
     * On the success path the response is turned into a DeliveryArea with Moshi through getModel.
     */
    override fun validateDeliveryArea(restaurantId: String, deliveryAddress: Address): Single<CNResultBase<DeliveryArea, DeliveryArea>> {
        return restaurantApi.validateDeliveryRange(restaurantId, deliveryAddress)
            .subscribeOn(ioScheduler)
            .map { apiResp ->
                apiResp.toCNResult { deliveryAreaAPIResp ->
                    deliveryAreaAPIResp.getModel(moshi, DeliveryArea::class.java)
                }
            }
    }

    override fun getCurrentMenu(): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> {
        val menu = memoryStorage.restaurantMenu
        // A missing menu is still emitted as a successful Single that holds a CNFailure with
        // InternalError code 1, so callers must check the result type rather than rely on onError.
        return (if (menu != null) CNSuccess(menu) else CNFailure(CNError.InternalError("No menu stored locally", 1)))
            .toSingle(ioScheduler)
    }

    override fun setCurrentMenu(menu: RestaurantMenu?): Completable {
        return Completable.fromRunnable {
            // Passing null clears the stored menu.
            memoryStorage.restaurantMenu = menu
        }.subscribeOn(ioScheduler)
    }

    /**
     * The stored menu is replaced with the raw response body before the result is mapped, whatever
     * the response outcome.
     */
    override fun getMenuById(restaurantId: String, menuTime: String): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> {
        return restaurantApi.getRestaurantMenu(restaurantId, menuTime)
            .subscribeOn(ioScheduler)
            .map { apiResp ->
                memoryStorage.restaurantMenu = apiResp.body()

                // buildMenuItemsUI runs only inside the success lambda.
                apiResp.toCNResult({ menuObj ->
                    menuObj.buildMenuItemsUI()
                })
            }
    }

    override fun setCurrentMenuTime(menuTime: String?): Completable {
        return Completable.fromRunnable {
            // Passing null clears the stored menu time.
            memoryStorage.menuTime = menuTime
        }.subscribeOn(ioScheduler)
    }

    override fun setCurrentRestaurant(restaurant: Restaurant): Completable {
        return Completable.fromRunnable {
            // Replaces the selected restaurant in MemoryStorage; it does not add it to the detail
            // cache.
            memoryStorage.selectedRestaurant = restaurant
        }.subscribeOn(ioScheduler)
    }
}
