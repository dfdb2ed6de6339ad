/*
 * Builds MarketingModalViewModel from one SavedStateHandle Provider, which the constructor or
 * create() stores; get() reads it on each call and passes it to newInstance.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingModalViewModel_Factory implements Factory<MarketingModalViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MarketingModalViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MarketingModalViewModel get() {
    // A new view model is built on each call, and the handle comes from whatever the Provider is
    // bound to.
    return newInstance(savedStateHandleProvider.get());
  }

  public static MarketingModalViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MarketingModalViewModel_Factory(savedStateHandleProvider);
  }

  public static MarketingModalViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MarketingModalViewModel(savedStateHandle);
  }
}
