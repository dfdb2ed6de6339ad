/*
 * Builds LegalViewModel instances from one stored provider of the application Context. get reads
 * that provider on each call and passes the context to newInstance, which calls the constructor.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalViewModel_Factory implements Factory<LegalViewModel> {
  private final Provider<Context> appContextProvider;

  public LegalViewModel_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LegalViewModel get() {
    // A new LegalViewModel is returned on every call.
    return newInstance(appContextProvider.get());
  }

  public static LegalViewModel_Factory create(Provider<Context> appContextProvider) {
    return new LegalViewModel_Factory(appContextProvider);
  }

  public static LegalViewModel newInstance(Context appContext) {
    return new LegalViewModel(appContext);
  }
}
