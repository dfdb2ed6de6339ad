package com.garrero.discover.viewModels

import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil

/**
 * Public lambda; callers get the flag value current at the time they invoke it.
 */
val pipOrderTrackerFlag = {
    LaunchDarklyUtil.FeatureFlag.getBooleanVariant(
        "pip-order-tracker"
    )
}
