/*
 * Constructs GetMarketingModalModelUseCase from a UserRepository, a Context and a computation
 * Scheduler, each reached through a Provider. The component calls create once to hold the
 * providers. Each get then resolves all three and forwards them to newInstance, which calls the
 * constructor, so the factory keeps no instance between calls.
 */
package com.garrero.discover.services.usecase.promo;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMarketingModalModelUseCase_Factory implements Factory<GetMarketingModalModelUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Context> appContextProvider;

  /**
   * This use case is given the computation scheduler, not the io scheduler that several sibling
   * use cases receive.
   */
  private final Provider<Scheduler> computationSchedulerProvider;

  public GetMarketingModalModelUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> appContextProvider, Provider<Scheduler> computationSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public GetMarketingModalModelUseCase get() {
    // A new use case is built on every call; arguments resolve in the order user repository,
    // context, scheduler.
    return newInstance(userRepositoryProvider.get(), appContextProvider.get(), computationSchedulerProvider.get());
  }

  public static GetMarketingModalModelUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Context> appContextProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    return new GetMarketingModalModelUseCase_Factory(userRepositoryProvider, appContextProvider, computationSchedulerProvider);
  }

  public static GetMarketingModalModelUseCase newInstance(UserRepository userRepository,
      Context appContext, Scheduler computationScheduler) {
    return new GetMarketingModalModelUseCase(userRepository, appContext, computationScheduler);
  }
}
