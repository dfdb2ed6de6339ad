/*
 * Builds, on demand, a Hilt view model factory from the fragment's host activity and a navigation
 * back stack entry that is resolved lazily.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KProperty

class HomeListFragmentViewModelFactory(
    private val fragment: Fragment,
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The lazy back stack entry is first read here, and requireActivity throws if the fragment has
     * no activity, so call this only once the fragment is attached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return HiltViewModelFactory(
            fragment.requireActivity(),
            backStackEntry.value,
        )
    }
}
