/*
 * Declares one method through which a component fills a RestaurantSearchListFragment's injectable
 * members.
 */
package com.garrero.discover.modules.tabs.search.result.list;

public interface RestaurantSearchListFragment_GeneratedInjector {
  void injectRestaurantSearchListFragment(
      RestaurantSearchListFragment restaurantSearchListFragment);
}
