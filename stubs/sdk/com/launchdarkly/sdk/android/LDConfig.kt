// Stands in for com.launchdarkly.sdk.android.LDConfig of the LaunchDarkly Android client SDK
// (com.launchdarkly:launchdarkly-android-client-sdk), which Maven Central does not serve here.
// Only the members the app calls.
package com.launchdarkly.sdk.android

class LDConfig private constructor(private val mobileKey: String?) {

    class Builder {
        private var mobileKey: String? = null

        fun mobileKey(mobileKey: String): Builder = apply { this.mobileKey = mobileKey }

        fun build(): LDConfig = LDConfig(mobileKey)
    }
}
