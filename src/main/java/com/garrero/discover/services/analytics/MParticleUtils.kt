/*
 * Turns a push-enabled flag into the text true or false.
 */
package com.garrero.discover.services.analytics

object MParticleUtils {

    fun getPushState(pushEnabled: Boolean): String {
        return if (pushEnabled) "true" else "false"
    }
}
