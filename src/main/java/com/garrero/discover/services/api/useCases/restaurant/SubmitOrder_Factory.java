/*
 * Builds SubmitOrder objects from a RestaurantInterface provider and an AddOrderToMemory provider.
 * create wraps the providers, get resolves both on every call, and newInstance calls the
 * constructor with the restaurant interface first and the add-to-memory use case second.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.garrero.discover.services.storage.useCase.restaurant.AddOrderToMemory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitOrder_Factory implements Factory<SubmitOrder> {
  private final Provider<RestaurantInterface> restaurantProvider;

  private final Provider<AddOrderToMemory> addOrderToMemoryProvider;

  public SubmitOrder_Factory(Provider<RestaurantInterface> restaurantProvider,
      Provider<AddOrderToMemory> addOrderToMemoryProvider) {
    this.restaurantProvider = restaurantProvider;
    this.addOrderToMemoryProvider = addOrderToMemoryProvider;
  }

  @Override
  public SubmitOrder get() {
    return newInstance(restaurantProvider.get(), addOrderToMemoryProvider.get());
  }

  public static SubmitOrder_Factory create(Provider<RestaurantInterface> restaurantProvider,
      Provider<AddOrderToMemory> addOrderToMemoryProvider) {
    return new SubmitOrder_Factory(restaurantProvider, addOrderToMemoryProvider);
  }

  /**
   * Usable directly when both dependencies are already available.
   */
  public static SubmitOrder newInstance(RestaurantInterface restaurant,
      AddOrderToMemory addOrderToMemory) {
    return new SubmitOrder(restaurant, addOrderToMemory);
  }
}
