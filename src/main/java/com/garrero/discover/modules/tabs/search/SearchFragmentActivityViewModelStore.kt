/*
 * Returns the host activity's view-model store when invoked; requireActivity throws if the
 * fragment is not attached at that moment.
 */
package com.garrero.discover.modules.tabs.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SearchFragmentActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
