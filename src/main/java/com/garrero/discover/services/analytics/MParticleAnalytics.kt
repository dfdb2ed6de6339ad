package com.garrero.discover.services.analytics

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.zalrofen.services.extensions.catchException
import com.mparticle.BaseEvent
import kotlin.concurrent.withLock

// Common extensions
fun BaseEvent.logEvent() {
    catchException {
        val allAttributes = mutableMapOf<String, Any>()

        // Add global attributes
        MParticleAnalytics.globalAttributesLock.withLock {
            // Copy while holding the lock, so the event uses a snapshot instead of the shared map.
            allAttributes.putAll(MParticleAnalytics.globalAttributes)
        }
        // Override global attributes with custom attributes
        customAttributes?.let { allAttributes.putAll(it) }

        // Log the event to mParticle
        customAttributes = allAttributes
        // The merged map replaces the event's own attributes; if instance is null, the event is
        // silently dropped.
        MParticleAnalytics.instance?.logEvent(this)
    }
}

/**
 * Only spaces change, and lowercasing follows the device locale: "Order Ahead" becomes
 * "order_ahead".
 */
fun String.toMParticleFriendlyName(): String {
    // Lowercase and replace spaces with underscores
    return toLowerCase(Locale.current)
        .replace(" ", "_")
}
