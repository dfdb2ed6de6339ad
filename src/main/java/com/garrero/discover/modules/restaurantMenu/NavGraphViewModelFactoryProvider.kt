/*
 * Builds a Hilt ViewModel factory from the host activity and a navigation graph's back stack
 * entry, so that entry's saved state and arguments reach the ViewModels.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

internal class NavGraphViewModelFactoryProvider(
    private val fragment: Fragment,
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
)
    : () -> ViewModelProvider.Factory {

    /**
     * Each call creates a new factory and resolves the lazy entry on first use.
     */
    override fun invoke(): ViewModelProvider.Factory =
        HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value)

}
