/*
 * Adapts the view model's quantity-increase handler into a plain no-argument callback for the
 * quantity control.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentQuantityIncreased(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onQuantityIncreased()
    }
}
