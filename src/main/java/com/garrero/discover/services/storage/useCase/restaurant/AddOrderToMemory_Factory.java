/*
 * Builds AddOrderToMemory objects: get fetches a MemoryStorage from the provider, and newInstance
 * hands it to the constructor.
 */
package com.garrero.discover.services.storage.useCase.restaurant;

import com.garrero.discover.services.storage.MemoryStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOrderToMemory_Factory implements Factory<AddOrderToMemory> {
  private final Provider<MemoryStorage> memoryStorageProvider;

  public AddOrderToMemory_Factory(Provider<MemoryStorage> memoryStorageProvider) {
    this.memoryStorageProvider = memoryStorageProvider;
  }

  @Override
  public AddOrderToMemory get() {
    // Each call makes a new AddOrderToMemory, so two of them share a MemoryStorage only if the
    // provider returns the same one.
    return newInstance(memoryStorageProvider.get());
  }

  public static AddOrderToMemory_Factory create(Provider<MemoryStorage> memoryStorageProvider) {
    return new AddOrderToMemory_Factory(memoryStorageProvider);
  }

  public static AddOrderToMemory newInstance(MemoryStorage memoryStorage) {
    return new AddOrderToMemory(memoryStorage);
  }
}
