/*
 * Supplies the new-thread Scheduler from SchedulersModule.INSTANCE. get() and the static
 * provideNewThreadScheduler() share one result path, so either entry point enforces the non-null
 * check.
 */
package com.garrero.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideNewThreadSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideNewThreadScheduler();
  }

  public static SchedulersModule_ProvideNewThreadSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideNewThreadScheduler() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SchedulersModule.INSTANCE.provideNewThreadScheduler());
  }

  private static final class InstanceHolder {
    private static final SchedulersModule_ProvideNewThreadSchedulerFactory INSTANCE = new SchedulersModule_ProvideNewThreadSchedulerFactory();
  }
}
