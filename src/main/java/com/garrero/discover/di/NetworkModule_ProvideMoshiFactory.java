/*
 * A Dagger factory that supplies Moshi by resolving an ApiManager on each get and passing it to
 * the NetworkModule INSTANCE. A null result from the module becomes a NullPointerException.
 */
package com.garrero.discover.di;

import com.zalrofen.services.api.managers.ApiManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final Provider<ApiManager> apiManagerProvider;

  public NetworkModule_ProvideMoshiFactory(Provider<ApiManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public Moshi get() {
    return provideMoshi(apiManagerProvider.get());
  }

  public static NetworkModule_ProvideMoshiFactory create(
      Provider<ApiManager> apiManagerProvider) {
    return new NetworkModule_ProvideMoshiFactory(apiManagerProvider);
  }

  public static Moshi provideMoshi(ApiManager apiManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMoshi(apiManager));
  }
}
