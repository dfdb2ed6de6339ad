/*
 * Builds GetRestaurantMenu objects from a RestaurantInterface provider and a MemoryStorage
 * provider. create wraps the providers, get resolves both on every call, and newInstance calls the
 * constructor with the restaurant interface first and storage second.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.garrero.discover.services.storage.MemoryStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRestaurantMenu_Factory implements Factory<GetRestaurantMenu> {
  private final Provider<RestaurantInterface> restaurantProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  public GetRestaurantMenu_Factory(Provider<RestaurantInterface> restaurantProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    this.restaurantProvider = restaurantProvider;
    this.memoryStorageProvider = memoryStorageProvider;
  }

  @Override
  public GetRestaurantMenu get() {
    return newInstance(restaurantProvider.get(), memoryStorageProvider.get());
  }

  public static GetRestaurantMenu_Factory create(Provider<RestaurantInterface> restaurantProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    return new GetRestaurantMenu_Factory(restaurantProvider, memoryStorageProvider);
  }

  /**
   * Usable directly when both dependencies are already in hand.
   */
  public static GetRestaurantMenu newInstance(RestaurantInterface restaurant,
      MemoryStorage memoryStorage) {
    return new GetRestaurantMenu(restaurant, memoryStorage);
  }
}
