/*
 * Builds UpdatePhoneViewModel for Dagger from four providers. The constructor stores them; get()
 * reads each once and forwards the values to newInstance, which runs the view model's constructor.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePhoneViewModel_Factory implements Factory<UpdatePhoneViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Context> appContextProvider;

  // Parameter order here (saved state, user repository, scheduler, context) follows
  // UpdatePhoneViewModel's constructor and differs from SelectPaymentViewModel_Factory, which puts
  // the context first.
  public UpdatePhoneViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Context> appContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UpdatePhoneViewModel get() {
    // Each provider's get() runs on every call, so two view models may receive different objects
    // unless a binding is scoped.
    return newInstance(savedStateHandleProvider.get(), userRepositoryProvider.get(), mainSchedulerProvider.get(), appContextProvider.get());
  }

  public static UpdatePhoneViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Context> appContextProvider) {
    return new UpdatePhoneViewModel_Factory(savedStateHandleProvider, userRepositoryProvider, mainSchedulerProvider, appContextProvider);
  }

  // Static so the view model can be built from ready values without providers.
  public static UpdatePhoneViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository userRepository, Scheduler mainScheduler, Context appContext) {
    return new UpdatePhoneViewModel(savedStateHandle, userRepository, mainScheduler, appContext);
  }
}
