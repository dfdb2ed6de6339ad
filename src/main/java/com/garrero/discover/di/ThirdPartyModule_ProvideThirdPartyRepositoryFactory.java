/*
 * Builds a ThirdPartyRepository from a ThirdPartyInterface and an IO Scheduler by way of
 * ThirdPartyModule.INSTANCE. Both inputs come from Providers kept since construction and are read
 * afresh on every get(). A null repository from the module is rejected before it is returned.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.api.interfaces.ThirdPartyInterface;
import com.garrero.discover.services.repository.thirdparties.ThirdPartyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ThirdPartyModule_ProvideThirdPartyRepositoryFactory implements Factory<ThirdPartyRepository> {
  private final Provider<ThirdPartyInterface> thirdPartyInterfaceProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public ThirdPartyModule_ProvideThirdPartyRepositoryFactory(
      Provider<ThirdPartyInterface> thirdPartyInterfaceProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.thirdPartyInterfaceProvider = thirdPartyInterfaceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public ThirdPartyRepository get() {
    // Each call asks both providers again, the interface first and then the scheduler. This
    // factory keeps no instance between calls.
    return provideThirdPartyRepository(thirdPartyInterfaceProvider.get(), ioSchedulerProvider.get());
  }

  public static ThirdPartyModule_ProvideThirdPartyRepositoryFactory create(
      Provider<ThirdPartyInterface> thirdPartyInterfaceProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    // create() returns a new factory each time, unlike the stateless scheduler factories that
    // share a single holder instance.
    return new ThirdPartyModule_ProvideThirdPartyRepositoryFactory(thirdPartyInterfaceProvider, ioSchedulerProvider);
  }

  public static ThirdPartyRepository provideThirdPartyRepository(
      ThirdPartyInterface thirdPartyInterface, Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(ThirdPartyModule.INSTANCE.provideThirdPartyRepository(thirdPartyInterface, ioScheduler));
  }
}
