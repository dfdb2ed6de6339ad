/*
 * Builds PoaTipViewModel instances from providers for the application context, the saved state and
 * the order repository. create stores the providers, get resolves them per request, and
 * newInstance calls the constructor with plain values.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.restaurant.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Only the three final provider fields live here, so nothing else is shared between requests.
 */
public final class PoaTipViewModel_Factory implements Factory<PoaTipViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public PoaTipViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  /**
   * Resolves all three providers in constructor order on every call and keeps none of the results.
   */
  @Override
  public PoaTipViewModel get() {
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), orderRepositoryProvider.get());
  }

  public static PoaTipViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new PoaTipViewModel_Factory(appContextProvider, savedStateHandleProvider, orderRepositoryProvider);
  }

  /**
   * The parameter order mirrors the PoaTipViewModel constructor, so changing one means changing
   * the other.
   */
  public static PoaTipViewModel newInstance(Context appContext, SavedStateHandle savedStateHandle,
      OrderRepository orderRepository) {
    return new PoaTipViewModel(appContext, savedStateHandle, orderRepository);
  }
}
