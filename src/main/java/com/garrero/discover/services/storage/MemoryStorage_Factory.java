/*
 * Makes a MemoryStorage from a Context: get reads the Context provider, and newInstance passes
 * that value to the MemoryStorage constructor.
 */
package com.garrero.discover.services.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryStorage_Factory implements Factory<MemoryStorage> {
  private final Provider<Context> appContextProvider;

  public MemoryStorage_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MemoryStorage get() {
    // A new MemoryStorage is constructed on every get call, and this factory caches nothing.
    return newInstance(appContextProvider.get());
  }

  public static MemoryStorage_Factory create(Provider<Context> appContextProvider) {
    return new MemoryStorage_Factory(appContextProvider);
  }

  public static MemoryStorage newInstance(Context appContext) {
    return new MemoryStorage(appContext);
  }
}
