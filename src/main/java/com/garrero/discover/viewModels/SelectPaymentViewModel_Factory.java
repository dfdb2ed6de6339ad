/*
 * Builds SelectPaymentViewModel for Dagger from five providers. The constructor only stores them;
 * each get() pulls one value from every provider and passes them to newInstance, which calls the
 * view model's constructor. create() is the static way to wrap a set of providers in a new
 * factory.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectPaymentViewModel_Factory implements Factory<SelectPaymentViewModel> {
  // Providers are kept instead of values so every get() asks again; whether that yields a fresh or
  // shared object depends on each binding's scope.
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SelectPaymentViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SelectPaymentViewModel get() {
    // Values are fetched in newInstance's parameter order: context, saved state, scheduler, cart
    // repository, user repository; the distinct types make any misalignment a compile error.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), mainSchedulerProvider.get(), shoppingCartRepositoryProvider.get(), userRepositoryProvider.get());
  }

  // Returns a new factory on each call; nothing is cached.
  public static SelectPaymentViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SelectPaymentViewModel_Factory(appContextProvider, savedStateHandleProvider, mainSchedulerProvider, shoppingCartRepositoryProvider, userRepositoryProvider);
  }

  // Usable directly with ready values, skipping the providers; every get() ends here.
  public static SelectPaymentViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, Scheduler mainScheduler,
      ShoppingCartRepository shoppingCartRepository, UserRepository userRepository) {
    return new SelectPaymentViewModel(appContext, savedStateHandle, mainScheduler, shoppingCartRepository, userRepository);
  }
}
