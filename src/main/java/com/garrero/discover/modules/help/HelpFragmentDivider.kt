package com.garrero.discover.modules.help

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garrero.library.ui.theme.CNTheme

// Horizontal divider inset by the theme spacer width; the index argument is ignored.
internal val HelpFragmentDivider: @Composable (Int) -> Unit = { _ ->
    Divider(
        modifier = Modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s
        ),
        color = CNTheme.colors.borderPrimary,
        thickness = CNTheme.dimensions.stroke.a
    )
}
