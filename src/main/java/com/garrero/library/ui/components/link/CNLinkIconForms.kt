package com.garrero.library.ui.components.link

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** [CNLinkIcon] with its description named [contentDescription]. */
@Composable
fun CNLinkIcon(
    icon: ImageVector,
    style: CNLinkIconStyle,
    contentDescription: String,
    modifier: Modifier = Modifier,
) = CNLinkIcon(icon = icon, iconDescription = contentDescription, style = style, modifier = modifier)
