/*
 * Creates SearchMenuUseCase objects from a single Provider of a computation Scheduler. get reads
 * the provider on each call and newInstance runs the constructor, so every call yields a new use
 * case.
 */
package com.garrero.discover.services.usecase.menu;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchMenuUseCase_Factory implements Factory<SearchMenuUseCase> {
  private final Provider<Scheduler> computationSchedulerProvider;

  public SearchMenuUseCase_Factory(Provider<Scheduler> computationSchedulerProvider) {
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  /**
   * Unlike the io-based use cases nearby, this one receives only a scheduler and no repository.
   */
  @Override
  public SearchMenuUseCase get() {
    return newInstance(computationSchedulerProvider.get());
  }

  public static SearchMenuUseCase_Factory create(
      Provider<Scheduler> computationSchedulerProvider) {
    return new SearchMenuUseCase_Factory(computationSchedulerProvider);
  }

  public static SearchMenuUseCase newInstance(Scheduler computationScheduler) {
    return new SearchMenuUseCase(computationScheduler);
  }
}
