/*
 * Calls the same unfilled-modifier handler on the view model as
 * SetBodyContentHandledUnfilledModifier, so the two behave the same.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentHandledUnfilledModifierAlt(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onHandledUnfilledModifier()
    }
}
