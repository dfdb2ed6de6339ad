/*
 * Builds SearchViewModel for Dagger from a Context, a SchedulersProvider and three repositories
 * for search, restaurants and local preferences. One Provider is stored for each, and newInstance
 * hands the resolved values to the constructor in the same order.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Context> appContextProvider;

  // This holds a Provider of SchedulersProvider, not a Scheduler, so the view model receives the
  // SchedulersProvider object itself, unlike the factories here that pass a single Scheduler.
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  // Stores references only; no provider is called yet, so a null provider shows up only on the
  // first get().
  public SearchViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.schedulersProvider = schedulersProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
  }

  // Resolves the five providers in argument order on every call and returns a new SearchViewModel
  // each time; if one throws, the later providers are not asked.
  @Override
  public SearchViewModel get() {
    return newInstance(appContextProvider.get(), schedulersProvider.get(), searchRepositoryProvider.get(), restaurantRepositoryProvider.get(), localPreferencesRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    return new SearchViewModel_Factory(appContextProvider, schedulersProvider, searchRepositoryProvider, restaurantRepositoryProvider, localPreferencesRepositoryProvider);
  }

  // All the parameter types differ, so reordering the arguments fails to compile instead of mixing
  // up repositories.
  public static SearchViewModel newInstance(Context appContext, SchedulersProvider schedulersProvider,
      SearchRepository searchRepository, RestaurantRepository restaurantRepository,
      LocalPreferencesRepository localPreferencesRepository) {
    return new SearchViewModel(appContext, schedulersProvider, searchRepository, restaurantRepository, localPreferencesRepository);
  }
}
