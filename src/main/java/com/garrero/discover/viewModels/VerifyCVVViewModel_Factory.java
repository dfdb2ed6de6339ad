/*
 * Builds VerifyCVVViewModel for Dagger from three providers: app context, saved state and shopping
 * cart repository. The constructor stores them, get() reads each once and hands the values to
 * newInstance, and create() wraps a set of providers in a new factory.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerifyCVVViewModel_Factory implements Factory<VerifyCVVViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  public VerifyCVVViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
  }

  @Override
  public VerifyCVVViewModel get() {
    // A fresh view model per call; the providers decide whether the context, state and repository
    // objects are shared.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), shoppingCartRepositoryProvider.get());
  }

  public static VerifyCVVViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider) {
    return new VerifyCVVViewModel_Factory(appContextProvider, savedStateHandleProvider, shoppingCartRepositoryProvider);
  }

  // Argument order is context, saved state, repository, matching VerifyCVVViewModel's constructor;
  // distinct types turn a swap into a compile error.
  public static VerifyCVVViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, ShoppingCartRepository shoppingCartRepository) {
    return new VerifyCVVViewModel(appContext, savedStateHandle, shoppingCartRepository);
  }
}
