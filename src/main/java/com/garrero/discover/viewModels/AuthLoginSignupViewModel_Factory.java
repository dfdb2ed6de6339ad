/*
 * Builds AuthLoginSignupViewModel instances for Dagger from providers of a UserRepository and an
 * RxJava Scheduler. The providers are kept by the constructor or by create, and every get()
 * resolves both, UserRepository first, then passes them to newInstance, which calls the view model
 * constructor.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AuthLoginSignupViewModel_Factory implements Factory<AuthLoginSignupViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public AuthLoginSignupViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public AuthLoginSignupViewModel get() {
    // Creates a new view model each call; the Scheduler given to it is whatever the Scheduler
    // provider yields at this moment.
    return newInstance(userRepositoryProvider.get(), mainSchedulerProvider.get());
  }

  public static AuthLoginSignupViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new AuthLoginSignupViewModel_Factory(userRepositoryProvider, mainSchedulerProvider);
  }

  /**
   * Direct construction path for callers that already hold a UserRepository and a Scheduler.
   */
  public static AuthLoginSignupViewModel newInstance(UserRepository userRepository,
      Scheduler mainScheduler) {
    return new AuthLoginSignupViewModel(userRepository, mainScheduler);
  }
}
