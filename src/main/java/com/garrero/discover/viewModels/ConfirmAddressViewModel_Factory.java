/*
 * Builds ConfirmAddressViewModel instances for dependency injection. The constructor saves four
 * providers. get() draws one value from each, in the order context, saved state, user repository,
 * local preferences, and forwards them to newInstance, which calls the view model's constructor.
 * create() is the static path to a new factory, and newInstance builds a view model from values
 * the caller already has.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmAddressViewModel_Factory implements Factory<ConfirmAddressViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  public ConfirmAddressViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
  }

  @Override
  public ConfirmAddressViewModel get() {
    // Providers are consulted on every call, never at construction, so two get() calls give two
    // view models that may or may not share dependencies, depending on each binding.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), userRepositoryProvider.get(), localPreferencesRepositoryProvider.get());
  }

  public static ConfirmAddressViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    return new ConfirmAddressViewModel_Factory(appContextProvider, savedStateHandleProvider, userRepositoryProvider, localPreferencesRepositoryProvider);
  }

  public static ConfirmAddressViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, UserRepository userRepository,
      LocalPreferencesRepository localPreferencesRepository) {
    // Argument order must match ConfirmAddressViewModel's constructor; both get() and create()
    // feed through here.
    return new ConfirmAddressViewModel(appContext, savedStateHandle, userRepository, localPreferencesRepository);
  }
}
