/*
 * Builds OtherTipViewModel instances from three providers: the context, the saved state and the
 * shopping cart repository. create wraps the providers, get resolves one value from each per call,
 * and newInstance runs the constructor with the resolved values.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only final provider fields, so it carries no per-request state.
 */
public final class OtherTipViewModel_Factory implements Factory<OtherTipViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  public OtherTipViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
  }

  /**
   * Each call pulls values from all three providers in constructor order. Whether calls share a
   * value depends on how each provider is bound.
   */
  @Override
  public OtherTipViewModel get() {
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), shoppingCartRepositoryProvider.get());
  }

  public static OtherTipViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    return new OtherTipViewModel_Factory(appContextProvider, savedStateHandleProvider, shoppingCartRepositoryProvider);
  }

  /**
   * Takes ready values, so callers outside injection can build the view model without providers.
   */
  public static OtherTipViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, ShoppingCartRepository shoppingCartRepository) {
    return new OtherTipViewModel(appContext, savedStateHandle, shoppingCartRepository);
  }
}
