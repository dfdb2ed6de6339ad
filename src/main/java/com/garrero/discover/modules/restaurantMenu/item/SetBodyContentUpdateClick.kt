/*
 * Adapts the view model's update handler into a plain no-argument callback that can be passed as a
 * click action.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentUpdateClick(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onUpdateClicked()
    }
}
