package com.garrero.discover.services.analytics.events

import com.mparticle.MPEvent
import com.mparticle.MParticle

/**
 * Generic Select X Event
 *
 * Adds [source] and [name] to the given attributes.
 */
fun MPGenericSelectEvent(
    source: String,
    @MPGenericSelectEventName name: String,
    attributes: Map<String, String> = mapOf()
): MPEvent =
        MPEvent.Builder("select_x", MParticle.EventType.Other)
            .customAttributes(
                attributes.toMutableMap().apply {
                    // Set after copying attributes, so these replace any caller-supplied "source"
                    // or "name" key; the caller's map is left unchanged.
                    this["source"] = source
                    this["name"] = name
                }
            ).build()
