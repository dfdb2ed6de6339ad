/*
 * Declares one method that receives a RestaurantInfoFragment for member injection.
 */
package com.garrero.discover.modules.restaurantInfo;

public interface RestaurantInfoFragment_GeneratedInjector {
  void injectRestaurantInfoFragment(RestaurantInfoFragment restaurantInfoFragment);
}
