/*
 * Returns the host activity's ViewModelStore; requireActivity throws if the fragment is not
 * attached to an activity.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomeListFragment_special_inlined_activityViewModels_default_1(
  private val fragment: Fragment
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
