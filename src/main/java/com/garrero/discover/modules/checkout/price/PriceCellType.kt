/*
 * Defines the string values that CheckoutPriceCellAdapterDelegate matches against priceCellType to
 * decide which rows get an info icon.
 */
package com.garrero.discover.modules.checkout.price

@Retention(AnnotationRetention.RUNTIME)
annotation class PriceCellType {
    companion object {
        const val GENERAL = "general"
        const val PROMO = "promo"
        const val MISC_FEE = "misc_fee"
        const val DINER_FEE = "diner_fee"
        const val DELIVERY_FEE = "delivery_fee"
        const val PROMO_AUTOMATIC = "promo_automatic"
    }
}
