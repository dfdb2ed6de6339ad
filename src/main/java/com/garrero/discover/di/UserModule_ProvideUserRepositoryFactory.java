/*
 * Builds a UserRepository from an application Context, MemoryStorage, CustomerInterface,
 * ApiManager, CookieManager and IO Scheduler by passing them to UserModule.INSTANCE. Each input
 * has its own Provider, fixed in the constructor and resolved afresh on every get(). The factory
 * therefore keeps no repository between calls, and any sharing is decided by the providers or the
 * module. The static provideUserRepository runs the same module call and null check for callers
 * that already hold all six values.
 */
package com.garrero.discover.di;

import android.content.Context;

import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import com.zalrofen.services.api.managers.ApiManager;
import com.zalrofen.services.api.managers.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UserModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<CustomerInterface> customerInterfaceProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * The Provider arguments are stored unchecked, so a null Provider only fails when get()
   * dereferences it.
   */
  public UserModule_ProvideUserRepositoryFactory(Provider<Context> appContextProvider,
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<CustomerInterface> customerInterfaceProvider,
      Provider<ApiManager> apiManagerProvider, Provider<CookieManager> cookieManagerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.customerInterfaceProvider = customerInterfaceProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public UserRepository get() {
    // Providers are read left to right in the module method's parameter order, so an exception
    // from an earlier provider stops the later ones from being resolved.
    return provideUserRepository(appContextProvider.get(), memoryStorageProvider.get(), customerInterfaceProvider.get(), apiManagerProvider.get(), cookieManagerProvider.get(), ioSchedulerProvider.get());
  }

  public static UserModule_ProvideUserRepositoryFactory create(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<CustomerInterface> customerInterfaceProvider,
      Provider<ApiManager> apiManagerProvider, Provider<CookieManager> cookieManagerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new UserModule_ProvideUserRepositoryFactory(appContextProvider, memoryStorageProvider, customerInterfaceProvider, apiManagerProvider, cookieManagerProvider, ioSchedulerProvider);
  }

  public static UserRepository provideUserRepository(Context appContext,
      MemoryStorage memoryStorage, CustomerInterface customerInterface, ApiManager apiManager,
      CookieManager cookieManager, Scheduler ioScheduler) {
    // A null repository from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserRepository(appContext, memoryStorage, customerInterface, apiManager, cookieManager, ioScheduler));
  }
}
