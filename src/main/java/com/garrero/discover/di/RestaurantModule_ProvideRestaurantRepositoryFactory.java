/*
 * A Dagger factory that supplies a RestaurantRepository from five inputs: Context, MemoryStorage,
 * RestaurantInterface, ApiManager and an I/O Scheduler. create or the constructor keep one
 * provider per input. get resolves them in that order and passes them to
 * provideRestaurantRepository, which delegates to the RestaurantModule INSTANCE.
 */
package com.garrero.discover.di;

import android.content.Context;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import com.zalrofen.services.api.managers.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RestaurantModule_ProvideRestaurantRepositoryFactory implements Factory<RestaurantRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<RestaurantInterface> restaurantInterfaceProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public RestaurantModule_ProvideRestaurantRepositoryFactory(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<RestaurantInterface> restaurantInterfaceProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.restaurantInterfaceProvider = restaurantInterfaceProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public RestaurantRepository get() {
    // Each of the five providers is asked on every call, and no repository is stored. Unlike the
    // order repository factory, the Context comes first and the scheduler last.
    return provideRestaurantRepository(appContextProvider.get(), memoryStorageProvider.get(), restaurantInterfaceProvider.get(), apiManagerProvider.get(), ioSchedulerProvider.get());
  }

  public static RestaurantModule_ProvideRestaurantRepositoryFactory create(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<RestaurantInterface> restaurantInterfaceProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new RestaurantModule_ProvideRestaurantRepositoryFactory(appContextProvider, memoryStorageProvider, restaurantInterfaceProvider, apiManagerProvider, ioSchedulerProvider);
  }

  public static RestaurantRepository provideRestaurantRepository(Context appContext,
      MemoryStorage memoryStorage, RestaurantInterface restaurantInterface, ApiManager apiManager,
      Scheduler ioScheduler) {
    // Callers holding the five values can use this static method directly; Preconditions rejects a
    // null module result with NullPointerException rather than returning it.
    return Preconditions.checkNotNullFromProvides(RestaurantModule.INSTANCE.provideRestaurantRepository(appContext, memoryStorage, restaurantInterface, apiManager, ioScheduler));
  }
}
