/*
 * Builds AuthLandingViewModel instances from one UserRepository provider. The constructor or
 * create stores the provider, and each get() resolves it and calls newInstance, which invokes the
 * view model constructor.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthLandingViewModel_Factory implements Factory<AuthLandingViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public AuthLandingViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AuthLandingViewModel get() {
    // A new view model comes back on each call, and the provider is called again every time.
    return newInstance(userRepositoryProvider.get());
  }

  public static AuthLandingViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new AuthLandingViewModel_Factory(userRepositoryProvider);
  }

  public static AuthLandingViewModel newInstance(UserRepository userRepository) {
    return new AuthLandingViewModel(userRepository);
  }
}
