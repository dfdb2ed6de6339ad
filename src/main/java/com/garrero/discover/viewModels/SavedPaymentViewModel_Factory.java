/*
 * Builds SavedPaymentViewModel for Dagger from a Context, a Scheduler and a UserRepository; get()
 * resolves the three stored providers, and newInstance passes the values to the constructor.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SavedPaymentViewModel_Factory implements Factory<SavedPaymentViewModel> {
  private final Provider<Context> appContextProvider;

  // The Scheduler sits second in the constructor, in create() and in newInstance alike, and that
  // position must keep matching the view model constructor.
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SavedPaymentViewModel_Factory(Provider<Context> appContextProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // Resolves the context, the scheduler and the repository in that order on every call, so a
  // failing provider stops the build before later ones run.
  @Override
  public SavedPaymentViewModel get() {
    return newInstance(appContextProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get());
  }

  public static SavedPaymentViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SavedPaymentViewModel_Factory(appContextProvider, mainSchedulerProvider, userRepositoryProvider);
  }

  // All the parameter types differ, so arguments in the wrong order fail to compile.
  public static SavedPaymentViewModel newInstance(Context appContext, Scheduler mainScheduler,
      UserRepository userRepository) {
    return new SavedPaymentViewModel(appContext, mainScheduler, userRepository);
  }
}
