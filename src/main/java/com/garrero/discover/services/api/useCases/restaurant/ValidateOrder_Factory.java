/*
 * Builds ValidateOrder objects from one RestaurantInterface provider. get resolves it and
 * newInstance makes the constructor call.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateOrder_Factory implements Factory<ValidateOrder> {
  private final Provider<RestaurantInterface> restaurantProvider;

  public ValidateOrder_Factory(Provider<RestaurantInterface> restaurantProvider) {
    this.restaurantProvider = restaurantProvider;
  }

  @Override
  public ValidateOrder get() {
    return newInstance(restaurantProvider.get());
  }

  public static ValidateOrder_Factory create(Provider<RestaurantInterface> restaurantProvider) {
    return new ValidateOrder_Factory(restaurantProvider);
  }

  public static ValidateOrder newInstance(RestaurantInterface restaurant) {
    return new ValidateOrder(restaurant);
  }
}
