/*
 * Produces UpdateSearchLocationAndQueryMap objects that depend on a SearchRepository: get reads
 * the provider, and newInstance calls the constructor with that value.
 */
package com.garrero.discover.services.usecase.customer;

import com.garrero.discover.services.repository.restaurant.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSearchLocationAndQueryMap_Factory implements Factory<UpdateSearchLocationAndQueryMap> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  public UpdateSearchLocationAndQueryMap_Factory(
      Provider<SearchRepository> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public UpdateSearchLocationAndQueryMap get() {
    // The repository is fetched at the moment of this call, not when the factory is built, so the
    // provider is not touched until an object is actually requested.
    return newInstance(searchRepositoryProvider.get());
  }

  public static UpdateSearchLocationAndQueryMap_Factory create(
      Provider<SearchRepository> searchRepositoryProvider) {
    return new UpdateSearchLocationAndQueryMap_Factory(searchRepositoryProvider);
  }

  /**
   * Callers that already hold a SearchRepository can use this without a provider.
   */
  public static UpdateSearchLocationAndQueryMap newInstance(SearchRepository searchRepository) {
    return new UpdateSearchLocationAndQueryMap(searchRepository);
  }
}
