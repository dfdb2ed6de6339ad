/*
 * Groups a text string with a tag and an annotation string.
 */
package com.garrero.library.ui.models

data class CNClickableTextModel(
    val text: String,
    val tag: String,
    val annotation: String
)
