/*
 * Calls showTooltip on the fragment only when the observed Boolean is true; false does nothing.
 */
package com.garrero.discover.modules.tabs.home.list

internal class HomeListFragment_setupViewModelObservers_9_1(
  private val fragment: HomeListFragment
) : Function1<Boolean, Unit> {
  override fun invoke(p0: Boolean) {
    if(p0) {
               fragment.showTooltip()
       }
  }
}
