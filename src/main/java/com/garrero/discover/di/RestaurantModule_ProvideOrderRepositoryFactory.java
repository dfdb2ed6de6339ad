/*
 * A Dagger factory that supplies an OrderRepository from four inputs: an I/O Scheduler, a
 * MemoryStorage, a RestaurantInterface and an ApiManager. create wraps the four providers in a new
 * factory. Each get resolves them and hands the values to provideOrderRepository, which delegates
 * to the RestaurantModule INSTANCE.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import com.zalrofen.services.api.managers.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RestaurantModule_ProvideOrderRepositoryFactory implements Factory<OrderRepository> {
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<RestaurantInterface> restaurantInterfaceProvider;

  private final Provider<ApiManager> apiManagerProvider;

  public RestaurantModule_ProvideOrderRepositoryFactory(
      Provider<Scheduler> ioSchedulerProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<RestaurantInterface> restaurantInterfaceProvider,
      Provider<ApiManager> apiManagerProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.restaurantInterfaceProvider = restaurantInterfaceProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public OrderRepository get() {
    // Providers are resolved in argument order, scheduler first, and every call resolves them
    // again; the RestaurantInterface value comes from its own provider, such as the one the
    // RestaurantInterface factory supplies.
    return provideOrderRepository(ioSchedulerProvider.get(), memoryStorageProvider.get(), restaurantInterfaceProvider.get(), apiManagerProvider.get());
  }

  public static RestaurantModule_ProvideOrderRepositoryFactory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<RestaurantInterface> restaurantInterfaceProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new RestaurantModule_ProvideOrderRepositoryFactory(ioSchedulerProvider, memoryStorageProvider, restaurantInterfaceProvider, apiManagerProvider);
  }

  public static OrderRepository provideOrderRepository(Scheduler ioScheduler,
      MemoryStorage memoryStorage, RestaurantInterface restaurantInterface,
      ApiManager apiManager) {
    // The argument order here, with the scheduler first, must match the module method's signature;
    // the result goes through Preconditions, so a null becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RestaurantModule.INSTANCE.provideOrderRepository(ioScheduler, memoryStorage, restaurantInterface, apiManager));
  }
}
