/*
 * A Dagger factory that supplies the ApiManager from an application Context and a CookieManager.
 * get resolves both providers on each call and hands them to provideApiManager, which delegates to
 * the NetworkModule INSTANCE.
 */
package com.garrero.discover.di;

import android.content.Context;

import com.zalrofen.services.api.managers.ApiManager;
import com.zalrofen.services.api.managers.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public NetworkModule_ProvideApiManagerFactory(Provider<Context> appContextProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public ApiManager get() {
    // The CookieManager comes from its own provider, so whatever that provider returns is what
    // this ApiManager receives.
    return provideApiManager(appContextProvider.get(), cookieManagerProvider.get());
  }

  public static NetworkModule_ProvideApiManagerFactory create(
      Provider<Context> appContextProvider, Provider<CookieManager> cookieManagerProvider) {
    return new NetworkModule_ProvideApiManagerFactory(appContextProvider, cookieManagerProvider);
  }

  public static ApiManager provideApiManager(Context appContext, CookieManager cookieManager) {
    // Throws NullPointerException if the module returns null, instead of passing a null ApiManager
    // to its dependents.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiManager(appContext, cookieManager));
  }
}
