/*
 * Maps each link text variant to three theme colors: content, disabled content and pressed
 * overlay. Each color is a composable lambda, so the enum holds only lookups, and the colors are
 * read from CNTheme when a composable invokes them.
 */
package com.garrero.library.ui.components.link

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

enum class CNLinkTextStyle(
    val contentColor: @Composable () -> Color,
    val disabledContentColor: @Composable () -> Color,
    val overlayColor: @Composable () -> Color,
) {
    Primary(
        { CNTheme.colors.contentPrimary },
        { CNTheme.colors.contentTertiary },
        { CNTheme.colors.pressedOverlay },
    ),
    /**
     * Every inverse variant shares contentInverseSecondary when disabled and
     * pressedInverseOverlay; the other variants share contentTertiary and pressedOverlay.
     */
    PrimaryInverse(
        { CNTheme.colors.contentInversePrimary },
        { CNTheme.colors.contentInverseSecondary },
        { CNTheme.colors.pressedInverseOverlay },
    ),
    Success(
        { CNTheme.colors.contentSuccess },
        { CNTheme.colors.contentTertiary },
        { CNTheme.colors.pressedOverlay },
    ),
    SuccessInverse(
        { CNTheme.colors.contentInverseSuccess },
        { CNTheme.colors.contentInverseSecondary },
        { CNTheme.colors.pressedInverseOverlay },
    ),
    Caution(
        { CNTheme.colors.contentCaution },
        { CNTheme.colors.contentTertiary },
        { CNTheme.colors.pressedOverlay },
    ),
    CautionInverse(
        { CNTheme.colors.contentInverseCaution },
        { CNTheme.colors.contentInverseSecondary },
        { CNTheme.colors.pressedInverseOverlay },
    ),
}
