/*
 * Supplies the ViewModelStore of the lazily resolved owner, where that owner's view models are
 * kept and reused.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class MenuItemDetailDialogFragmentViewModelsStore(val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
