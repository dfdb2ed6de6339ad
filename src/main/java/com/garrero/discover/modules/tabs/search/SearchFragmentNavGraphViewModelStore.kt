/*
 * Returns the view-model store of a lazily resolved back-stack entry, so view models created
 * through it live as long as that entry.
 */
package com.garrero.discover.modules.tabs.search

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty

class SearchFragmentNavGraphViewModelStore(
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
