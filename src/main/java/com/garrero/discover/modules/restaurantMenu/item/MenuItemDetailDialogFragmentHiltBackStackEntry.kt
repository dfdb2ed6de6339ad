package com.garrero.discover.modules.restaurantMenu.item

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/* Looks up the back stack entry of the navigation graph the view model is scoped to */
class MenuItemDetailDialogFragmentHiltBackStackEntry(val fragment: Fragment, val navGraphId: Int): Lambda<NavBackStackEntry>(0), Function0<NavBackStackEntry> {

    override fun invoke(): NavBackStackEntry {
        // getBackStackEntry throws IllegalArgumentException unless navGraphId is currently on this
        // fragment's back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
