package com.zalrofen.models

/**
 * What Google Pay hands back: the payment token, the card and the payer's contact details.
 */
data class GooglePayData(
    var token: String? = null,
    var cardNetwork: String? = null,
    var cardDetails: String? = null,
    var billingName: String = "",
    var email: String = "",
    var phoneNumber: String = "",
    var billingAddress: Address? = null
) : BaseModel()
