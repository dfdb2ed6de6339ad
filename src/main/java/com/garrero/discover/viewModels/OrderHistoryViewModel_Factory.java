/*
 * Creates OrderHistoryViewModel instances for Dagger from three providers: the app context, a
 * UserRepository and a Scheduler. The providers are only stored at construction. get() resolves
 * all three and passes them, in that order, through newInstance to the view model constructor.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class OrderHistoryViewModel_Factory implements Factory<OrderHistoryViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public OrderHistoryViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public OrderHistoryViewModel get() {
    // Builds a fresh view model on every call. The factory keeps no instance of its own.
    return newInstance(appContextProvider.get(), userRepositoryProvider.get(), mainSchedulerProvider.get());
  }

  public static OrderHistoryViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new OrderHistoryViewModel_Factory(appContextProvider, userRepositoryProvider, mainSchedulerProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies.
   */
  public static OrderHistoryViewModel newInstance(Context appContext,
      UserRepository userRepository, Scheduler mainScheduler) {
    return new OrderHistoryViewModel(appContext, userRepository, mainScheduler);
  }
}
