/*
 * Process-wide entry point for LaunchDarkly: initialize creates the service, identify forwards
 * user changes, and FeatureFlag and RemoteValue read variations from its client. Until initialize
 * runs, every read returns its fallback, which is -1, an empty string, false or null. Each
 * FeatureFlag read is also reported to mParticle with the value it returns.
 */
package com.garrero.discover.services.launchDarkly

import android.app.Application
import com.garrero.discover.models.CustomerSatisfactionSurvey
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.jsonAdapters.CustomerSatisfactionSurveyJsonAdapter
import com.zalrofen.models.User
import com.squareup.moshi.Moshi

object LaunchDarklyUtil {

    object FeatureFlag {
        fun getIntVariant(@LaunchDarklyFlagKey featureFlagKey: String): Int {
            // -1 is both the SDK default and the fallback when no service exists, so callers
            // cannot tell an unset flag from one served as -1.
            val variant = service?.client?.intVariation(featureFlagKey, -1) ?: -1
            MParticleAnalytics.assessFeatureFlag(featureFlagKey, variant.toString())
            return variant
        }

        fun getStringVariant(@LaunchDarklyFlagKey featureFlagKey: String): String {
            val variant = service?.client?.stringVariation(featureFlagKey, "") ?: ""
            MParticleAnalytics.assessFeatureFlag(featureFlagKey, variant)
            return variant
        }

        fun getBooleanVariant(@LaunchDarklyFlagKey featureFlagKey: String): Boolean {
            // If the LD service is not initialized, features are treated as disabled.
            val variant = service?.client?.boolVariation(featureFlagKey, false) ?: false
            MParticleAnalytics.assessFeatureFlag(featureFlagKey, variant.toString())
            return variant
        }
    }

    object RemoteValue {

        /**
         * A missing service, a missing flag and a JSON null all give null, so callers only get a
         * string when the flag holds a real JSON value.
         */
        private fun getJsonVariant(
            @LaunchDarklyValueKey valueFlagKey: String
        ): String? = service?.client?.jsonValueVariation(
            valueFlagKey,
            null
        )?.takeIf { !it.isNull }?.toJsonString()

        fun getCustomerSatisfactionSurveyData(moshi: Moshi): CustomerSatisfactionSurvey? =
            getJsonVariant(LaunchDarklyValueKey.CUSTOMER_SURVEY_VARIANTS)?.let { json ->
                val adapter: CustomerSatisfactionSurveyJsonAdapter =
                    CustomerSatisfactionSurveyJsonAdapter(moshi)
                adapter.fromJson(json)
            }
    }

    /**
     * Read from mParticle on first access, which happens when initialize builds the service.
     */
    val deviceId: String by lazy { MParticleAnalytics.uniqueDeviceId }
    private var service: LaunchDarklyService? = null

    fun initialize(application: Application) {
        service = LaunchDarklyService(application, deviceId)
    }

    fun identify(user: User?) {
        service?.identify(user)
    }
}
