/*
 * Finds the back stack entry for navGraphId through the fragment's NavController, which throws
 * when that destination is not on the back stack.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class HomeListFragment_special_inlined_hiltNavGraphViewModels_1(
  private val fragment: Fragment,
  private val navGraphId: Int
) : Function0<NavBackStackEntry> {
  override fun invoke(): NavBackStackEntry {
    return fragment.findNavController().getBackStackEntry(navGraphId)
  }
}
