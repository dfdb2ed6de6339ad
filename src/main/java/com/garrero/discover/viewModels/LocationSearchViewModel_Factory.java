/*
 * Builds LocationSearchViewModel from five Providers that the constructor or create() stores. Each
 * get() call pulls one value from every Provider and passes them to newInstance, which callers can
 * also use directly when they already hold the arguments.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSearchViewModel_Factory implements Factory<LocationSearchViewModel> {
  /**
   * The factory holds Providers rather than values, so each get() resolves its dependencies at
   * call time; whether that yields new or shared objects depends on how each Provider is bound.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  public LocationSearchViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.schedulersProvider = schedulersProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
  }

  @Override
  public LocationSearchViewModel get() {
    // Argument order must follow newInstance's parameter list. Providers are read left to right,
    // so a Provider that throws stops construction before the later ones run.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), schedulersProvider.get(), userRepositoryProvider.get(), localPreferencesRepositoryProvider.get());
  }

  /**
   * Does the same job as the constructor, as a static entry point for the code that wires the
   * graph.
   */
  public static LocationSearchViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider) {
    return new LocationSearchViewModel_Factory(appContextProvider, savedStateHandleProvider, schedulersProvider, userRepositoryProvider, localPreferencesRepositoryProvider);
  }

  /**
   * Does no null checking; whatever is passed in goes straight to the view model's constructor.
   */
  public static LocationSearchViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, SchedulersProvider schedulers,
      UserRepository userRepository, LocalPreferencesRepository localPreferencesRepository) {
    return new LocationSearchViewModel(appContext, savedStateHandle, schedulers, userRepository, localPreferencesRepository);
  }
}
