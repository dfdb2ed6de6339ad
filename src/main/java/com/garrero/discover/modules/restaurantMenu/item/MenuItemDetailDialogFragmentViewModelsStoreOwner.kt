/*
 * Wraps an untyped owner producer and casts its result to ViewModelStoreOwner.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MenuItemDetailDialogFragmentViewModelsStoreOwner(val ownerProducer: Function0<*>): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the producer returns null or a non-owner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
