/*
 * Returns the ViewModelStore of a lazily resolved back stack entry, tying view models to that
 * entry's lifetime; reading value resolves the entry on first use.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KProperty

class HomeListFragment_special_inlined_hiltNavGraphViewModels_2(
  private val backStackEntry: Lazy<NavBackStackEntry>,
  // Metadata of the delegated back stack entry property
  private val backStackEntryMetadata: KProperty<*>
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    val entry = backStackEntry.value
    return entry.viewModelStore
  }
}
