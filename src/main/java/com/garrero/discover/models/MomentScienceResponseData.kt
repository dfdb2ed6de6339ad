/*
 * Holds an offer list and privacy-policy text, both empty by default.
 */
package com.garrero.discover.models

data class MomentScienceResponseData(
    var offers: List<MomentScienceOffer> = emptyList(),
    var privacyPolicy: String = ""
)
