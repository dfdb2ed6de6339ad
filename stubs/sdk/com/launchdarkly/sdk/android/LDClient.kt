// Stands in for com.launchdarkly.sdk.android.LDClient of the LaunchDarkly Android client SDK
// (com.launchdarkly:launchdarkly-android-client-sdk), which Maven Central does not serve here.
// Only the members the app calls. LDUser and LDValue are the served launchdarkly-java-sdk-common ones.
//
// There is no flag service here: every variation returns the default the caller passes, unless the
// flag has a value set on this machine, looked up in this order:
//  1. the system property "launchdarkly.flag.<flag key>";
//  2. the entry "<flag key>" of the properties file named by the system property "launchdarkly.flags"
//     (default: launchdarkly-flags.properties in the working directory).
// A value that does not parse as the variation's type (true/false, an integer, JSON) gives the default.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDUser
import com.launchdarkly.sdk.LDValue
import java.io.File
import java.util.Properties
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class LDClient private constructor(@Volatile private var user: LDUser) {

    /** Switches the evaluation context; the flags set here are the same for every user. */
    fun identify(user: LDUser): Future<Void?> {
        this.user = user
        return CompletableFuture.completedFuture(null)
    }

    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean =
        when (localValue(flagKey)?.trim()?.lowercase()) {
            "true" -> true
            "false" -> false
            else -> defaultValue
        }

    fun intVariation(flagKey: String, defaultValue: Int): Int =
        localValue(flagKey)?.trim()?.toIntOrNull() ?: defaultValue

    fun stringVariation(flagKey: String, defaultValue: String?): String? =
        localValue(flagKey) ?: defaultValue

    fun jsonValueVariation(flagKey: String, defaultValue: LDValue?): LDValue =
        localValue(flagKey)?.let { runCatching { LDValue.parse(it) }.getOrNull() }
            ?: LDValue.normalize(defaultValue)

    companion object {
        private const val FLAG_PROPERTY_PREFIX = "launchdarkly.flag."
        private const val FLAGS_FILE_PROPERTY = "launchdarkly.flags"
        private const val DEFAULT_FLAGS_FILE = "launchdarkly-flags.properties"

        @Volatile
        private var instance: LDClient? = null

        /**
         * Like the SDK, one client per process: a second init returns the first client. There is
         * nothing to wait for, so startWaitSeconds is not used.
         */
        @JvmStatic
        @Synchronized
        fun init(application: Application, config: LDConfig, user: LDUser, startWaitSeconds: Int): LDClient =
            instance ?: LDClient(user).also { instance = it }

        /** The value set on this machine for a flag, read at each evaluation; null when none is. */
        private fun localValue(flagKey: String): String? {
            System.getProperty(FLAG_PROPERTY_PREFIX + flagKey)?.let { return it }
            val file = File(System.getProperty(FLAGS_FILE_PROPERTY) ?: DEFAULT_FLAGS_FILE)
            if (!file.isFile) return null
            val properties = Properties()
            file.reader().use { properties.load(it) }
            return properties.getProperty(flagKey)
        }
    }
}
