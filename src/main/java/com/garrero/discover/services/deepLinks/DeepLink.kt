/*
 * Models each in-app deep-link destination as one case of a sealed hierarchy, and each case passes
 * its fixed route string to the superclass. The nested annotation classes hold the route names,
 * the link parameter keys and the path patterns as companion constants.
 */
package com.garrero.discover.services.deepLinks

import com.garrero.discover.services.api.utils.APIQueryMap
import java.util.HashMap

sealed class DeepLink(@Route val route: String) {

    object OrderHistory: DeepLink(Route.OrderHistory)

    data class Home(val fulfillmentType: String? = null): DeepLink(Route.Home)

    data class Menu(val restaurantId: String, val fulfillmentType: String? = null): DeepLink(Route.Menu)

    /**
     * Every parameter defaults to null, so Search() with no arguments is valid and still routes to
     * search_result.
     */
    data class Search(val query: String? = null, val cuisineType: String? = null, val filtersAPIQueryMap: APIQueryMap? = null, val searchHelper: SearchResultHelper? = null, val searchState: Int? = null): DeepLink(Route.SearchResult) {
        data class SearchResultHelper(val searchMap: HashMap<String, Any?>, val searchTitle: String)
    }

    /**
     * An order detail resolves to the receipt_confirmation route rather than an order-named one.
     */
    data class OrderDetail(val orderId: String): DeepLink(Route.ReceiptOrConfirmation)

    /**
     * Branch deep link keys
     */
    annotation class DeepLinkKeys {
        companion object {
            const val Route = "route"
            const val OrderID = "order_id"
            const val RestaurantID = "restaurant_id"
            const val FulfillmentType = "fulfillment_type"
            const val Filters = "filters"
            const val CuisineType = "cuisine_type"
            const val Query = "query"
            const val State = "state"
        }
    }

    /**
     * Possible routes a deep link may resolve
     */
    annotation class Route {
        companion object {
            const val OrderHistory = "order_history"
            const val Home = "home"
            const val Menu = "menu"
            const val SearchResult = "search_result"
            const val ReceiptOrConfirmation = "receipt_confirmation"
        }
    }

    annotation class RoutePathRegExPattern {
        companion object {
            /**
             * Only the end is anchored, so "/order/history" matches here, while
             * "/order/history/12" fails and instead matches ReceiptOrConfirmation.
             */
            val OrderHistory = "\\/order\\/history$".toRegex()
            /**
             * Unanchored, so a path such as "/a/12/b/34" matches even inside a longer path.
             */
            val Menu = "\\/\\w+\\/\\d+\\/\\w+\\/\\d+".toRegex()
            val SearchResult = "\\/search$".toRegex()
            val ReceiptOrConfirmation = "\\/order\\/history\\/\\d+$".toRegex()
        }
    }
}
