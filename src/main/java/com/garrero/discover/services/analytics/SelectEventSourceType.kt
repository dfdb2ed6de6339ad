/*
 * Source values for MPEventSelectCuisine, which sends one as its source attribute.
 */
package com.garrero.discover.services.analytics

annotation class SelectEventSourceType {
    companion object {
        const val HOME = "home"
        const val SEARCH = "search"
        const val PILL = "pill"
    }
}
