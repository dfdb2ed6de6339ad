/*
 * Order-again carousel; items narrows the inherited list type, which List's covariance permits.
 */
package com.garrero.library.ui.models

data class CNMenuOrderAgainCarouselModel<R>(override val items: List<CNMenuItemOrderAgainCardModel<R>>) : CNMenuCarouselModel<R>
