/*
 * Supplies the main Scheduler from SchedulersModule.INSTANCE and rejects a null result. It offers
 * both a Factory instance for the graph and a static method for direct calls.
 */
package com.garrero.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideMainScheduler();
  }

  public static SchedulersModule_ProvideMainSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideMainScheduler() {
    return Preconditions.checkNotNullFromProvides(SchedulersModule.INSTANCE.provideMainScheduler());
  }

  private static final class InstanceHolder {
    /**
     * Class initialization of the holder makes this single instance lazy and thread-safe without
     * locking.
     */
    private static final SchedulersModule_ProvideMainSchedulerFactory INSTANCE = new SchedulersModule_ProvideMainSchedulerFactory();
  }
}
