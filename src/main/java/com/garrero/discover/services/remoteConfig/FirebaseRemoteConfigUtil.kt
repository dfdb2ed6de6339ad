/*
 * Wraps the app-wide Firebase Remote Config instance. initialize installs the XML defaults, sets
 * the minimum fetch interval and starts a fetch-and-activate. The getters read string values by
 * key and parse the JSON ones into Help or BrandModuleAssets with Moshi adapters. initialize
 * should run before any getter, so that keys not yet fetched resolve to the bundled defaults.
 */
package com.garrero.discover.services.remoteConfig

import com.garrero.discover.R
import com.garrero.discover.models.BrandModuleAssets
import com.garrero.discover.services.api.jsonAdapters.BrandModuleAssetsJsonAdapter
import com.zalrofen.models.Help
import com.zalrofen.services.api.jsonAdapters.HelpJsonAdapter
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.squareup.moshi.Moshi

object FirebaseRemoteConfigUtil {

    /**
     * Remote Config keys for the help lists, in Auth and Unauth variants per screen and fulfilment
     * kind; parameters marked with it are meant to take one of these.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class HelpType {
        companion object{
            const val AuthConfirmationDeliveryInhouse = "help_auth_confirmation_delivery_inhouse"
            const val UnauthConfirmationDeliveryInhouse = "help_unauth_confirmation_delivery_inhouse"
            const val AuthReceiptDeliveryInhouse = "help_auth_receipt_delivery_inhouse"

            const val AuthConfirmationPickup = "help_auth_confirmation_pickup"
            const val UnauthConfirmationPickup = "help_unauth_confirmation_pickup"
            const val AuthReceiptPickup = "help_auth_receipt_pickup"

            const val AuthConfirmationDeliveryThirdparty = "help_auth_confirmation_delivery_thirdparty"
            const val UnauthConfirmationDeliveryThirdparty = "help_unauth_confirmation_delivery_thirdparty"
            const val AuthReceiptDeliveryThirdparty = "help_auth_receipt_delivery_thirdparty"

            const val AuthProfile = "help_auth_profile"
            const val UnauthProfile = "help_unauth_profile"
        }
    }

    private const val BrandModuleAssets = "brand_module_assets"
    private const val CustomerSupportPhone = "customer_support_phone"

    /**
     * None of the returned Tasks is awaited, so reads made right after this call may still see
     * defaults or earlier activated values.
     */
    fun initialize(minimumFetchInterval: Long){
        Firebase.remoteConfig.apply {
            setDefaultsAsync(R.xml.remote_config_defaults)

            setConfigSettingsAsync(
                remoteConfigSettings {
                    minimumFetchIntervalInSeconds = minimumFetchInterval
                }
            )
            fetchAndActivate()
        }
    }

    /**
     * The stored string for helpType is parsed as JSON; the result is nullable because the
     * adapter's fromJson is.
     */
    fun getHelpList(moshi: Moshi, @HelpType helpType: String): Help? {
        Firebase.remoteConfig[helpType].asString().let {
            return HelpJsonAdapter(moshi).fromJson(it)
        }
    }

    fun getCustomerSupportNumber(): String {
        Firebase.remoteConfig[CustomerSupportPhone].asString().let {
            return it
        }
    }

    /** The same number, as the help screens read it. */
    val customerSupportNumber: String
        /**
         * Renamed because this property's default getter would have the same JVM signature as
         * getCustomerSupportNumber().
         */
        @JvmName("customerSupportNumberValue") get() = getCustomerSupportNumber()

    /**
     * Same read-then-parse path as getHelpList, for the brand_module_assets key.
     */
    fun getBrandModuleAssets(moshi: Moshi): BrandModuleAssets? {
        Firebase.remoteConfig[BrandModuleAssets].asString().let {
            return BrandModuleAssetsJsonAdapter(moshi).fromJson(it)
        }
    }
}
