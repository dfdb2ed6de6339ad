/*
 * One checkout price row; price may be null and defaults to zero.
 */
package com.garrero.discover.modules.checkout.price

data class PriceCellUI(
    val label: String,
    val price: Double? = 0.0,
    val priceCellType: String = PriceCellType.GENERAL,
    val description: String = ""
)
