/*
 * Resolves the back stack entry of a navigation graph id through the fragment's NavController on
 * every call.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class NavGraphBackStackEntryProvider(private val fragment: Fragment, private val navGraphId: Int)
    : () -> NavBackStackEntry {

    /**
     * getBackStackEntry throws IllegalArgumentException when that graph is not on the back stack.
     */
    override fun invoke(): NavBackStackEntry =
        fragment.findNavController().getBackStackEntry(navGraphId)

}
