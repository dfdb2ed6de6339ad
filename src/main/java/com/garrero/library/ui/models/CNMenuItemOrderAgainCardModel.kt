/*
 * One order-again menu card with preformatted price and date Strings, an optional imageUrl, and
 * the caller's payload data, which must itself be serializable for Java serialization of the card
 * to succeed.
 */
package com.garrero.library.ui.models

data class CNMenuItemOrderAgainCardModel<R>(val name: String,
                                                     val modifiers: String,
                                                     val price: String,
                                                     val date: String,
                                                     val imageUrl: String?,
                                                     val data: R
) : CNMenuCarouselCardModel<R>
