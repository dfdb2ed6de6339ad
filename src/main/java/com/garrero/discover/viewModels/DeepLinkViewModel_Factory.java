/*
 * Builds DeepLinkViewModel instances from two providers, one for the context and one for
 * DeepLinkUtil. get() reads both and passes them to newInstance, create() wraps them in a new
 * factory, and newInstance builds a view model from values already resolved.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.deepLinks.DeepLinkUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkViewModel_Factory implements Factory<DeepLinkViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeepLinkUtil> deepLinkUtilProvider;

  public DeepLinkViewModel_Factory(Provider<Context> appContextProvider,
      Provider<DeepLinkUtil> deepLinkUtilProvider) {
    this.appContextProvider = appContextProvider;
    this.deepLinkUtilProvider = deepLinkUtilProvider;
  }

  @Override
  public DeepLinkViewModel get() {
    // Both providers are read on every call, context first, so each call returns a new view model.
    return newInstance(appContextProvider.get(), deepLinkUtilProvider.get());
  }

  public static DeepLinkViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<DeepLinkUtil> deepLinkUtilProvider) {
    return new DeepLinkViewModel_Factory(appContextProvider, deepLinkUtilProvider);
  }

  public static DeepLinkViewModel newInstance(Context appContext, DeepLinkUtil deepLinkUtil) {
    return new DeepLinkViewModel(appContext, deepLinkUtil);
  }
}
