/*
 * Draws the floating sheet header inside the given sheet scope, using the fragment's view model
 * for the click action. The flag picks one of two header forms. Each form takes an icon model, a
 * click callback wired to the matching view-model handler, do-nothing objects in its two other
 * callback slots, and a short debounce interval.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.discover.R
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval

internal class SetBodyContentHeaderIcon(
    private val scope: CNSheetScope,
    private val fragment: MenuItemDetailDialogFragment
) {

    @Composable
    operator fun invoke(showCloseIcon: Boolean) = scope.run {
        // True gives the close icon wired to onCloseClick. False gives the back arrow wired to
        // onBackClick.
        if (showCloseIcon) {
            // A new click object wrapping the current fragment.viewModel is built each time this
            // runs.
            sheetHeaderFloating(
                CNIconModel(R.drawable.v_icon_close_thin_medium, "Close"),
                SetBodyContentCloseClick(fragment.viewModel),
                Modifier,
                null,
                false,
                SetBodyContentCloseNoOpStart,
                null,
                false,
                SetBodyContentCloseNoOpEnd,
                DebounceInterval.SHORT
            )
        } else {
            sheetHeaderFloating(
                CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back"),
                SetBodyContentBackClick(fragment.viewModel),
                Modifier,
                null,
                false,
                SetBodyContentBackNoOpStart,
                null,
                false,
                SetBodyContentBackNoOpEnd,
                DebounceInterval.SHORT
            )
        }
    }
}
