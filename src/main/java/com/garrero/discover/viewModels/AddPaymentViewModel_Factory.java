/*
 * Builds AddPaymentViewModel instances for Dagger from five providers: a Context, a
 * SavedStateHandle, a UserRepository, an OrderRepository and a ShoppingCartRepository. The
 * constructor and the static create both just store the providers, so nothing is resolved until
 * get(). get() pulls one value from each provider and hands them to newInstance, which calls the
 * view model constructor with the same arguments in the same order.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPaymentViewModel_Factory implements Factory<AddPaymentViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  public AddPaymentViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
  }

  @Override
  public AddPaymentViewModel get() {
    // Each call builds a new view model and queries all five providers again, left to right; if
    // any provider throws, no view model is made.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), userRepositoryProvider.get(), orderRepositoryProvider.get(), shoppingCartRepositoryProvider.get());
  }

  public static AddPaymentViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    return new AddPaymentViewModel_Factory(appContextProvider, savedStateHandleProvider, userRepositoryProvider, orderRepositoryProvider, shoppingCartRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold the five dependencies and need no providers;
   * it does no checks of its own, so a null argument reaches the constructor unchanged.
   */
  public static AddPaymentViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, UserRepository userRepository,
      OrderRepository orderRepository, ShoppingCartRepository shoppingCartRepository) {
    return new AddPaymentViewModel(appContext, savedStateHandle, userRepository, orderRepository, shoppingCartRepository);
  }
}
