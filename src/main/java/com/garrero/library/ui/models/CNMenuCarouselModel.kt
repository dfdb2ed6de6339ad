/*
 * Common internal contract for carousels: a Serializable model exposing its card list.
 */
package com.garrero.library.ui.models

import java.io.Serializable

internal interface CNMenuCarouselModel<R> : Serializable {

    val items: List<CNMenuCardModel<R>>
}
