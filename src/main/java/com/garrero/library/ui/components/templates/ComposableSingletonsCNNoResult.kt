package com.garrero.library.ui.components.templates

import androidx.compose.runtime.Composable

/**
 * Error-state sample; the Try Again click does nothing here.
 */
internal val noResultLambda1: @Composable () -> Unit = {
    CNNoResult(
        string = "Something went wrong. Please check your internet connection",
        secondaryString = "Try Again",
        secondaryClick = { },
    )
}
