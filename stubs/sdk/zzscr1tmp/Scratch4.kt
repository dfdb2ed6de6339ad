// LOCAL SCRATCH ONLY (scr1) - never committed
package com.garrero.discover.services.remoteConfig
object FirebaseRemoteConfigUtil {
    annotation class HelpType
    fun getHelpList(moshi: com.squareup.moshi.Moshi, @HelpType helpType: String): com.zalrofen.models.Help? = null
    fun getCustomerSupportNumber(): String = ""
}
