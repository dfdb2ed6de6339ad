/*
 * Builds a SearchRepository from an application Context, a MemoryStorage and an IO Scheduler,
 * passing them to SearchModule.INSTANCE. Each input is resolved through its Provider at every
 * get() call. The three providers are fixed at construction, so one factory always draws from the
 * same sources. Whether the repository or its inputs are shared is decided by those providers and
 * the module.
 */
package com.garrero.discover.di;

import android.content.Context;

import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.storage.MemoryStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public SearchModule_ProvideSearchRepositoryFactory(Provider<Context> appContextProvider,
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public SearchRepository get() {
    // The three providers are queried in argument order on each call, and nothing is cached here.
    return provideSearchRepository(appContextProvider.get(), memoryStorageProvider.get(), ioSchedulerProvider.get());
  }

  public static SearchModule_ProvideSearchRepositoryFactory create(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new SearchModule_ProvideSearchRepositoryFactory(appContextProvider, memoryStorageProvider, ioSchedulerProvider);
  }

  public static SearchRepository provideSearchRepository(Context appContext,
      MemoryStorage memoryStorage, Scheduler ioScheduler) {
    // A null repository throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchRepository(
        appContext, memoryStorage, ioScheduler));
  }
}
