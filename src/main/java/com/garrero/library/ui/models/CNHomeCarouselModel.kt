/*
 * Models titled, serializable home carousels that hold either order-again cards or restaurant
 * cards, with both card types given by R.
 */
package com.garrero.library.ui.models

import java.io.Serializable

sealed class CNHomeCarouselModel<R> (open val title: String): Serializable {

    open class OrderModel<R>(
        override val title: String,
        open val carouselList: List<CNOrderAgainCardModel<R>>
    ): CNHomeCarouselModel<R>(title)

    /**
     * T is the type of the extra data kept alongside the restaurant cards.
     */
    open class RestaurantModel<T, R>(
        override val title: String,
        val hasPhotos: Boolean,
        val carouselList: List<CNRestaurantCardModel<R>>,
        val data: T
    ): CNHomeCarouselModel<R>(title)
}
