/*
 * Builds a card select event whose attributes give the card source, position and restaurant, then
 * passes them to MPEventSelect with type Other.
 */
package com.garrero.discover.services.analytics.events

import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle

fun MPEventSelectCard(
    @MPEventSelectName
    eventName: String,
    @SelectCardSourceType
    cardSourceType: String,
    @SelectCardSourceSubtype
    cardSourceSubtype: String = "",
    cardLocation: Int,
    restaurantId: String,
    hasAutoApplyPromo: Boolean? = null,
    hasCoverPhoto: Boolean? = null,
): MPEvent {

    // A non-blank subtype is joined with an underscore, so type list and subtype new give
    // list_new; a blank subtype, the default, leaves the type alone.
    val cardSource = if (cardSourceSubtype.isNotBlank()) {
        "${cardSourceType}_${cardSourceSubtype}"
    } else {
        cardSourceType
    }

    val eventAttributes = mutableMapOf<String, String>().apply {
        put("card_source", cardSource)
        put("card_location", cardLocation.toString())
        put("restaurant_location_id", restaurantId)
        // A null flag reaches putIfNotNull as null, because ?.toString() returns null rather than
        // the text null.
        putIfNotNull("has_auto_promo", hasAutoApplyPromo?.toString())
        putIfNotNull("has_cover_photo", hasCoverPhoto?.toString())
    }

    return MPEventSelect(
        eventName = eventName,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes
    )
}
