/*
 * Builds GetMenuUseCase objects for Dagger from four Provider handles: a user repository, a
 * restaurant repository, a Context and an io Scheduler. The component gets a factory through
 * create. Each later get call then takes a value from every provider and passes them to
 * newInstance, which runs the use case constructor. Nothing is cached here, so whether instances
 * are shared depends only on the providers supplied.
 */
package com.garrero.discover.services.usecase.menu;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMenuUseCase_Factory implements Factory<GetMenuUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public GetMenuUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<Context> appContextProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public GetMenuUseCase get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order, and one that throws stops construction before the use case exists.
    return newInstance(userRepositoryProvider.get(), restaurantRepositoryProvider.get(), appContextProvider.get(), ioSchedulerProvider.get());
  }

  public static GetMenuUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<Context> appContextProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new GetMenuUseCase_Factory(userRepositoryProvider, restaurantRepositoryProvider, appContextProvider, ioSchedulerProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the use case without any
   * providers.
   */
  public static GetMenuUseCase newInstance(UserRepository userRepository,
      RestaurantRepository restaurantRepository, Context appContext, Scheduler ioScheduler) {
    return new GetMenuUseCase(userRepository, restaurantRepository, appContext, ioScheduler);
  }
}
