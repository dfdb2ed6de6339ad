package com.zalrofen.models

/**
 * A tip choice on checkout: a percentage with its amount, or the "Other" button.
 */
data class TipButton(
    var percentage: String = "",
    var amount: Double = 0.0,
    var isOther: Boolean = false,
    var isChecked: Boolean = false
) : BaseModel()
