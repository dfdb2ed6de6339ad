/*
 * Produces GetOrCreateShoppingCartUseCase objects from five providers: a Context, a
 * LocalPreferencesRepository, a ShoppingCartRepository, a RestaurantRepository and an io
 * Scheduler. create stores them. get resolves each and passes them to newInstance, which runs the
 * constructor, so each get yields a separate use case. GetRestaurantWithCartUseCase_Factory
 * accepts a Provider of this use case type, so a provider backed by this factory can feed the
 * restaurant-with-cart use case.
 */
package com.garrero.discover.services.usecase.shoppingCart;

import android.content.Context;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetOrCreateShoppingCartUseCase_Factory implements Factory<GetOrCreateShoppingCartUseCase> {
  private final Provider<Context> appContextProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public GetOrCreateShoppingCartUseCase_Factory(Provider<Context> appContextProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public GetOrCreateShoppingCartUseCase get() {
    // Java resolves the five providers left to right in the order shown; an exception from any of
    // them aborts the call, and no partial use case is returned.
    return newInstance(appContextProvider.get(), localPreferencesRepositoryProvider.get(), shoppingCartRepositoryProvider.get(), restaurantRepositoryProvider.get(), ioSchedulerProvider.get());
  }

  /**
   * Parameter order must match the constructor's; the five providers differ in type, so a mismatch
   * fails to compile instead of swapping values.
   */
  public static GetOrCreateShoppingCartUseCase_Factory create(
      Provider<Context> appContextProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new GetOrCreateShoppingCartUseCase_Factory(appContextProvider, localPreferencesRepositoryProvider, shoppingCartRepositoryProvider, restaurantRepositoryProvider, ioSchedulerProvider);
  }

  /**
   * Lets callers holding plain dependencies build the use case directly, bypassing the providers
   * and any scoping they apply.
   */
  public static GetOrCreateShoppingCartUseCase newInstance(Context appContext,
      LocalPreferencesRepository localPreferencesRepository,
      ShoppingCartRepository shoppingCartRepository, RestaurantRepository restaurantRepository,
      Scheduler ioScheduler) {
    return new GetOrCreateShoppingCartUseCase(appContext, localPreferencesRepository, shoppingCartRepository, restaurantRepository, ioScheduler);
  }
}
