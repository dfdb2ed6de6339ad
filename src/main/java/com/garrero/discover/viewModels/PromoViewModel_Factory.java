/*
 * Builds PromoViewModel instances from four providers: the application context, the saved state,
 * the order repository and the shopping cart repository. create wraps them, get resolves one value
 * from each per request, and newInstance calls the constructor with those values. No other state
 * is kept, so one factory can serve repeated requests.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can request a PromoViewModel through get.
 */
public final class PromoViewModel_Factory implements Factory<PromoViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  public PromoViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
  }

  /**
   * Providers are asked in constructor order: context, saved state, orders, cart. Whether two
   * calls share a repository depends on how it is bound.
   */
  @Override
  public PromoViewModel get() {
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), orderRepositoryProvider.get(), shoppingCartRepositoryProvider.get());
  }

  public static PromoViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    return new PromoViewModel_Factory(appContextProvider, savedStateHandleProvider, orderRepositoryProvider, shoppingCartRepositoryProvider);
  }

  /**
   * The order and cart repositories are different types, so swapping them here fails to compile
   * rather than silently miswiring.
   */
  public static PromoViewModel newInstance(Context appContext, SavedStateHandle savedStateHandle,
      OrderRepository orderRepository, ShoppingCartRepository shoppingCartRepository) {
    return new PromoViewModel(appContext, savedStateHandle, orderRepository, shoppingCartRepository);
  }
}
