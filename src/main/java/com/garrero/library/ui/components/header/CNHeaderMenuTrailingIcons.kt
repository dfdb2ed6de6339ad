/*
 * Draws up to two optional trailing link icons in a header row, first then second, each with its
 * own enabled flag and click callback.
 */
package com.garrero.library.ui.components.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garrero.library.ui.components.link.CNLinkIcon
import com.garrero.library.ui.components.link.CNLinkIconStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.safeClickable

/**
 * A null icon model emits nothing for its slot, so that slot's enabled flag and callback are never
 * used.
 */
@Composable
internal fun RowScope.CNHeaderMenuTrailingIcons(
    firstTrailingIcon: CNIconModel?,
    secondTrailingIcon: CNIconModel?,
    firstTrailingIconEnabled: Boolean,
    onFirstTrailingIconClick: () -> Unit,
    secondTrailingIconEnabled: Boolean,
    onSecondTrailingIconClick: () -> Unit
) {
    firstTrailingIcon?.let {
        // A disabled icon gets a plain Modifier, so no click handler is attached at all; the
        // enabled flag is still passed to CNLinkIcon.
        CNLinkIcon(
            icon = it.icon,
            iconDescription = it.iconDescription,
            style = CNLinkIconStyle.Default,
            modifier = if (firstTrailingIconEnabled) Modifier.safeClickable { onFirstTrailingIconClick() } else Modifier,
            enabled = firstTrailingIconEnabled
        )
    }
    // Follows the same rules as the first icon and is emitted after it, so it comes next in the
    // row.
    secondTrailingIcon?.let {
        CNLinkIcon(
            icon = it.icon,
            iconDescription = it.iconDescription,
            style = CNLinkIconStyle.Default,
            modifier = if (secondTrailingIconEnabled) Modifier.safeClickable { onSecondTrailingIconClick() } else Modifier,
            enabled = secondTrailingIconEnabled
        )
    }
}
