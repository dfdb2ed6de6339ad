package com.garrero.discover.viewModels

import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil

/**
 * A lambda, so the flag is read on every call rather than once when the file loads.
 */
private val poaTippingFlag = {
    LaunchDarklyUtil.FeatureFlag.getBooleanVariant(
        "post-order-adjustment-tipping"
    )
}
