/*
 * Marker annotation retained at runtime, whose companion lists the source strings for a selected
 * card; each const val is inlined into callers as its literal.
 */
package com.garrero.discover.services.analytics.events

@Retention(AnnotationRetention.RUNTIME)
annotation class SelectCardSourceType {
    companion object {
        const val HOME = "home"
        const val NEW_ON_GARRERO = "new_on_garrero"
        const val ORDER_AGAIN = "order_again"
        const val RECENTLY_ORDERED = "recently_ordered"
        const val MAPS_CAROUSEL = "maps_carousel"
        const val SEARCH_RESULTS = "search_results"
        const val SEARCH_RESULTS_LIST = "search_results_list"

    }
}
