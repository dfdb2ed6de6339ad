/*
 * Builds a Hilt view-model factory that is tied to a navigation back-stack entry, from the host
 * activity and the lazily resolved entry.
 */
package com.garrero.discover.modules.tabs.search

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty

class SearchFragmentNavGraphViewModelFactory(
    private val fragment: Fragment,
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return HiltViewModelFactory(
            fragment.requireActivity(),
            backStackEntry.value as NavBackStackEntry,
        )
    }
}
