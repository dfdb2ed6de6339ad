/*
 * Builds ViewAllRestaurantsViewModel for Dagger from four providers: app context, saved state,
 * restaurant repository and search repository. The constructor stores them; get() reads each once
 * and forwards the values to newInstance, which runs the view model's constructor, while create()
 * wraps providers in a new factory.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewAllRestaurantsViewModel_Factory implements Factory<ViewAllRestaurantsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // The two repository providers have different types, so Dagger tells them apart by type alone.
  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  public ViewAllRestaurantsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public ViewAllRestaurantsViewModel get() {
    // Providers are read on every call, so unscoped bindings give each new view model its own
    // repository objects.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), restaurantRepositoryProvider.get(), searchRepositoryProvider.get());
  }

  public static ViewAllRestaurantsViewModel_Factory create(
      Provider<Context> appContextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    // A new factory per call; no caching.
    return new ViewAllRestaurantsViewModel_Factory(appContextProvider, savedStateHandleProvider, restaurantRepositoryProvider, searchRepositoryProvider);
  }

  // Static path for callers that hold the four values already; order is context, saved state,
  // restaurant repository, search repository.
  public static ViewAllRestaurantsViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, RestaurantRepository restaurantRepository,
      SearchRepository searchRepository) {
    return new ViewAllRestaurantsViewModel(appContext, savedStateHandle, restaurantRepository, searchRepository);
  }
}
