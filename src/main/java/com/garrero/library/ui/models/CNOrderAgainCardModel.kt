/*
 * Order-again card for a restaurant; orderDate is a preformatted String and data carries the
 * caller's payload.
 */
package com.garrero.library.ui.models

data class CNOrderAgainCardModel<R>(val restaurantName: String,
                                    val items: List<CNListIconModel>,
                                    val orderDate: String,
                                    val data: R
) : CNHomeCardModel()
