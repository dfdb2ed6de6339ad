/*
 * Names the sign-in methods, email and Google, as annotation string constants.
 */
package com.garrero.discover.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class AuthenticationMethod {
    companion object {
        const val EMAIL = "email"
        const val GOOGLE = "google"
    }
}
