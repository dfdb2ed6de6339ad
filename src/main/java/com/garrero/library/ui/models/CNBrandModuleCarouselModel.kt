/*
 * Serializable wrapper that holds the list of brand module cards for a carousel.
 */
package com.garrero.library.ui.models

import java.io.Serializable

data class CNBrandModuleCarouselModel(
    val carouselList: List<CNBrandModuleCardModel>
) : Serializable
