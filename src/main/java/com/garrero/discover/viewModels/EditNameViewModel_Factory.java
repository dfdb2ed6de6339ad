/*
 * Builds EditNameViewModel instances from two stored providers, one for the application Context
 * and one for the UserRepository. get pulls a value from each and hands both to newInstance, which
 * calls the view model constructor in that order.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditNameViewModel_Factory implements Factory<EditNameViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public EditNameViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EditNameViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model. Whether the
    // context or repository is shared depends on how those providers are scoped.
    return newInstance(appContextProvider.get(), userRepositoryProvider.get());
  }

  public static EditNameViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditNameViewModel_Factory(appContextProvider, userRepositoryProvider);
  }

  public static EditNameViewModel newInstance(Context appContext, UserRepository userRepository) {
    return new EditNameViewModel(appContext, userRepository);
  }
}
