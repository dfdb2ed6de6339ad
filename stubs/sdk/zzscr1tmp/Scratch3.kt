// LOCAL SCRATCH ONLY (scr1) - never committed
package com.garrero.discover.services.launchDarkly
object LaunchDarklyUtil { object FeatureFlag { fun getBooleanVariant(k: String): Boolean = false } }
