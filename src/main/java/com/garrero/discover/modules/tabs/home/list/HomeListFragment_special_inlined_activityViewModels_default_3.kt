/*
 * Returns the host activity's default ViewModelProvider factory; requireActivity throws if the
 * fragment has no attached activity.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeListFragment_special_inlined_activityViewModels_default_3(
  private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
