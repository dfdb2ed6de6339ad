/*
 * Adapts the view model's unfilled-modifier handler into a plain no-argument callback that can be
 * handed to UI code.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentHandledUnfilledModifier(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onHandledUnfilledModifier()
    }
}
