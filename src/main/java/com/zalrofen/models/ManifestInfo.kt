package com.zalrofen.models

/**
 * Settings the app reads at start: links and the payment processor's key.
 */
data class ManifestInfo(
    var ccpaUrl: String? = null,
    var requestAccountDeletionUrl: String? = null,
    var paymentProcessorKey: String? = null,
    var marketplacePrivacyPolicyUrl: String = "",
    var rewardsTermsUrl: String? = null
) : BaseModel()
