/*
 * Builds SearchResultsViewModel for Dagger from a Context and a SearchRestaurantsSearch, holding
 * providers for both until get() needs them.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.api.useCases.restaurant.SearchRestaurantsSearch;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SearchResultsViewModel_Factory implements Factory<SearchResultsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SearchRestaurantsSearch> searchRestaurantsSearchProvider;

  public SearchResultsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SearchRestaurantsSearch> searchRestaurantsSearchProvider) {
    this.appContextProvider = appContextProvider;
    this.searchRestaurantsSearchProvider = searchRestaurantsSearchProvider;
  }

  // Each call resolves the context provider, then the search provider, and returns a new view
  // model through newInstance; nothing is cached between calls.
  @Override
  public SearchResultsViewModel get() {
    return newInstance(appContextProvider.get(), searchRestaurantsSearchProvider.get());
  }

  // Equivalent to the constructor, giving a fresh factory on each call.
  public static SearchResultsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SearchRestaurantsSearch> searchRestaurantsSearchProvider) {
    return new SearchResultsViewModel_Factory(appContextProvider, searchRestaurantsSearchProvider);
  }

  // Only calls the constructor, with no checks on the arguments.
  public static SearchResultsViewModel newInstance(Context appContext,
      SearchRestaurantsSearch searchRestaurantsSearch) {
    return new SearchResultsViewModel(appContext, searchRestaurantsSearch);
  }
}
