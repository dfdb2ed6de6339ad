/*
 * Lists the flag key strings read through LaunchDarklyUtil.FeatureFlag, and the annotation marks
 * String parameters that should receive one of these keys.
 */
package com.garrero.discover.services.launchDarkly

annotation class LaunchDarklyFlagKey {

    companion object {
        const val AUTH_GOOGLE = "authentication-google"
        const val PIP_ORDER_TRACKER = "pip-order-tracker"
        /**
         * The SDK looks flags up by the string value, so changing this string points at a
         * different flag even though the constant name stays the same.
         */
        const val HOME_ORDER_AGAIN_CAROUSEL = "test-reorder-on-home"
        const val CUSTOMER_SURVEY = "csat-first-order-enable-disable"
        const val IMPACT_PILL_AND_BRAND = "impact-pill-and-brand-module"
        const val SHARE_SHEET_ON_MENU = "share-sheet-on-menu"
        const val POST_ORDER_ADJUSTMENT_TIPPING = "post-order-adjustment-tipping"
        const val DISPLAY_MOMENT_SCIENCE_ADS = "display-moment-science-ads"
        const val POST_PURCHASE_IMPACT_SCORE="post-purchase-impact-score"
    }
}
