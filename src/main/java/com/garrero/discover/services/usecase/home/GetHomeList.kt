/*
 * Builds the home feed as pages of data, where the first page mixes several carousels with
 * restaurant cards and each later page holds only more restaurant cards. invoke picks the path
 * from the offset. The first page zips four requests (brand module, order history, facet
 * carousels, main search) and assembles one ordered list. Later pages map a single search. Both
 * paths write pagination into the caller's APIQueryMap and derive the next PaginationParams from
 * the search response. Only a failed search turns the result into a CNFailure, while side sources
 * that yield no value just leave out their section.
 */
package com.garrero.discover.services.usecase.home

import android.content.Context
import com.garrero.discover.R
import com.garrero.discover.models.HomeCuisines
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.modules.tabs.home.list.CNMapEntryPoint
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.Facet
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.Pagination
import com.garrero.discover.services.extensions.convertToCNOrderAgainModel
import com.garrero.discover.services.extensions.convertToCNRestaurantCardModel
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.usecase.home.GetHomeList.GetHomeListData.InitialResults
import com.garrero.discover.services.usecase.home.GetHomeList.GetHomeListData.MoreResults
import com.garrero.library.ui.models.CNBrandModuleCarouselModel
import com.garrero.library.ui.models.CNHomeCarouselModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter.PaginationParams
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import java.io.Serializable
import javax.inject.Inject

