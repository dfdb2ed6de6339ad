/*
 * Builds AuthPasswordViewModel instances for Dagger from providers of a SavedStateHandle and a
 * UserRepository. The constructor and create only store the providers. Each get() calls both,
 * SavedStateHandle first, and passes the results to newInstance, which invokes the view model
 * constructor with them in that order.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPasswordViewModel_Factory implements Factory<AuthPasswordViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AuthPasswordViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AuthPasswordViewModel get() {
    // Makes a new view model on each call and queries both providers again every time.
    return newInstance(savedStateHandleProvider.get(), userRepositoryProvider.get());
  }

  public static AuthPasswordViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AuthPasswordViewModel_Factory(savedStateHandleProvider, userRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, with no providers involved.
   */
  public static AuthPasswordViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository userRepository) {
    return new AuthPasswordViewModel(savedStateHandle, userRepository);
  }
}
