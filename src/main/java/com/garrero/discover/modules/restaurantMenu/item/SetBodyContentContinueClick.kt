/*
 * Adapts the view model's continue handler into a plain no-argument callback that can be passed as
 * a click action.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentContinueClick(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onContinueClick()
    }
}
