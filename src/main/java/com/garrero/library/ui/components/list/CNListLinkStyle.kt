package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

/**
 * Style representations for [CNListLink] component
 *
 * @property bodyColor sets the color for the description/body area
 */
enum class CNListLinkStyle (val bodyColor: @Composable () -> Color) {
    /**
     * Each color is a composable lambda, read from CNTheme when invoked during composition rather
     * than fixed when the enum is created.
     */
    Default({ CNTheme.colors.contentSecondary }),
    Ink({ CNTheme.colors.contentPrimary }),
    Success({ CNTheme.colors.contentSuccess }),
    Caution({ CNTheme.colors.contentCaution }),
}
