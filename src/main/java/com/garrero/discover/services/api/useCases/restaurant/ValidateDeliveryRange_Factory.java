/*
 * Builds ValidateDeliveryRange objects from one RestaurantInterface provider. get resolves it and
 * delegates the constructor call to newInstance.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateDeliveryRange_Factory implements Factory<ValidateDeliveryRange> {
  private final Provider<RestaurantInterface> restaurantProvider;

  public ValidateDeliveryRange_Factory(Provider<RestaurantInterface> restaurantProvider) {
    this.restaurantProvider = restaurantProvider;
  }

  @Override
  public ValidateDeliveryRange get() {
    return newInstance(restaurantProvider.get());
  }

  public static ValidateDeliveryRange_Factory create(
      Provider<RestaurantInterface> restaurantProvider) {
    return new ValidateDeliveryRange_Factory(restaurantProvider);
  }

  /**
   * Lets callers holding a RestaurantInterface build the use case without a provider.
   */
  public static ValidateDeliveryRange newInstance(RestaurantInterface restaurant) {
    return new ValidateDeliveryRange(restaurant);
  }
}
