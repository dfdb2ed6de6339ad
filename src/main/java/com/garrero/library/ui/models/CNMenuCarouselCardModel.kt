/*
 * Internal marker for the menu cards that can appear inside a carousel.
 */
package com.garrero.library.ui.models

internal interface CNMenuCarouselCardModel<R> : CNMenuCardModel<R>
