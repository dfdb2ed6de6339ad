/*
 * Lists card brands with a display name, a drawable for the brand icon, and the expected
 * card-number and CVC lengths. Each brand uses 16 digits and a 3-digit CVC except AMEX, which uses
 * 15 and 4.
 */
package com.garrero.library.ui.components.text.textInput

import com.garrero.R

enum class CreditCardType(
    val type: String,
    val vectorId: Int,
    val numberLength: Int = 16,
    val cvcLength: Int = 3,
) {
    VISA(
        "Visa",
        R.drawable.v_icon_pay_visa_color_medium,
    ),
    AMEX(
        "American Express",
        R.drawable.v_icon_pay_amex_color_medium,
        numberLength = 15,
        cvcLength = 4,
    ),
    MASTERCARD(
        "MasterCard",
        R.drawable.v_icon_pay_master_color_medium
    ),
    DISCOVER(
        "Discover",
        R.drawable.v_icon_pay_discover_color_medium
    ),
    JCB(
        "JCB",
        R.drawable.v_icon_pay_jcb_color_medium
    ),
    /**
     * UNKNOWN keeps the default 16 and 3 lengths and shows a generic card icon.
     */
    UNKNOWN(
        "Unknown",
        R.drawable.v_icon_credit_card_thin_medium
    )
}
