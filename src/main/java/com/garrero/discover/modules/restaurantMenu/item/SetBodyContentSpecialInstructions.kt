/*
 * Opens a multi-line text modal for the menu item's special instructions. The modal is prefilled
 * from the view model's current details, and the entered text is sent back through
 * onUpdateSpecialInstructions when the done button is used.
 */
package com.garrero.discover.modules.restaurantMenu.item

import android.view.Gravity
import com.garrero.discover.R
import com.garrero.discover.services.ui.views.ModalUtils

internal class SetBodyContentSpecialInstructions(
    private val fragment: MenuItemDetailDialogFragment
) : () -> Unit {

    override fun invoke() {
        // A missing hint becomes an empty string, so the modal always receives a non-null hint.
        val hint = fragment.viewModel.menuItemDetails.specialInstructionsHint ?: ""
        val instructions = fragment.viewModel.menuItemDetails.specialInstructions

        ModalUtils.EditTextModalMultiLine(
            context = fragment.requireContext(),
            title = fragment.getString(R.string.special_instructions),
            hint = hint,
            text = instructions,
            button_text = fragment.getString(R.string.done),
            button_method = { newInstructions ->
                fragment.viewModel.onUpdateSpecialInstructions(newInstructions)
            },
            result = { _, modal ->
                if (!modal.isShowing) {
                    // Showing the modal and tracking the screen view happen only while the modal
                    // isn't already visible. A repeated result call therefore doesn't record a
                    // second view.
                    modal.show()
                    fragment.viewModel.trackSpecialInstructionsScreenViewed()
                }
            }
        )
    }
}
