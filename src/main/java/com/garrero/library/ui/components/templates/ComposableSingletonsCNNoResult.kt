/*
 * Draws the no-result view with a fixed connection-error message, a retry label and an empty click
 * handler.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.runtime.Composable

internal val noResultLambda1: @Composable () -> Unit = {
    CNNoResult(
        message = "Something went wrong. Please check your internet connection",
        action = "Try Again",
        onActionClick = { },
    )
}
