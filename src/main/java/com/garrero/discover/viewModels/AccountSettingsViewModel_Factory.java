/*
 * Builds AccountSettingsViewModel instances for Dagger from three providers, one each for a
 * Context, a UserRepository and a ManifestRepository. The constructor and the static create only
 * store the providers. Each get() then asks every provider for a value, in constructor-parameter
 * order, and passes them to newInstance, which calls the view model constructor directly.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.manifest.ManifestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ManifestRepository> manifestRepoProvider;

  public AccountSettingsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ManifestRepository> manifestRepoProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.manifestRepoProvider = manifestRepoProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    // Providers are resolved here, not at construction, so every call makes a new view model;
    // whether its dependencies are new too depends on how their providers are bound.
    return newInstance(appContextProvider.get(), userRepositoryProvider.get(), manifestRepoProvider.get());
  }

  public static AccountSettingsViewModel_Factory create(
      Provider<Context> appContextProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ManifestRepository> manifestRepoProvider) {
    return new AccountSettingsViewModel_Factory(appContextProvider, userRepositoryProvider, manifestRepoProvider);
  }

  public static AccountSettingsViewModel newInstance(Context appContext,
      UserRepository userRepository, ManifestRepository manifestRepo) {
    return new AccountSettingsViewModel(appContext, userRepository, manifestRepo);
  }
}
