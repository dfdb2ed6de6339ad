/*
 * Supplies GetRestaurantWithCartUseCase instances through Dagger's Factory interface from three
 * providers: a restaurant repository, a GetOrCreateShoppingCartUseCase and an io Scheduler. create
 * stores the providers. get resolves each one and hands the results to newInstance, which calls
 * the constructor. The cart use case is itself injected, so any work needed to produce it runs
 * inside its provider's get call, before this object is built.
 */
package com.garrero.discover.services.usecase.menu;

import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetRestaurantWithCartUseCase_Factory implements Factory<GetRestaurantWithCartUseCase> {
  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  /**
   * Kept as a Provider rather than an instance, so the cart use case is requested again on every
   * get call unless the provider itself reuses one.
   */
  private final Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public GetRestaurantWithCartUseCase_Factory(
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.getOrCreateShoppingCartUseCaseProvider = getOrCreateShoppingCartUseCaseProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public GetRestaurantWithCartUseCase get() {
    // Arguments resolve in order: restaurant repository, then cart use case, then scheduler; an
    // exception from any of them aborts this call.
    return newInstance(restaurantRepositoryProvider.get(), getOrCreateShoppingCartUseCaseProvider.get(), ioSchedulerProvider.get());
  }

  public static GetRestaurantWithCartUseCase_Factory create(
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new GetRestaurantWithCartUseCase_Factory(restaurantRepositoryProvider, getOrCreateShoppingCartUseCaseProvider, ioSchedulerProvider);
  }

  /**
   * Mirrors the constructor's parameter order exactly, so a change to that constructor must be
   * matched here and in get.
   */
  public static GetRestaurantWithCartUseCase newInstance(
      RestaurantRepository restaurantRepository,
      GetOrCreateShoppingCartUseCase getOrCreateShoppingCartUseCase, Scheduler ioScheduler) {
    return new GetRestaurantWithCartUseCase(restaurantRepository, getOrCreateShoppingCartUseCase, ioScheduler);
  }
}
