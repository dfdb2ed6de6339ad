/*
 * Wraps a LaunchDarkly client for the app. It reads the installed version name, configures the SDK
 * with the mobile key from resources, and starts the client with an anonymous user keyed by the
 * device id. Later identify calls swap in a user built from the signed-in account, still keyed by
 * that same device id.
 */
package com.garrero.discover.services.launchDarkly

import android.app.Application
import com.garrero.discover.R
import com.zalrofen.models.User
import com.launchdarkly.sdk.LDUser
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig

internal class LaunchDarklyService(
    application: Application,
    private val deviceId: String
) {

    private val installedVersionName: String? = application.packageManager
        .getPackageInfo(application.packageName, 0).versionName

    private val ldConfig = LDConfig.Builder()
        .mobileKey(application.getString(R.string.launch_darkly_mobile_key))
        .build()
    /**
     * Declared after installedVersionName and ldConfig so both are set when getBaseLDUser runs
     * during construction; a start wait of 0 lets init return without waiting for flags.
     */
    val client =
        LDClient.init(application, ldConfig, getBaseLDUser(null), 0)

    private fun getBaseLDUser(user: User?): LDUser {
        val userBuilder = LDUser.Builder(deviceId)
        user?.let {
            userBuilder
                .privateEmail(it.email)
            it.id?.let { userId ->
                userBuilder.custom(LaunchDarklyAttributeKey.USER_ID, userId)
            }
            val isAnonymous = userBuilder.anonymous(false)
                ?: userBuilder.anonymous(true)
        } ?: run {
            userBuilder.anonymous(true)
        }
        val appVersion = installedVersionName
        // The version name may be null.
        userBuilder.custom(LaunchDarklyAttributeKey.APP_VERSION, appVersion)
        return userBuilder.build()
    }

    fun identify(user: User?) {
        client.identify(getBaseLDUser(user))
    }
}
