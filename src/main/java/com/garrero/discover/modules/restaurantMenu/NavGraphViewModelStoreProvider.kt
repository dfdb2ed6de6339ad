/*
 * Supplies the ViewModelStore of a lazily resolved navigation graph back stack entry, so
 * ViewModels live while that graph stays on the back stack.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

internal class NavGraphViewModelStoreProvider(
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
)
    : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        backStackEntry.value.viewModelStore

}
