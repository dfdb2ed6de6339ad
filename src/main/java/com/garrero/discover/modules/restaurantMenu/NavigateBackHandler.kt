/*
 * Pops the fragment's back stack, and does nothing while its navigation controller is null.
 */
package com.garrero.discover.modules.restaurantMenu

internal class NavigateBackHandler(private val fragment: RestaurantMenuFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController?.popBackStack()
    }
}