class GetHomeList @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val restaurantRepository: RestaurantRepository,
    private val userRepository: UserRepository,
    private val getBrandModule: GetBrandModule
) {
    // Feature flag that enables the order-again carousel
    private val shouldShowOrderAgain by lazy {
        // Read once per GetHomeList instance, on first access through lazy, so a flag change after
        // that is not seen by this instance.
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant("test-reorder-on-home")
    }

    /**
     * Any offset of zero or below counts as the first page: offset 0 builds the full feed, while
     * offset 20 only fetches more restaurants.
     */
    operator fun invoke(
        paginationParams: PaginationParams,
        apiQueryMap: APIQueryMap,
        showBrandModule: Boolean
    ): Single<CNResultBase<GetHomeListData, GetHomeListData>> {
        return if (paginationParams.offset <= 0) {
            getInitialResults(paginationParams, apiQueryMap, showBrandModule, shouldShowOrderAgain)
        } else {
            getMoreResults(paginationParams, apiQueryMap)
        }
    }

    private fun getInitialResults(
        paginationParams: PaginationParams,
        apiQueryMap: APIQueryMap,
        showBrandModule: Boolean,
        showOrderAgainCarousel: Boolean
    ): Single<CNResultBase<GetHomeListData, GetHomeListData>> {
        // The carousel request gets its own APIQueryMap carrying the three facet names. The
        // caller's map receives only pagination, so the main search is not narrowed by these
        // facets.
        val carouselQueryMap = APIQueryMap(apiQueryMap).apply {
            update(
                Facet(
                    "recently_ordered",
                    "low_cost_delivery",
                    "is_new"
                ),
                Pagination(
                    paginationParams.limit,
                    paginationParams.offset
                ),
            )
        }
        // This mutates the caller's map, and its queryMap is stored in the returned params for the
        // next request.
        apiQueryMap.update(
            Pagination(
                paginationParams.limit,
                paginationParams.offset
            )
        )

        // Disabled sources are replaced with an empty success, so zip always has four inputs. An
        // empty brand carousel is skipped further down.
        val brandModuleSingle = if (showBrandModule) getBrandModule() else Single.just(CNSuccess(CNBrandModuleCarouselModel(emptyList())))
        // Ten orders are requested, but at most six reorderable ones are shown.
        val orderAgainObservable = if (showOrderAgainCarousel) userRepository.getOrderAgain(10) else Single.just(CNSuccess(PaginationOrderHistory()))
        // zip waits for all four results. Only the search result decides between success and
        // failure.
        return Single.zip(
            brandModuleSingle,
            orderAgainObservable,
            restaurantRepository.facets(carouselQueryMap),
            restaurantRepository.search(apiQueryMap),
        ) { brandModuleResult, orderAgainResult, facetsResult, searchResult ->
            when (searchResult) {
                is CNSuccess -> with(searchResult.value) {
                    // The first argument is true when the response has no next link. With limit
                    // 20, offset 0, count 45 and 20 restaurants, the page count is 45 / 20 = 2
                    // (integer division) and the next offset is 0 + 20 = 20.
                    val params = PaginationParams(
                        next == null,
                        count / paginationParams.limit,
                        paginationParams.limit,
                        paginationParams.offset + restaurants.size,
                        apiQueryMap.queryMap
                    )
                    // With no restaurants the feed is empty, even if carousel data came back.
                    if (restaurants.isEmpty()) {
                        CNSuccess(InitialResults(emptyList(), params))
                    } else {
                        // The list order is brand carousel, map entry, order-again carousel, facet
                        // carousels, cuisines, heading text, then restaurant cards.
                        val list = mutableListOf<Serializable>()

                        brandModuleResult.valueOrNull()?.let { model ->
                            if (model.carouselList.isNotEmpty()) {
                                list.add(model)
                            }
                        }

                        list.add(CNMapEntryPoint())

                        // Keeps only reorderable orders and takes the first six. The carousel is
                        // added only if at least one remains.
                        orderAgainResult.valueOrNull()?.results?.let { results ->
                            results.filter { order ->
                                order.canReorder
                            }.take(6).map { order ->
                                order.convertToCNOrderAgainModel(appContext)
                            }.takeIf { models ->
                                models.isNotEmpty()
                            }?.let { models ->
                                list.add(
                                    CNHomeCarouselModel.OrderModel(
                                        appContext.getString(R.string.home_orderagain_carousel_title),
                                        models
                                    )
                                )
                            }
                        }


                        // Adds one carousel per facet that has restaurants, in response order. The
                        // flag is true when any restaurant in the facet has a cover image.
                        facetsResult.valueOrNull()?.facets?.let { facets ->
                            facets.filter { facet ->
                                facet.restaurants.isNotEmpty()
                            }.forEach { facet ->
                                facet.restaurants.map { restaurant ->
                                    restaurant.convertToCNRestaurantCardModel(appContext)
                                }.let { models ->
                                    CNHomeCarouselModel.RestaurantModel(
                                        facet.title,
                                        facet.restaurants.any { it.coverImageUrl != null },
                                        models,
                                        facet,
                                    )
                                }.let { model ->
                                    list.add(model)
                                }
                            }
                        }

                        list.add(HomeCuisines())
                        // The heading is added as a plain String item ahead of the restaurant
                        // cards.
                        list.add(appContext.getString(R.string.all_restaurants))
                        list.addAll(restaurants.map { restaurant ->
                            restaurant.convertToCNRestaurantCardModel(appContext)
                        })
                        CNSuccess(InitialResults(list, params))
                    }
                }
                is CNFailure -> getFailureResult(searchResult)
            }
        }
    }

    /**
     * Later pages skip all carousels and fetch only the next slice of the search.
     */
    private fun getMoreResults(
        paginationParams: PaginationParams,
        apiQueryMap: APIQueryMap,
    ): Single<CNResultBase<GetHomeListData, GetHomeListData>> {
        apiQueryMap.update(Pagination(paginationParams.limit, paginationParams.offset))
        return restaurantRepository.search(apiQueryMap)
            .map { result ->
                when (result) {
                    is CNSuccess -> with(result.value) {
                        // Same formula as the first page: offset 20 followed by 20 more
                        // restaurants gives a next offset of 40.
                        val params = PaginationParams(
                            next == null,
                            count / paginationParams.limit,
                            paginationParams.limit,
                            paginationParams.offset + restaurants.size,
                            apiQueryMap.queryMap
                        )
                        val list = restaurants.map { restaurant ->
                            restaurant.convertToCNRestaurantCardModel(appContext)
                        }
                        CNSuccess(MoreResults(list, params))
                    }
                    is CNFailure -> getFailureResult(result)
                }
            }
    }

    /**
     * Rebuilds the failure with the feed's result type. A network error keeps only its HTTP code
     * and gets null as its first argument.
     */
    private fun getFailureResult(failure: CNFailure<PaginationRestaurant>): CNFailure<GetHomeListData> =
        when (val error = failure.error) {
            is CNError.InternalError -> CNFailure<GetHomeListData>(error)
            is CNError.NetworkError -> CNFailure(CNError.NetworkError(null, error.httpCode))
        }

    /**
     * InitialResults holds the whole mixed first-page list, and MoreResults holds only restaurant
     * cards. Both carry the params for the following request.
     */
    sealed class GetHomeListData {
        data class InitialResults(
            val list: List<Serializable>,
            val nextPaginationParams: PaginationParams
        ): GetHomeListData()

        data class MoreResults(
            val restaurants: List<Serializable>,
            val nextPaginationParams: PaginationParams
        ): GetHomeListData()
    }
}
