/*
 * Wraps a banner carousel whose items may be any menu card type.
 */
package com.garrero.library.ui.models

data class CNMenuBannerCarouselModel<R>(override val items: List<CNMenuCardModel<R>>) : CNMenuCarouselModel<R>
