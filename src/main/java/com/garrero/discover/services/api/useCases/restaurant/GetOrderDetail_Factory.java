/*
 * Builds GetOrderDetail objects from three providers: a RestaurantInterface, an AddOrderToMemory
 * use case and a MemoryStorage. create wraps them in a factory. get resolves the three in that
 * order on each call and passes them to newInstance, which calls the constructor with the same
 * argument order.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.garrero.discover.services.storage.MemoryStorage;
import com.garrero.discover.services.storage.useCase.restaurant.AddOrderToMemory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOrderDetail_Factory implements Factory<GetOrderDetail> {
  private final Provider<RestaurantInterface> restaurantProvider;

  private final Provider<AddOrderToMemory> addOrderToMemoryProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  public GetOrderDetail_Factory(Provider<RestaurantInterface> restaurantProvider,
      Provider<AddOrderToMemory> addOrderToMemoryProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    this.restaurantProvider = restaurantProvider;
    this.addOrderToMemoryProvider = addOrderToMemoryProvider;
    this.memoryStorageProvider = memoryStorageProvider;
  }

  @Override
  public GetOrderDetail get() {
    return newInstance(restaurantProvider.get(), addOrderToMemoryProvider.get(), memoryStorageProvider.get());
  }

  public static GetOrderDetail_Factory create(Provider<RestaurantInterface> restaurantProvider,
      Provider<AddOrderToMemory> addOrderToMemoryProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    return new GetOrderDetail_Factory(restaurantProvider, addOrderToMemoryProvider, memoryStorageProvider);
  }

  /**
   * Argument order mirrors the constructor: restaurant, add-to-memory use case, storage. Callers
   * holding all three can use this without providers.
   */
  public static GetOrderDetail newInstance(RestaurantInterface restaurant,
      AddOrderToMemory addOrderToMemory, MemoryStorage memoryStorage) {
    return new GetOrderDetail(restaurant, addOrderToMemory, memoryStorage);
  }
}
