/*
 * Builds a select event by prefixing the name with select_, so cuisine becomes select_cuisine, and
 * attaching the given map as custom attributes.
 */
package com.garrero.discover.services.analytics.events

import com.mparticle.MPEvent
import com.mparticle.MParticle

fun MPEventSelect(
    @MPEventSelectName
    eventName: String,
    eventType: MParticle.EventType,
    eventAttributes: Map<String, String>,
): MPEvent {
    return MPEvent.Builder("select_$eventName", eventType)
        .customAttributes(eventAttributes)
        .build()
}
