/*
 * A Dagger factory that supplies a PushNotificationRepository built from an application Context, a
 * MemoryStorage and an I/O Scheduler. The constructor, reached through create, keeps the three
 * providers. get resolves them in that order and passes the values to the static provider method,
 * which delegates to the module's INSTANCE.
 */
package com.garrero.discover.di;

import android.content.Context;

import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository;
import com.garrero.discover.services.storage.MemoryStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PushNotificationModule_ProvidePushNotificationRepositoryFactory implements Factory<PushNotificationRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public PushNotificationModule_ProvidePushNotificationRepositoryFactory(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public PushNotificationRepository get() {
    // All three providers are asked on every call; this class stores no repository, so repeated
    // get calls reach the module each time.
    return providePushNotificationRepository(appContextProvider.get(), memoryStorageProvider.get(), ioSchedulerProvider.get());
  }

  public static PushNotificationModule_ProvidePushNotificationRepositoryFactory create(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new PushNotificationModule_ProvidePushNotificationRepositoryFactory(appContextProvider, memoryStorageProvider, ioSchedulerProvider);
  }

  public static PushNotificationRepository providePushNotificationRepository(Context appContext,
      MemoryStorage memoryStorage, Scheduler ioScheduler) {
    // Callers holding the three dependencies can use this static method directly, bypassing the
    // providers; a null from the module still throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(PushNotificationModule.INSTANCE.providePushNotificationRepository(appContext, memoryStorage, ioScheduler));
  }
}
