/*
 * Builds GetHomeList objects from a Context, a RestaurantRepository, a UserRepository and a
 * GetBrandModule. get reads all four providers, and newInstance forwards the values to the
 * constructor in that order.
 */
package com.garrero.discover.services.usecase.home;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHomeList_Factory implements Factory<GetHomeList> {
  private final Provider<Context> appContextProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * GetBrandModule_Factory is one such provider. In that case each get here also builds a fresh
   * GetBrandModule, reading its own Context, UserRepository and Moshi providers.
   */
  private final Provider<GetBrandModule> getBrandModuleProvider;

  public GetHomeList_Factory(Provider<Context> appContextProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetBrandModule> getBrandModuleProvider) {
    this.appContextProvider = appContextProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getBrandModuleProvider = getBrandModuleProvider;
  }

  @Override
  public GetHomeList get() {
    // One call asks each provider once, in parameter order. The UserRepository passed here and the
    // one inside GetBrandModule come from separate provider calls, and they are the same object
    // only if those providers return the same instance.
    return newInstance(appContextProvider.get(), restaurantRepositoryProvider.get(), userRepositoryProvider.get(), getBrandModuleProvider.get());
  }

  public static GetHomeList_Factory create(Provider<Context> appContextProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetBrandModule> getBrandModuleProvider) {
    return new GetHomeList_Factory(appContextProvider, restaurantRepositoryProvider, userRepositoryProvider, getBrandModuleProvider);
  }

  public static GetHomeList newInstance(Context appContext,
      RestaurantRepository restaurantRepository, UserRepository userRepository,
      GetBrandModule getBrandModule) {
    return new GetHomeList(appContext, restaurantRepository, userRepository, getBrandModule);
  }
}
