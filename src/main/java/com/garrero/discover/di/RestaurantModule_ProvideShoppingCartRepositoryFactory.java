/*
 * A Dagger factory that supplies a ShoppingCartRepository from an I/O Scheduler and a
 * MemoryStorage. The constructor, reached through create, keeps the two providers, and each get
 * resolves both and passes them, scheduler first, to the static provider method.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.storage.MemoryStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RestaurantModule_ProvideShoppingCartRepositoryFactory implements Factory<ShoppingCartRepository> {
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  public RestaurantModule_ProvideShoppingCartRepositoryFactory(
      Provider<Scheduler> ioSchedulerProvider, Provider<MemoryStorage> memoryStorageProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.memoryStorageProvider = memoryStorageProvider;
  }

  @Override
  public ShoppingCartRepository get() {
    return provideShoppingCartRepository(ioSchedulerProvider.get(), memoryStorageProvider.get());
  }

  public static RestaurantModule_ProvideShoppingCartRepositoryFactory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<MemoryStorage> memoryStorageProvider) {
    return new RestaurantModule_ProvideShoppingCartRepositoryFactory(ioSchedulerProvider, memoryStorageProvider);
  }

  public static ShoppingCartRepository provideShoppingCartRepository(Scheduler ioScheduler,
      MemoryStorage memoryStorage) {
    // Delegates to the RestaurantModule INSTANCE and throws NullPointerException if it returns
    // null.
    return Preconditions.checkNotNullFromProvides(RestaurantModule.INSTANCE.provideShoppingCartRepository(ioScheduler, memoryStorage));
  }
}
