/*
 * Retrofit declarations for restaurant discovery and ordering. Search, facet and autocomplete
 * calls take query maps, detail and menu calls take a restaurant id, and the order calls send or
 * read carts and orders. validateOrder and submitOrder both take a ShoppingCart: the first returns
 * a ShoppingCart and the second an Order. Each call yields a Single of the raw Response, so a
 * non-2xx reply is a normal emission whose status the caller checks. The menu and order calls
 * carry an ApiVersion annotation of v5, while search, facets, autocomplete, detail, delivery range
 * and adjust carry none.
 */
package com.garrero.discover.services.api.interfaces

import com.garrero.discover.models.FacetList
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.models.ReorderShoppingCart
import com.zalrofen.models.Address
import com.zalrofen.models.AutoCompleteParent
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.Order
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.api.annotations.ApiVersion
import com.zalrofen.services.api.annotations.ApiVersionType
import io.reactivex.Single
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RestaurantInterface {

    /**
     * GET /restaurant
     * Return PaginationRestaurant
     */
    @GET("restaurant")
    fun searchRestaurants(
            @QueryMap queryParams: Map<String, @JvmSuppressWildcards Any?>
    ): Single<Response<PaginationRestaurant>>

    /**
     * GET /restaurant/facets
     * Return FacetList
     */
    @GET("restaurant/facets")
    fun restaurantFacets(
            @QueryMap queryParams: HashMap<String, Any>
    ): Single<Response<FacetList>>

    /**
     * GET /autocomplete
     * Return AutoCompleteParent
     */
    @GET("autocomplete")
    fun searchRestaurantsAutoComplete(
            @QueryMap queryParams: HashMap<String, Any>
    ): Single<Response<AutoCompleteParent>>

    /**
     * GET /restaurant/rid
     * Return Restaurant
     */
    @GET("restaurant/{restaurantId}")
    fun getRestaurantDetail(
            @Path("restaurantId") restaurantId: String
    ): Single<Response<Restaurant>>

    /**
     * GET /restaurant/rid/menu/menuTime
     * Return Menu
     */
    @ApiVersion(ApiVersionType.v5)
    @GET("restaurant/{restaurantId}/menu/{menuTime}")
    fun getRestaurantMenu(
            @Path("restaurantId") restaurantId: String,
            @Path("menuTime") menuTime: String
    ): Single<Response<RestaurantMenu>>

    /**
     * POST /order/validate
     * Body ShoppingCart
     * Return ShoppingCart
     */
    @ApiVersion(ApiVersionType.v5)
    @POST("order/validate")
    fun validateOrder(@Body shoppingCart: ShoppingCart): Single<Response<ShoppingCart>>

    /**
     * POST /order
     * Body ShoppingCart
     * Return Order
     */
    @ApiVersion(ApiVersionType.v5)
    @POST("order")
    fun submitOrder(@Body shoppingCart: ShoppingCart): Single<Response<Order>>

    /**
     * GET /order/<oid>
     * Return Order
     */
    @ApiVersion(ApiVersionType.v5)
    @GET("order/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: String,
                       @Query("guid") orderGuid: String? = null): Single<Response<Order>>

    /**
     * POST /order/<oid>/reorder
     * Return ReorderShoppingCart
     */
    @ApiVersion(ApiVersionType.v5)
    @POST("order/{orderId}/reorder")
    fun validateReorder(
            @Path("orderId") orderId: String,
            @Body reorderShoppingCart: ReorderShoppingCart
    ): Single<Response<ReorderShoppingCart>>

    /**
     * POST /restaurant/<rid>/delivery-ranges
     * Return DeliveryArea
     */
    @POST("restaurant/{restaurantId}/delivery-ranges")
    fun validateDeliveryRange(
            @Path("restaurantId") restaurantId: String,
            @Body address: Address
    ): Single<Response<DeliveryArea>>

    /**
     * PATCHes a POAAdjustment to the order's adjust path and returns the resulting Order; unlike
     * the other order calls, it has no ApiVersion annotation.
     */
    @PATCH("order/{orderId}/adjust")
    fun adjustOrder(@Path("orderId") orderId: String,
                    @Body poaAdjustment: POAAdjustment): Single<Response<Order>>
}
