/*
 * Brand module card in the CNHomeCardModel hierarchy, with a header, an AnnotatedString message
 * and an optional image URL.
 */
package com.garrero.library.ui.models

import androidx.compose.ui.text.AnnotatedString

data class CNBrandModuleCardModel(
    val header: String,
    val message: AnnotatedString,
    val imageUrl: String? = null
) : CNHomeCardModel()
