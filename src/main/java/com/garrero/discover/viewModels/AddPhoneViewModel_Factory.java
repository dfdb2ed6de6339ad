/*
 * Builds AddPhoneViewModel instances from a single UserRepository provider. The provider is stored
 * at construction and resolved on every get(), which calls newInstance.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPhoneViewModel_Factory implements Factory<AddPhoneViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public AddPhoneViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AddPhoneViewModel get() {
    // One new view model per call, built with whatever UserRepository the provider returns at that
    // moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static AddPhoneViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new AddPhoneViewModel_Factory(userRepositoryProvider);
  }

  public static AddPhoneViewModel newInstance(UserRepository userRepository) {
    return new AddPhoneViewModel(userRepository);
  }
}
