/*
 * Declares one method that takes a RestaurantFilterDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.tabs.home.filter;

public interface RestaurantFilterDialogFragment_GeneratedInjector {
  void injectRestaurantFilterDialogFragment(RestaurantFilterDialogFragment restaurantFilterDialogFragment);
}
