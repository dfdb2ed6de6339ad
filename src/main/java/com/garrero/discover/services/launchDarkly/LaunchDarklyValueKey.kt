/*
 * Names the JSON-valued LaunchDarkly keys read through LaunchDarklyUtil.RemoteValue.
 */
package com.garrero.discover.services.launchDarkly

annotation class LaunchDarklyValueKey {

    companion object {
        const val CUSTOMER_SURVEY_VARIANTS = "csat-first-order"
    }
}
