/*
 * Builds a LocalPreferencesRepository from an application Context, an IO Scheduler and an
 * UpdateSearchLocationAndQueryMap use case, delegating construction to UserModule.INSTANCE. The
 * factory holds one Provider per input, set once in the constructor. get() resolves all three and
 * forwards them, and the static provideLocalPreferencesRepository applies the same non-null check
 * for callers that already hold the values. No instance is cached here, so every get() produces
 * whatever the module returns for that call.
 */
package com.garrero.discover.di;

import android.content.Context;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UserModule_ProvideLocalPreferencesRepositoryFactory implements Factory<LocalPreferencesRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<UpdateSearchLocationAndQueryMap> updateSearchLocationAndQueryMapProvider;

  public UserModule_ProvideLocalPreferencesRepositoryFactory(Provider<Context> appContextProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<UpdateSearchLocationAndQueryMap> updateSearchLocationAndQueryMapProvider) {
    this.appContextProvider = appContextProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.updateSearchLocationAndQueryMapProvider = updateSearchLocationAndQueryMapProvider;
  }

  @Override
  public LocalPreferencesRepository get() {
    // The use case provider is resolved along with the others each time, so the use case is
    // obtained before the repository exists and is handed in ready-made.
    return provideLocalPreferencesRepository(appContextProvider.get(), ioSchedulerProvider.get(), updateSearchLocationAndQueryMapProvider.get());
  }

  public static UserModule_ProvideLocalPreferencesRepositoryFactory create(
      Provider<Context> appContextProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<UpdateSearchLocationAndQueryMap> updateSearchLocationAndQueryMapProvider) {
    return new UserModule_ProvideLocalPreferencesRepositoryFactory(appContextProvider, ioSchedulerProvider, updateSearchLocationAndQueryMapProvider);
  }

  public static LocalPreferencesRepository provideLocalPreferencesRepository(Context appContext,
      Scheduler ioScheduler,
      UpdateSearchLocationAndQueryMap updateSearchLocationAndQueryMapUseCase) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideLocalPreferencesRepository(appContext, ioScheduler, updateSearchLocationAndQueryMapUseCase));
  }
}
