/*
 * Marker annotation retained at runtime, whose companion holds the subtype strings for a selected
 * card's source.
 */
package com.garrero.discover.services.analytics.events

@Retention(AnnotationRetention.RUNTIME)
annotation class SelectCardSourceSubtype {
    companion object {
        const val VIEW_ALL = "view_all"
        const val MAP = "map"
        const val CAROUSEL = "carousel"
        const val ALL = "all"
        const val NONE = ""
    }
}
