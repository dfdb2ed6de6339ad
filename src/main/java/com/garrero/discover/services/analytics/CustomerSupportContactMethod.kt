/*
 * Names the support contact methods, call and text, as annotation string constants.
 */
package com.garrero.discover.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class CustomerSupportContactMethod {
    companion object {
        const val CALL = "call"
        const val TEXT = "text"
    }
}
