/*
 * Defines the restaurant data operations that callers depend on: search with facets and
 * autocomplete, restaurant lookup, menu retrieval and delivery-area validation. Queries return
 * Single results wrapped in CNResultBase. Setters that hold the current restaurant, menu and menu
 * time return Completable, so they take effect only when subscribed.
 */
package com.garrero.discover.services.repository.restaurant

import com.garrero.discover.models.FacetList
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.services.api.utils.APIQueryMap
import com.zalrofen.models.Address
import com.zalrofen.models.AutoCompleteParent
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import io.reactivex.Completable
import io.reactivex.Single

interface RestaurantRepository {
    fun search(apiQueryMap: APIQueryMap): Single<CNResultBase<PaginationRestaurant, PaginationRestaurant>>
    fun facets(apiQueryMap: APIQueryMap): Single<CNResultBase<FacetList, FacetList>>
    /**
     * This method takes a plain map, while search and facets take an APIQueryMap.
     */
    fun searchAutoComplete(queryMap: Map<String, Any>): Single<CNResultBase<AutoCompleteParent, AutoCompleteParent>>
    fun getById(restaurantId: String): Single<CNResultBase<Restaurant, Restaurant>>
    fun fetchById(restaurantId: String): Single<CNResultBase<Restaurant, Restaurant>>
    fun getMenuById(restaurantId: String, menuTime: String): Single<CNResultBase<RestaurantMenu, RestaurantMenu>>
    fun validateDeliveryArea(restaurantId: String, deliveryAddress: Address): Single<CNResultBase<DeliveryArea, DeliveryArea>>
    /**
     * A null menu is accepted here.
     */
    fun setCurrentMenu(menu: RestaurantMenu?): Completable
    fun setCurrentMenuTime(menuTime: String?): Completable
    fun setCurrentRestaurant(restaurant: Restaurant): Completable
    fun add(restaurant: Restaurant): Completable
    /**
     * It takes no restaurant id, so the menu it returns depends on state held by the
     * implementation, not on the call's arguments.
     */
    fun getCurrentMenu(): Single<CNResultBase<RestaurantMenu, RestaurantMenu>>
}
