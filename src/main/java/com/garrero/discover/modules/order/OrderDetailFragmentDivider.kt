/*
 * Full-width rule for order detail screens in the theme's secondary surface colour.
 */
package com.garrero.discover.modules.order

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.theme.CNTheme

@Composable
internal fun OrderDetailFragmentDivider() = CNDivider(
    modifier = Modifier.fillMaxWidth(),
    color = CNTheme.colors.surfaceSecondary,
    thickness = CNTheme.dimensions.spacerHeight.xs
)
