/*
 * Variation string constants; TOPCUISINE sends top_cuisines, so names and values differ.
 */
package com.garrero.discover.services.analytics.events

annotation class AnalyticsMapsVariationType {
    companion object {
        const val MAPS = "maps"
        const val LIST = "list"
        const val TOPCUISINE = "top_cuisines"
        const val AUTOCOMPLETE = "autocomplete"
    }
}
