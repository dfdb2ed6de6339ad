/*
 * Intro card data: only style is required, tags default to empty, title and body to null.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle

data class CNCardIntroModel(
    val style: CNCardIntroStyle,
    val tags: List<CNTagModel> = emptyList(),
    val title: String? = null,
    val body: String? = null,
)
