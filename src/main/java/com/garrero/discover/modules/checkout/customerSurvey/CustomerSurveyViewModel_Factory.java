/*
 * Builds CustomerSurveyViewModel instances for Dagger. The factory keeps three providers from
 * construction, and each get() call asks every provider for a value and passes the three to
 * newInstance, which calls the view model constructor. The static create() is the way to build the
 * factory itself, while newInstance can be called on its own when the arguments are already at
 * hand.
 */
package com.garrero.discover.modules.checkout.customerSurvey;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerSurveyViewModel_Factory implements Factory<CustomerSurveyViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<Moshi> moshiProvider;

  public CustomerSurveyViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider, Provider<Moshi> moshiProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appContextProvider = appContextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CustomerSurveyViewModel get() {
    // Each call makes a new view model, and the providers are queried in constructor-argument
    // order: saved state, context, then Moshi.
    return newInstance(savedStateHandleProvider.get(), appContextProvider.get(), moshiProvider.get());
  }

  public static CustomerSurveyViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> appContextProvider,
      Provider<Moshi> moshiProvider) {
    return new CustomerSurveyViewModel_Factory(savedStateHandleProvider, appContextProvider, moshiProvider);
  }

  public static CustomerSurveyViewModel newInstance(SavedStateHandle savedStateHandle,
      Context appContext, Moshi moshi) {
    return new CustomerSurveyViewModel(savedStateHandle, appContext, moshi);
  }
}
