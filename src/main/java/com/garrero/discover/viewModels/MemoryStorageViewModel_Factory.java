/*
 * Builds MemoryStorageViewModel from one UserRepository Provider; get() reads the Provider on each
 * call and passes the repository to newInstance.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryStorageViewModel_Factory implements Factory<MemoryStorageViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public MemoryStorageViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MemoryStorageViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static MemoryStorageViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new MemoryStorageViewModel_Factory(userRepositoryProvider);
  }

  /**
   * The direct path when a repository is already at hand; each call constructs a new view model
   * and does no null check.
   */
  public static MemoryStorageViewModel newInstance(UserRepository userRepository) {
    return new MemoryStorageViewModel(userRepository);
  }
}
