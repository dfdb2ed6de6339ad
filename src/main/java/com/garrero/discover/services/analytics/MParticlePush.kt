/*
 * Holds the strings "true" and "false" as annotation constants for push state.
 */
package com.garrero.discover.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class MParticlePush {
    companion object {
        const val DISABLED = "false"
        const val ENABLED = "true"
    }
}
