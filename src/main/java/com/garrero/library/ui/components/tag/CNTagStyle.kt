package com.garrero.library.ui.components.tag

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

/**
 * Styles for Tag Component - white, outlined, caution, success, promo and order ahead.
 */
enum class CNTagStyle(
    val background: @Composable () -> Color = { CNTheme.colors.surfacePrimary },
    val border: @Composable () -> BorderStroke? = { null },
    val iconTint: @Composable () -> Color = { CNTheme.colors.contentPrimary },
    val labelColor: @Composable () -> Color = { CNTheme.colors.contentPrimary },
) {
    // White
    White,
    // Outlined
    Outlined(
        background = { Color.Transparent },
        border = { BorderStroke(CNTheme.dimensions.stroke.a, CNTheme.colors.borderPrimary) },
    ),

    Success(
        background = { Color.Transparent },
        border = {
            BorderStroke(CNTheme.dimensions.stroke.a, CNTheme.colors.contentSuccess)
        },
        iconTint = { CNTheme.colors.contentSuccess },
        labelColor = { CNTheme.colors.contentSuccess },
    ),

    Caution(
        background = { Color.Transparent },
        border = {
            BorderStroke(CNTheme.dimensions.stroke.a, CNTheme.colors.contentCaution)
        },
        iconTint = { CNTheme.colors.contentCaution },
        labelColor = { CNTheme.colors.contentCaution },
    ),

    // Promo
    Promo(
        border = { BorderStroke(CNTheme.dimensions.stroke.a, CNTheme.colors.borderPrimary) },
        iconTint = { CNTheme.colors.basil2 },
        labelColor = { CNTheme.colors.contentSuccess },
    ),

    // Order Ahead
    OrderAhead(
        background = { CNTheme.colors.surfaceActive },
        iconTint = { CNTheme.colors.contentInversePrimary },
        labelColor = { CNTheme.colors.contentInversePrimary },
    )
}
