package com.garrero.library.ui.components.cards.address

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.theme.CNTheme

// Dot in the active content color.
internal val lambda1: @Composable () -> Unit = {
        Dot(color = CNTheme.colors.contentActive)
    }

// Full-height vertical divider.
internal val lambda2: @Composable () -> Unit = {
        CNDivider(
            modifier = Modifier.fillMaxHeight(),
            color = CNTheme.colors.borderPrimary,
            orientation = CNDividerOrientation.Vertical,
            shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.stroke.a),
            thickness = CNTheme.dimensions.stroke.b
        )
    }

// Dot in the tertiary content color.
internal val lambda3: @Composable () -> Unit = {
        Dot(color = CNTheme.colors.contentTertiary)
    }

// Empty content.
internal val lambda4: @Composable () -> Unit = {  }
