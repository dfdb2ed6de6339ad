/*
 * Builds AuthVerificationViewModel instances for dependency injection. One provider is kept per
 * constructor parameter. get() asks each for a value in the order saved state, user repository,
 * main scheduler, context, then passes them to newInstance. create() wraps the four providers in a
 * new factory, while newInstance builds a view model from values already in hand.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AuthVerificationViewModel_Factory implements Factory<AuthVerificationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Whatever Scheduler binding feeds this provider decides which thread the view model treats as
   * its main scheduler; nothing here fixes it.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Context> appContextProvider;

  public AuthVerificationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Context> appContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AuthVerificationViewModel get() {
    // Each call builds a new view model after all four provider calls run, left to right.
    return newInstance(savedStateHandleProvider.get(), userRepositoryProvider.get(), mainSchedulerProvider.get(), appContextProvider.get());
  }

  public static AuthVerificationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Context> appContextProvider) {
    return new AuthVerificationViewModel_Factory(savedStateHandleProvider, userRepositoryProvider, mainSchedulerProvider, appContextProvider);
  }

  public static AuthVerificationViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository userRepository, Scheduler mainScheduler, Context appContext) {
    return new AuthVerificationViewModel(savedStateHandle, userRepository, mainScheduler, appContext);
  }
}
