/*
 * Holds mutable readiness flags that callers set and then poll through canProceed and
 * shouldRequestLocation, which stay false until the right flags line up.
 */
package com.garrero.discover.models.viewModels

data class VMSplashMediator(
    var isUserReady: Boolean = false,
    var isManifestReady: Boolean = false,
    var isLocationReady: Boolean = false,
    var isNotificationReady: Boolean = false,
    var shouldWaitForDeepLink: Boolean = false
) {

    fun canProceed(): Boolean {
        // Proceeds only when all four ready flags are set and shouldWaitForDeepLink is cleared.
        return isUserReady &&
                isManifestReady &&
                isLocationReady &&
                !shouldWaitForDeepLink &&
                isNotificationReady
    }

    fun shouldRequestLocation(): Boolean {
        return isUserReady &&
                isManifestReady &&
                !isLocationReady
    }

}
