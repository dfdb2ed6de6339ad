/*
 * Holds static setters that the activity component calls to write each dependency straight into
 * SplashActivity's fields. Because they assign the fields directly, those fields must be visible
 * to this package.
 */
package com.garrero.discover.application;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import io.reactivex.Scheduler;

/** Writes SplashActivity's injected fields, as the generated component asks. */
public final class SplashActivity_MembersInjector {
  /**
   * Private so the class is never instantiated; it only offers static setters.
   */
  private SplashActivity_MembersInjector() {
  }

  /**
   * Assigns without any check, so a null argument leaves the field null.
   */
  public static void injectLocalPreferencesRepository(SplashActivity instance, LocalPreferencesRepository localPreferencesRepository) {
    instance.localPreferencesRepository = localPreferencesRepository;
  }

  public static void injectMemoryStorage(SplashActivity instance, MemoryStorage memoryStorage) {
    instance.memoryStorage = memoryStorage;
  }

  public static void injectSearchRepository(SplashActivity instance, SearchRepository searchRepository) {
    instance.searchRepository = searchRepository;
  }

  public static void injectUserRepository(SplashActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Both scheduler setters take the same type; the component decides which scheduler goes to main
   * and which to io.
   */
  public static void injectMainScheduler(SplashActivity instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectIoScheduler(SplashActivity instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }
}
