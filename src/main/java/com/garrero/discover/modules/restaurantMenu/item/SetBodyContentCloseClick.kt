/*
 * Adapts the view model's close handler into a plain no-argument callback for the sheet header.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentCloseClick(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onCloseClick()
    }
}
