/*
 * Builds RewardsViewModel for Dagger from a Context and a UserRepository, keeping one Provider for
 * each and resolving both only when get() is called.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RewardsViewModel_Factory implements Factory<RewardsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RewardsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // The Context provider is asked before the repository provider, and each call returns a separate
  // RewardsViewModel from newInstance.
  @Override
  public RewardsViewModel get() {
    return newInstance(appContextProvider.get(), userRepositoryProvider.get());
  }

  // Does the same as the constructor and returns a new factory each time.
  public static RewardsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RewardsViewModel_Factory(appContextProvider, userRepositoryProvider);
  }

  // A direct constructor call for callers that already hold both values.
  public static RewardsViewModel newInstance(Context appContext, UserRepository userRepository) {
    return new RewardsViewModel(appContext, userRepository);
  }
}
