/*
 * Builds WebviewViewModel for Dagger from a single saved-state provider: get() reads it once per
 * call and passes the value to newInstance.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebviewViewModel_Factory implements Factory<WebviewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WebviewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WebviewViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static WebviewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // A new factory per call, around the given provider.
    return new WebviewViewModel_Factory(savedStateHandleProvider);
  }

  // Static path for callers that already hold a SavedStateHandle; it only calls the view model's
  // constructor.
  public static WebviewViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new WebviewViewModel(savedStateHandle);
  }
}
