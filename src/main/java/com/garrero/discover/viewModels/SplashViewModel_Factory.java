/*
 * Builds SplashViewModel for Dagger from five providers: a login use case, the manifest
 * repository, a Moshi instance, a schedulers helper and the search repository. The constructor
 * stores them, get() reads each once and forwards them to newInstance, and create() is the static
 * way to get a new factory.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.api.useCases.customer.LoginWithSession;
import com.garrero.discover.services.repository.manifest.ManifestRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.utils.SchedulersProvider;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<LoginWithSession> loginWithSessionProvider;

  private final Provider<ManifestRepository> manifestRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  // Holds a provider of SchedulersProvider, not the helper itself; get() unwraps it with a single
  // call.
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  public SplashViewModel_Factory(Provider<LoginWithSession> loginWithSessionProvider,
      Provider<ManifestRepository> manifestRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    this.loginWithSessionProvider = loginWithSessionProvider;
    this.manifestRepositoryProvider = manifestRepositoryProvider;
    this.moshiProvider = moshiProvider;
    this.schedulersProvider = schedulersProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Argument order matches newInstance exactly; the five parameter types all differ, so a swap
    // fails to compile instead of silently passing the wrong object.
    return newInstance(loginWithSessionProvider.get(), manifestRepositoryProvider.get(), moshiProvider.get(), schedulersProvider.get(), searchRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<LoginWithSession> loginWithSessionProvider,
      Provider<ManifestRepository> manifestRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    // Each call yields a separate factory around the same providers.
    return new SplashViewModel_Factory(loginWithSessionProvider, manifestRepositoryProvider, moshiProvider, schedulersProvider, searchRepositoryProvider);
  }

  // Static entry for callers that already hold the five values and need no providers.
  public static SplashViewModel newInstance(LoginWithSession loginWithSession,
      ManifestRepository manifestRepository, Moshi moshi, SchedulersProvider schedulersProvider,
      SearchRepository searchRepository) {
    return new SplashViewModel(loginWithSession, manifestRepository, moshi, schedulersProvider, searchRepository);
  }
}
