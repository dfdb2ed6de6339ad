/*
 * Generic alert content with an optional title, a plain or AnnotatedString body, two button labels
 * and a typed payload; dismissal is allowed unless isDismissable is set to false.
 */
package com.garrero.library.ui.models

import androidx.compose.ui.text.AnnotatedString

data class CNAlertModel<T>(
    val title: String? = null,
    val body: String? = null,
    val annotatedBody: AnnotatedString? = null,
    val primaryButton: String? = null,
    val secondaryButton: String? = null,
    val isDismissable: Boolean = true,
    val data: T? = null
)
