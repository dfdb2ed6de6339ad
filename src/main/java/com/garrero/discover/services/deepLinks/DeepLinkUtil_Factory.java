/*
 * Builds DeepLinkUtil objects for Dagger: get pulls a UserRepository from the held provider and
 * hands it to newInstance, which calls the constructor.
 */
package com.garrero.discover.services.deepLinks;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkUtil_Factory implements Factory<DeepLinkUtil> {
  /**
   * This provider is asked again on every get call, so each DeepLinkUtil receives whatever
   * instance the provider returns at that moment.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public DeepLinkUtil_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DeepLinkUtil get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static DeepLinkUtil_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new DeepLinkUtil_Factory(userRepositoryProvider);
  }

  public static DeepLinkUtil newInstance(UserRepository userRepository) {
    return new DeepLinkUtil(userRepository);
  }
}
