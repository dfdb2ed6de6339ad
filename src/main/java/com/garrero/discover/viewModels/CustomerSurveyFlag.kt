/*
 * Private lambda that reads a boolean LaunchDarkly feature flag each time it is invoked.
 */
package com.garrero.discover.viewModels

import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil

private val customerSurveyFlag = {
    LaunchDarklyUtil.FeatureFlag.getBooleanVariant(
        "csat-first-order-enable-disable"
    )
}
