/*
 * Builds SchedulersProvider objects from five Scheduler providers, one each for io, computation,
 * new thread, main and single work. create holds the five providers. get resolves them and
 * newInstance passes them to the SchedulersProvider constructor in the same order. Because every
 * parameter has the same type, each scheduler's role is fixed only by its position.
 */
package com.garrero.discover.services.utils;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SchedulersProvider_Factory implements Factory<SchedulersProvider> {
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Scheduler> newThreadSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> singleSchedulerProvider;

  /**
   * All five parameters are Provider<Scheduler>, so swapping two of them still compiles but gives
   * SchedulersProvider the wrong scheduler for a role.
   */
  public SchedulersProvider_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> newThreadSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> singleSchedulerProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.newThreadSchedulerProvider = newThreadSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.singleSchedulerProvider = singleSchedulerProvider;
  }

  @Override
  public SchedulersProvider get() {
    // Each call builds a new SchedulersProvider; the providers are resolved io, computation, new
    // thread, main, then single.
    return newInstance(ioSchedulerProvider.get(), computationSchedulerProvider.get(), newThreadSchedulerProvider.get(), mainSchedulerProvider.get(), singleSchedulerProvider.get());
  }

  public static SchedulersProvider_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> newThreadSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> singleSchedulerProvider) {
    return new SchedulersProvider_Factory(ioSchedulerProvider, computationSchedulerProvider, newThreadSchedulerProvider, mainSchedulerProvider, singleSchedulerProvider);
  }

  /**
   * The argument order here must match both get and the SchedulersProvider constructor, because
   * the compiler cannot tell the schedulers apart.
   */
  public static SchedulersProvider newInstance(Scheduler ioScheduler,
      Scheduler computationScheduler, Scheduler newThreadScheduler, Scheduler mainScheduler,
      Scheduler singleScheduler) {
    return new SchedulersProvider(ioScheduler, computationScheduler, newThreadScheduler, mainScheduler, singleScheduler);
  }
}
