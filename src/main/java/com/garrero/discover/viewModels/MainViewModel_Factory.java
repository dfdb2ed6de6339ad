/*
 * Creates MainViewModel from a UserRepository and a PushNotificationRepository held as Providers;
 * get() resolves both on every call and hands them to newInstance.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  public MainViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The Providers are read in parameter order, user repository first; each call yields a
    // distinct MainViewModel because newInstance always uses new.
    return newInstance(userRepositoryProvider.get(), pushNotificationRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    return new MainViewModel_Factory(userRepositoryProvider, pushNotificationRepositoryProvider);
  }

  /**
   * A static path for callers that already hold both repositories; it does no null checks of its
   * own.
   */
  public static MainViewModel newInstance(UserRepository userRepository,
      PushNotificationRepository pushNotificationRepository) {
    return new MainViewModel(userRepository, pushNotificationRepository);
  }
}
