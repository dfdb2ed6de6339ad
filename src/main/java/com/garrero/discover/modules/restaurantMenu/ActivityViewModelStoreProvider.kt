/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared across that
 * activity's fragments.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment)
    : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore

}
