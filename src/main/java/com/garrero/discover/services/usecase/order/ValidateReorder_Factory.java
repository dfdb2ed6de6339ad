/*
 * Builds ValidateReorder objects for Dagger from a restaurant repository provider and an order
 * repository provider. create wraps the two providers, get resolves both and calls newInstance,
 * and newInstance invokes the constructor. No Scheduler is passed, so ValidateReorder receives
 * just the two repositories.
 */
package com.garrero.discover.services.usecase.order;

import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateReorder_Factory implements Factory<ValidateReorder> {
  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public ValidateReorder_Factory(Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public ValidateReorder get() {
    // The restaurant repository is resolved first and the order repository second, matching the
    // constructor's parameter order.
    return newInstance(restaurantRepositoryProvider.get(), orderRepositoryProvider.get());
  }

  /**
   * Static entry point that returns a new factory on each call; sharing one factory is up to the
   * caller.
   */
  public static ValidateReorder_Factory create(
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new ValidateReorder_Factory(restaurantRepositoryProvider, orderRepositoryProvider);
  }

  public static ValidateReorder newInstance(RestaurantRepository restaurantRepository,
      OrderRepository orderRepository) {
    return new ValidateReorder(restaurantRepository, orderRepository);
  }
}
