/*
 * Builds FilterViewModel instances from four stored providers: the application Context,
 * SchedulersProvider, SearchRepository and LocalPreferencesRepository. The constructor and create
 * only keep the providers. Nothing is resolved until get, which reads each provider once and
 * passes the values to newInstance in that same order.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModel_Factory implements Factory<FilterViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  /**
   * The providers are stored, not called, so building this factory does not create any dependency
   * yet.
   */
  public FilterViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.schedulersProvider = schedulersProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
  }

  @Override
  public FilterViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in field order. A new
    // FilterViewModel is returned on every call.
    return newInstance(appContextProvider.get(), schedulersProvider.get(), searchRepositoryProvider.get(), localPreferencesRepositoryProvider.get());
  }

  public static FilterViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    return new FilterViewModel_Factory(appContextProvider, schedulersProvider, searchRepositoryProvider, localPreferencesRepositoryProvider);
  }

  /**
   * Accepts already resolved values, so a FilterViewModel can also be built outside the injection
   * graph, for example in a test.
   */
  public static FilterViewModel newInstance(Context appContext, SchedulersProvider schedulersProvider,
      SearchRepository searchRepository, LocalPreferencesRepository localPreferencesRepository) {
    return new FilterViewModel(appContext, schedulersProvider, searchRepository, localPreferencesRepository);
  }
}
