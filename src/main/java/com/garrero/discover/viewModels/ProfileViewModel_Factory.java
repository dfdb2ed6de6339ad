/*
 * Builds ProfileViewModel instances from providers for the application context, the user
 * repository and an RxJava Scheduler, resolving them on each get call and passing them to
 * newInstance. Unlike most neighbouring factories, it takes no SavedStateHandle.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Which Scheduler is supplied depends on its binding, not on this field's name.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  public ProfileViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Calls each of the three providers once per request, in constructor order.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(appContextProvider.get(), userRepositoryProvider.get(), mainSchedulerProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new ProfileViewModel_Factory(appContextProvider, userRepositoryProvider, mainSchedulerProvider);
  }

  /**
   * Takes resolved values, with the scheduler last to match the ProfileViewModel constructor.
   */
  public static ProfileViewModel newInstance(Context appContext, UserRepository userRepository,
      Scheduler mainScheduler) {
    return new ProfileViewModel(appContext, userRepository, mainScheduler);
  }
}
