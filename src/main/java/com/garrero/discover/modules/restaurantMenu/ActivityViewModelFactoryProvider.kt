/*
 * Hands out the host activity's default ViewModel factory each time it is invoked.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment)
    : () -> ViewModelProvider.Factory {

    /**
     * Throws if the fragment is not attached to an activity at call time.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

}
