/*
 * Builds AuthSignupViewModel instances for dependency injection. The constructor stores one
 * provider per dependency. Each get() call pulls a value from every provider and hands the four
 * values to newInstance, which runs the view model's constructor. create() is the static way to
 * wrap a set of providers in a new factory, and newInstance can be called directly when the
 * dependencies are already resolved.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.manifest.ManifestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSignupViewModel_Factory implements Factory<AuthSignupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ManifestRepository> manifestRepositoryProvider;

  public AuthSignupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ManifestRepository> manifestRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.manifestRepositoryProvider = manifestRepositoryProvider;
  }

  @Override
  public AuthSignupViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order.
    // Every call yields a new view model, and whether its dependencies are shared with earlier
    // ones depends on what each provider returns.
    return newInstance(savedStateHandleProvider.get(), appContextProvider.get(), userRepositoryProvider.get(), manifestRepositoryProvider.get());
  }

  public static AuthSignupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ManifestRepository> manifestRepositoryProvider) {
    return new AuthSignupViewModel_Factory(savedStateHandleProvider, appContextProvider, userRepositoryProvider, manifestRepositoryProvider);
  }

  public static AuthSignupViewModel newInstance(SavedStateHandle savedStateHandle,
      Context appContext, UserRepository userRepository, ManifestRepository manifestRepository) {
    return new AuthSignupViewModel(savedStateHandle, appContext, userRepository, manifestRepository);
  }
}
