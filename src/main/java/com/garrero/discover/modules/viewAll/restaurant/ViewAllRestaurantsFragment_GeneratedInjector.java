/*
 * Declares one method through which a component fills a ViewAllRestaurantsFragment's injectable
 * members.
 */
package com.garrero.discover.modules.viewAll.restaurant;

public interface ViewAllRestaurantsFragment_GeneratedInjector {
  void injectViewAllRestaurantsFragment(ViewAllRestaurantsFragment viewAllRestaurantsFragment);
}
