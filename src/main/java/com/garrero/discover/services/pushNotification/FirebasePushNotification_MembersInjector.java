/*
 * Supplies the memoryStorage field of a FirebasePushNotification after the object exists.
 * injectMembers asks the held provider for a MemoryStorage and passes it to injectMemoryStorage,
 * which assigns it.
 */
package com.garrero.discover.services.pushNotification;

import com.garrero.discover.services.storage.MemoryStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebasePushNotification_MembersInjector implements MembersInjector<FirebasePushNotification> {
  private final Provider<MemoryStorage> memoryStorageProvider;

  public FirebasePushNotification_MembersInjector(Provider<MemoryStorage> memoryStorageProvider) {
    this.memoryStorageProvider = memoryStorageProvider;
  }

  public static MembersInjector<FirebasePushNotification> create(
      Provider<MemoryStorage> memoryStorageProvider) {
    return new FirebasePushNotification_MembersInjector(memoryStorageProvider);
  }

  @Override
  public void injectMembers(FirebasePushNotification instance) {
    // Whether every notification shares one MemoryStorage depends only on what the provider
    // returns, because this class keeps no instance of its own.
    injectMemoryStorage(instance, memoryStorageProvider.get());
  }

  public static void injectMemoryStorage(FirebasePushNotification instance,
      MemoryStorage memoryStorage) {
    instance.memoryStorage = memoryStorage;
  }
}
