/*
 * Supplies the computation Scheduler by delegating to the shared SchedulersModule instance, and
 * create() hands out one stateless factory object that needs no inputs.
 */
package com.garrero.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  public static SchedulersModule_ProvideComputationSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideComputationScheduler() {
    // A null result from the module throws NullPointerException here instead of being passed on to
    // callers.
    return Preconditions.checkNotNullFromProvides(SchedulersModule.INSTANCE.provideComputationScheduler());
  }

  private static final class InstanceHolder {
    private static final SchedulersModule_ProvideComputationSchedulerFactory INSTANCE = new SchedulersModule_ProvideComputationSchedulerFactory();
  }
}
