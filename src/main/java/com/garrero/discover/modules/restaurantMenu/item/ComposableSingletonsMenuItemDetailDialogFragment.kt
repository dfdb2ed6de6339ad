package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.theme.CNTheme

object ComposableSingletonsMenuItemDetailDialogFragmentKt {
    /**
     * Kept in an object so this divider content is one shared instance, built once (its key was
     * 1026148608).
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        CNDivider(Modifier.fillMaxWidth(), CNTheme.colors.surfaceSecondary, thickness = CNTheme.dimensions.spacerHeight.xs)
    }
}
