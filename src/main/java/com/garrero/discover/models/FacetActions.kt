/*
 * Annotation for string fields that hold facet actions, with its allowed constants kept in the
 * companion.
 */
package com.garrero.discover.models

annotation class FacetActions {
    companion object {
        const val DefaultToDelivery = "default_to_delivery"
        const val Unknown = ""
    }
}
