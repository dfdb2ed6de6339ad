package com.garrero.discover.viewModels

import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil

/**
 * Wrapped in a lambda so each call reads the current flag value.
 */
private val adsFeatureFlag = {
    LaunchDarklyUtil.FeatureFlag.getBooleanVariant(
        "display-moment-science-ads"
    )
}
