/*
 * A Dagger factory that supplies a ManifestRepository built from an ApiManager, a Moshi instance
 * and an I/O Scheduler. create or the constructor store the three providers. Every get call asks
 * each provider for a value and passes them in that order to provideManifestRepository, which
 * delegates to the module's INSTANCE.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.repository.manifest.ManifestRepository;
import com.zalrofen.services.api.managers.ApiManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ManifestModule_ProvideManifestRepositoryFactory implements Factory<ManifestRepository> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public ManifestModule_ProvideManifestRepositoryFactory(
      Provider<ApiManager> apiManagerProvider, Provider<Moshi> moshiProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.moshiProvider = moshiProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public ManifestRepository get() {
    // Each provider is consulted on every call, and no result is kept. Preconditions turns a null
    // from the module into a NullPointerException.
    return provideManifestRepository(apiManagerProvider.get(), moshiProvider.get(), ioSchedulerProvider.get());
  }

  public static ManifestModule_ProvideManifestRepositoryFactory create(
      Provider<ApiManager> apiManagerProvider, Provider<Moshi> moshiProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new ManifestModule_ProvideManifestRepositoryFactory(apiManagerProvider, moshiProvider, ioSchedulerProvider);
  }

  public static ManifestRepository provideManifestRepository(ApiManager apiManager, Moshi moshi,
      Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(ManifestModule.INSTANCE.provideManifestRepository(apiManager, moshi, ioScheduler));
  }
}
