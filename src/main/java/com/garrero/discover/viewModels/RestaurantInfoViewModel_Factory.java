/*
 * Builds RestaurantInfoViewModel instances from providers for the application context, the
 * restaurant repository and the saved state, resolving each on every get and passing the values to
 * newInstance.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the three final provider references, so no per-request state survives between calls.
 */
public final class RestaurantInfoViewModel_Factory implements Factory<RestaurantInfoViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RestaurantInfoViewModel_Factory(Provider<Context> appContextProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.appContextProvider = appContextProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Resolves in the order context, repository, saved state. The factories here that take a saved
   * state handle otherwise put it second.
   */
  @Override
  public RestaurantInfoViewModel get() {
    return newInstance(appContextProvider.get(), restaurantRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static RestaurantInfoViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RestaurantInfoViewModel_Factory(appContextProvider, restaurantRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * The argument order must mirror the RestaurantInfoViewModel constructor. All three types
   * differ, so a mismatch fails to compile.
   */
  public static RestaurantInfoViewModel newInstance(Context appContext,
      RestaurantRepository restaurantRepository, SavedStateHandle savedStateHandle) {
    return new RestaurantInfoViewModel(appContext, restaurantRepository, savedStateHandle);
  }
}
