/*
 * Chooses the ViewModelProvider.Factory for view models belonging to a lazily resolved store
 * owner.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MenuItemDetailDialogFragmentViewModelsFactory(val fragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // An owner implementing HasDefaultViewModelProviderFactory supplies its own factory; any
        // other owner falls back to the fragment's default factory.
        return when(val owner = ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
