/*
 * A Dagger factory that supplies a CookieManager with no inputs, delegating each get to the
 * NetworkModule INSTANCE.
 */
package com.garrero.discover.di;

import com.zalrofen.services.api.managers.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
  @Override
  public CookieManager get() {
    return provideCookieManager();
  }

  public static NetworkModule_ProvideCookieManagerFactory create() {
    // Returns the one shared factory held in InstanceHolder, which the JVM creates once, on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static CookieManager provideCookieManager() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCookieManager());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideCookieManagerFactory INSTANCE = new NetworkModule_ProvideCookieManagerFactory();
  }
}
