package com.zalrofen.models

/**
 * A discount on a cart or order: an automatic one, a promo code the diner applied or a
 * membership benefit.
 */
data class Discount(
    var name: String? = null,
    var descriptionText: String? = null,
    var shortDescription: String? = null,
    var promoCode: String? = null,
    var amount: Double? = null,
    var isAutomatic: Boolean = false,
    var isUserAppliedPromo: Boolean = false,
    var isMembership: Boolean = false
) : BaseModel()
