/*
 * Adapts the view model's quantity-decrease handler into a plain no-argument callback for the
 * quantity control.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentQuantityDecreased(
    private val viewModel: MenuItemDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onQuantityDecreased()
    }
}
