/*
 * Forwards each state value passed to invoke on to the fragment held as the bound receiver, so the
 * fragment's method can be used as a one-argument function.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.viewModels.MenuItemDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/* Bound reference to MenuItemDetailDialogFragment.onStateChanged, used as the view model state observer */
private class MenuItemDetailDialogFragmentSetupViewModelObservers1(p: Any): FunctionReferenceImpl(1, p, MenuItemDetailDialogFragment::class.java, "onStateChanged", "onStateChanged(Lcom/garrero/discover/viewModels/MenuItemDetailViewModel\$MenuItemDetailStateVMData;)V", 0), Function1<MenuItemDetailViewModel.MenuItemDetailStateVMData, Any?> {

    /**
     * The cast fails if the object given as p was not a MenuItemDetailDialogFragment.
     */
    override fun invoke(p1: MenuItemDetailViewModel.MenuItemDetailStateVMData) {
        (this.receiver as MenuItemDetailDialogFragment).onStateChanged(p1)
    }
}
