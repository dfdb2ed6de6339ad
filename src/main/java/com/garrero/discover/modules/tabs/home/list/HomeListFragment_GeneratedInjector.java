/*
 * Declares one method that receives a HomeListFragment for member injection.
 */
package com.garrero.discover.modules.tabs.home.list;

public interface HomeListFragment_GeneratedInjector {
  void injectHomeListFragment(HomeListFragment homeListFragment);
}
