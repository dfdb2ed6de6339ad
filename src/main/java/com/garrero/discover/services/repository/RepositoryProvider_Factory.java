/*
 * Creates RepositoryProvider objects: get takes a ManifestRepository from the held provider and
 * passes it to newInstance, which calls the RepositoryProvider constructor.
 */
package com.garrero.discover.services.repository;

import com.garrero.discover.services.repository.manifest.ManifestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryProvider_Factory implements Factory<RepositoryProvider> {
  private final Provider<ManifestRepository> manifestRepositoryProvider;

  public RepositoryProvider_Factory(Provider<ManifestRepository> manifestRepositoryProvider) {
    this.manifestRepositoryProvider = manifestRepositoryProvider;
  }

  @Override
  public RepositoryProvider get() {
    return newInstance(manifestRepositoryProvider.get());
  }

  /**
   * A static entry point that wraps the provider. Callers that already hold a ManifestRepository
   * can skip providers and call newInstance directly.
   */
  public static RepositoryProvider_Factory create(
      Provider<ManifestRepository> manifestRepositoryProvider) {
    return new RepositoryProvider_Factory(manifestRepositoryProvider);
  }

  public static RepositoryProvider newInstance(ManifestRepository manifestRepository) {
    return new RepositoryProvider(manifestRepository);
  }
}
