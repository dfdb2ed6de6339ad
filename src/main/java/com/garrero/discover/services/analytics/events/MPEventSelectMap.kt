/*
 * Five builders for map select events, each putting its inputs into a fixed attribute map and
 * passing it to MPEventSelect. Four use event type Other; autocomplete uses Search.
 */
package com.garrero.discover.services.analytics.events

import com.garrero.discover.services.analytics.AnalyticsAutoCompleteType
import com.mparticle.MPEvent
import com.mparticle.MParticle

/**
 * Sends select_home_maps_entry with only the order type.
 */
fun MPSelectHomeMap(
    orderType: String
): MPEvent {

    val eventAttributes = mapOf("order_type" to orderType)
    return MPEventSelect(
        eventName = MPEventSelectName.HOME_MAPS_ENTRY,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes,
    )
}

fun MPSelectMapCuisines(
    cuisines: List<String>
): MPEvent {
    // Cuisines are joined by commas with no spaces, so thai and sushi become thai,sushi; an empty
    // list still sends the cuisines_selected key.
    val eventAttributes = mapOf("cuisines_selected" to cuisines.joinToString(","))
    return MPEventSelect(
        eventName = MPEventSelectName.MAPS_CUISINES,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes,
    )
}

/**
 * Sends select_map_list_toggle with the variation and order type passed through as given.
 */
fun MPSelectMapToggle(
    variation: String,
    orderType: String
): MPEvent {

    val eventAttributes = mapOf("variation" to variation, "order_type" to orderType)
    return MPEventSelect(
        eventName = MPEventSelectName.MAPS_LIST_TOGGLE,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes,
    )
}

fun MPSelectMapPin(
    isOpen: Boolean,
    hasPromo: Boolean
): MPEvent {
    // The booleans become the text true or false, and has_auto_promo is the same key that
    // MPEventSelectCard uses.
    val eventAttributes = mapOf(
        "is_open" to isOpen.toString(),
        "has_auto_promo" to hasPromo.toString(),
    )
    return MPEventSelect(
        eventName = MPEventSelectName.MAPS_PIN,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes,
    )
}

/**
 * The only builder here with type Search; the autocomplete type string is sent under the key type.
 */
fun MPSelectMapAutoComplete(
    @AnalyticsAutoCompleteType
    type: String
): MPEvent {
    val eventAttributes = mapOf("type" to type)
    return MPEventSelect(
        eventName = MPEventSelectName.SEARCH_AUTOCOMPLETE,
        eventType = MParticle.EventType.Search,
        eventAttributes = eventAttributes,
    )
}
