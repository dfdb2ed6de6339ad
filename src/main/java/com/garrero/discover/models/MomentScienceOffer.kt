/*
 * Holds one offer's display text, button labels and tracking URLs.
 */
package com.garrero.discover.models

/**
 * Every property has a default, so a no-argument instance builds; only termsAndConditions can be
 * null.
 */
data class MomentScienceOffer(
    var id: String = "",
    var campaignId: String = "",
    var title: String = "",
    var description: String = "",
    var termsAndConditions: String? = null,
    var ctaYes: String = "",
    var ctaNo: String = "",
    var clickURL: String = "",
    var beaconCloseURL: String = "",
    var beaconNoThanksURL: String = "",
    var pixelUrl: String = "",
    var advPixelUrl: String = ""
)
