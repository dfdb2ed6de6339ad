package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.theme.CNTheme

object `ComposableSingletons$MenuItemDetailDialogFragmentKt` {
    /**
     * Kept in an object so this divider content is one shared instance, built once; its key
     * 1026148608 is reused below as the trace id.
     */
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1026148608, false, { composer: Composer, changed: Int ->
        // Nothing changed and recomposition may be skipped
        if ((changed and 0b1011) == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1026148608, changed, -1,
                    "com.garrero.discover.modules.restaurantMenu.item.ComposableSingletons\$MenuItemDetailDialogFragmentKt.lambda-1.<anonymous> (MenuItemDetailDialogFragment.kt:433)"
                )
            }

            CNDivider(Modifier.fillMaxWidth(), CNTheme.colors.surfaceSecondary, thickness = CNTheme.dimensions.spacerHeight.xs)

            // Checked the same way as the start, so a trace event opened above gets its matching
            // end.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as Function2<Composer, Int, Unit>
}
