package com.zalrofen.models

import java.util.Calendar

/**
 * A way to pay: a card (type is its brand, e.g. "Visa") or Google Pay (type "GooglePay", with a
 * token). A card added on this device and not saved to the account is local.
 */
class PaymentMethod(
    type: String? = null,
    var lastFour: String? = null,
    var paymentMethodId: String? = null,
    var isDefault: Boolean = false,
    expMonth: Int? = null,
    expYear: Int? = null,
    var isSaved: Boolean = false,
    var accountNumber: String? = null,
    var cvv: String? = null,
    kindOfPayment: String? = null
) : BaseModel() {

    var type: String? = type ?: kindOfPayment
    var expirationMonth: Int? = expMonth
    var expirationYear: Int? = expYear
    var token: String? = null
    var address: Address? = null
    var isLastSubmitted: Boolean? = null
    var meta: Meta? = null
    var local: Boolean = false
    // Chosen in a list of ways to pay (on the device only)
    var isSelected: Boolean = false

    /**
     * Google Pay as the way to pay, with the token and card it returned.
     */
    constructor(googlePayData: GooglePayData) : this(type = "GooglePay") {
        token = googlePayData.token
        lastFour = googlePayData.cardDetails
        address = googlePayData.billingAddress
    }

    @get:JvmName("getIsLocal")
    @set:JvmName("setIsLocal")
    var isLocal: Boolean
        get() = local
        set(value) {
            local = value
        }

    fun isLocal(): Boolean = local

    /**
     * The last four digits: as the server gave them, else from the number typed.
     */
    fun retrieveLastFour(): String = lastFour ?: accountNumber?.takeLast(4).orEmpty()

    /**
     * A card is expired after the last day of its expiration month; without a date it is not.
     */
    fun isExpired(): Boolean {
        val year = expirationYear ?: return false
        val month = expirationMonth ?: return false
        val fullYear = if (year < 100) 2000 + year else year
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        return fullYear < thisYear || (fullYear == thisYear && month < now.get(Calendar.MONTH) + 1)
    }

    @get:JvmName("getIsExpired")
    val isExpired: Boolean
        get() = isExpired()
}
