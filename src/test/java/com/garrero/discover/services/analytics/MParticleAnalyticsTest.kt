/*
 * Checks how MParticleAnalytics' global attributes, set from a user or cleared with null, appear
 * on an mParticle event once it is logged. An attribute the event already carries keeps its own
 * value over the global one with the same key.
 */
package com.garrero.discover.services.analytics

import com.zalrofen.models.User
import com.mparticle.MPEvent
import com.mparticle.MParticle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MParticleAnalyticsTest {

    /**
     * Builds an event with the given custom attributes, logs it through logEvent and returns the
     * event's custom attributes afterwards, which is where the merged globals are read.
     */
    private fun logged(vararg attributes: Pair<String, String>): Map<String, String>? =
        MPEvent.Builder("test", MParticle.EventType.Other).customAttributes(mapOf(*attributes)).build()
            .apply { logEvent() }
            .customAttributes

    @Test
    fun eventsCarryTheUsersGlobalAttributesAndTheirOwnValuesWin() {
        MParticleAnalytics.updateGlobalAttributes(User().apply { id = "c1"; activeMarketplaceId = "m1"; optout = true })
        // user_is_optout is set both by the user's optout and by the event; the expected "event"
        // shows that the event's value wins, and type passes through unchanged.
        assertEquals(
            mapOf("user_is_authenticated" to "true", "hermosa_marketplace_id" to "m1", "user_is_optout" to "event", "type" to "x"),
            logged("user_is_optout" to "event", "type" to "x")
        )

        // signing out leaves only the signed-out flag
        MParticleAnalytics.updateGlobalAttributes(null)
        // After null, the earlier user's marketplace id and opt-out flag are gone and only the
        // signed-out flag is left.
        assertEquals(mapOf("user_is_authenticated" to "false"), logged())
    }
}
