/*
 * Uses the supplied producer's extras when a producer is given, otherwise the host activity's
 * default creation extras; requireActivity throws when no activity is attached.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class HomeListFragment_special_inlined_activityViewModels_default_2(
  private val extrasProducer: Function0<CreationExtras>?,
  private val fragment: Fragment
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
  }
}
