/*
 * Supplies the IO Scheduler by delegating to SchedulersModule.INSTANCE. Each get() repeats that
 * call, so whether one Scheduler is reused depends on the module, not on this factory.
 */
package com.garrero.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideIoScheduler();
  }

  public static SchedulersModule_ProvideIoSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideIoScheduler() {
    return Preconditions.checkNotNullFromProvides(SchedulersModule.INSTANCE.provideIoScheduler());
  }

  private static final class InstanceHolder {
    /**
     * Built lazily on the first create() call, when the holder class is first initialized.
     */
    private static final SchedulersModule_ProvideIoSchedulerFactory INSTANCE = new SchedulersModule_ProvideIoSchedulerFactory();
  }
}
