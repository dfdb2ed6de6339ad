/*
 * Lists the link icon looks. Each constant builds its enabled and disabled tints from theme
 * colors, and all of them share one modifier that fixes the size to the theme's XS bounding box.
 */
package com.garrero.library.ui.components.link

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.theme.CNTheme

enum class CNLinkIconStyle {
    Default {
        @Composable
        override fun colors() = CNLinkIconColors(
            contentColor = CNTheme.colors.contentPrimary,
            disabledContentColor = CNTheme.colors.contentTertiary
        )
    },
    DefaultInverse {
        @Composable
        override fun colors() = CNLinkIconColors(
            contentColor = CNTheme.colors.contentInversePrimary,
            disabledContentColor = CNTheme.colors.contentInverseSecondary
        )
    };

    /**
     * Every constant must override this, and it is composable because it reads CNTheme.
     */
    @Composable
    internal abstract fun colors(): CNLinkIconColors

    @Composable
    internal fun modifier(): Modifier {
        return Modifier.size(CNTheme.dimensions.boundingBox.XS)
    }
}
