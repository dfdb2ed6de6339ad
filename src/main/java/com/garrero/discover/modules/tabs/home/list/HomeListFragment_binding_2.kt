/*
 * Adapts a root View into its FragmentHomeListBinding by passing it to the binding's static bind
 * method.
 */
package com.garrero.discover.modules.tabs.home.list

import android.view.View
import com.garrero.discover.databinding.FragmentHomeListBinding

internal class HomeListFragment_binding_2 : Function1<View, FragmentHomeListBinding> {
  override fun invoke(p1: View): FragmentHomeListBinding = FragmentHomeListBinding.bind(p1)
}
