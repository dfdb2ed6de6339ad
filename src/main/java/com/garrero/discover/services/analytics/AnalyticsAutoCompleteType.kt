/*
 * Groups the auto-complete type values "cuisine", "keyword" and "restaurant_id" as string
 * constants of an annotation.
 */
package com.garrero.discover.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsAutoCompleteType {
    companion object {
        const val CUISINE = "cuisine"
        const val KEYWORD = "keyword"
        const val RESTAURANT_ID = "restaurant_id"
    }
}
