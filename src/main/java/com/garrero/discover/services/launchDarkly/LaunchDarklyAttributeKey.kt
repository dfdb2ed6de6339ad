/*
 * Names the custom attributes that LaunchDarklyService sets on each LaunchDarkly user.
 */
package com.garrero.discover.services.launchDarkly

annotation class LaunchDarklyAttributeKey {

    companion object {
        const val USER_ID = "user_id"
        const val APP_VERSION = "app_version"
    }
}
