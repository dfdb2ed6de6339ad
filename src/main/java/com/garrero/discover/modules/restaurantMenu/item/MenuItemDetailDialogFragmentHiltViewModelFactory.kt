/*
 * Builds the view model factory for a view model scoped to a navigation graph's back stack entry,
 * pairing the hosting activity with that entry.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty

class MenuItemDetailDialogFragmentHiltViewModelFactory(val fragment: Fragment, val backStackEntry: Lazy<NavBackStackEntry>, val backStackEntryMetadata: KProperty<*>): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy entry on first use, and requireActivity throws if the
        // fragment is not attached to an activity.
        return HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value)
    }
}
