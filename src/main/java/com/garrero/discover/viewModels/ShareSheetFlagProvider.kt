package com.garrero.discover.viewModels

import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil

object ShareSheetFlagProvider: () -> Boolean? {
    override fun invoke(): Boolean? {
        // May return null, so callers must decide what a missing value means.
        return LaunchDarklyUtil.FeatureFlag.getBooleanVariant("share-sheet-on-menu")
    }
}
