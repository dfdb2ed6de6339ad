/*
 * Promo card pairing promo and overflow button text with the caller's payload data.
 */
package com.garrero.library.ui.models

data class CNMenuPromoCardModel<R>(val promoText: String,
                                   val overflowButtonText: String,
                                   val data: R
) : CNMenuCarouselCardModel<R>
