/*
 * Declares one method that receives a RestaurantMenuFragment for member injection.
 */
package com.garrero.discover.modules.restaurantMenu;

public interface RestaurantMenuFragment_GeneratedInjector {
  void injectRestaurantMenuFragment(RestaurantMenuFragment restaurantMenuFragment);
}
