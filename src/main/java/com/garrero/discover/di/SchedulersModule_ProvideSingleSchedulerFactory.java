/*
 * Supplies the single Scheduler from SchedulersModule.INSTANCE through one shared factory object,
 * since the factory holds no state and needs no inputs.
 */
package com.garrero.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideSingleSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideSingleScheduler();
  }

  public static SchedulersModule_ProvideSingleSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideSingleScheduler() {
    // A null from the module fails here with NullPointerException instead of being passed on to
    // whatever injects the Scheduler.
    return Preconditions.checkNotNullFromProvides(SchedulersModule.INSTANCE.provideSingleScheduler());
  }

  private static final class InstanceHolder {
    private static final SchedulersModule_ProvideSingleSchedulerFactory INSTANCE = new SchedulersModule_ProvideSingleSchedulerFactory();
  }
}
