/*
 * Sets MainActivity's memoryStorage field from a stored provider. Each time injectMembers runs, it
 * asks the provider for a MemoryStorage and passes it to the static injectMemoryStorage, which
 * assigns the field directly.
 */
package com.garrero.discover.modules.main;

import com.garrero.discover.services.storage.MemoryStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MemoryStorage> memoryStorageProvider;

  public MainActivity_MembersInjector(Provider<MemoryStorage> memoryStorageProvider) {
    this.memoryStorageProvider = memoryStorageProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MemoryStorage> memoryStorageProvider) {
    return new MainActivity_MembersInjector(memoryStorageProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMemoryStorage(instance, memoryStorageProvider.get());
  }

  /**
   * A plain assignment with no null check, replacing any previous value of the field.
   */
  public static void injectMemoryStorage(MainActivity instance, MemoryStorage memoryStorage) {
    instance.memoryStorage = memoryStorage;
  }
}
