/*
 * Builds select_cuisine with the Navigation type, carrying the cuisine, its source and its card
 * position as text.
 */
package com.garrero.discover.services.analytics.events

import com.garrero.discover.services.analytics.SelectEventSourceType
import com.mparticle.MPEvent
import com.mparticle.MParticle

fun MPEventSelectCuisine(
    cuisineType: String,
    @SelectEventSourceType
    source: String,
    cardLocation: Int,
): MPEvent {
    // All three values are required, so the map has exactly these three keys.
    val eventAttributes = mapOf(
        "cuisine_type" to cuisineType,
        "source" to source,
        "card_location" to cardLocation.toString(),
    )
    return MPEventSelect(
        eventName = "cuisine",
        eventType = MParticle.EventType.Navigation,
        eventAttributes = eventAttributes,
    )
}
