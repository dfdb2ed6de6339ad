/*
 * Pops the fragment's navigation back stack, and does nothing when navController is null.
 */
package com.garrero.discover.modules.restaurantMenu

internal class PopBackStackHandler(private val fragment: RestaurantMenuFragment)
    : () -> Unit {

    override fun invoke() {
        fragment.navController?.popBackStack()
    }

}
