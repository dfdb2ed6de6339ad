/*
 * Supplies the ViewModelStore of the navigation graph's back stack entry, so view models kept
 * there live as long as that entry.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty

class MenuItemDetailDialogFragmentHiltViewModelStore(val backStackEntry: Lazy<NavBackStackEntry>, val backStackEntryMetadata: KProperty<*>): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The lazy entry is resolved on first call.
        return backStackEntry.value.viewModelStore
    }
}
