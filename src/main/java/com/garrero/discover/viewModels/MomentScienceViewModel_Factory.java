/*
 * Creates MomentScienceViewModel instances for Dagger from four providers: saved state, the app
 * context, a ThirdPartyRepository and a UserRepository. The constructor and create only store the
 * providers. Each get() call pulls one value from every provider, in constructor order, and passes
 * them to newInstance, which calls the view model constructor.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.thirdparties.ThirdPartyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MomentScienceViewModel_Factory implements Factory<MomentScienceViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ThirdPartyRepository> thirdPartyRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MomentScienceViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider,
      Provider<ThirdPartyRepository> thirdPartyRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appContextProvider = appContextProvider;
    this.thirdPartyRepositoryProvider = thirdPartyRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MomentScienceViewModel get() {
    // The providers are queried on every call, so a dependency is shared or new according to its
    // own provider's scoping. This factory never caches the view model.
    return newInstance(savedStateHandleProvider.get(), appContextProvider.get(), thirdPartyRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static MomentScienceViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider,
      Provider<ThirdPartyRepository> thirdPartyRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MomentScienceViewModel_Factory(savedStateHandleProvider, appContextProvider, thirdPartyRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Bypasses the providers. The arguments reach the constructor in the same order that get()
   * supplies them.
   */
  public static MomentScienceViewModel newInstance(SavedStateHandle savedStateHandle,
      Context appContext, ThirdPartyRepository thirdPartyRepository, UserRepository userRepository) {
    return new MomentScienceViewModel(savedStateHandle, appContext, thirdPartyRepository, userRepository);
  }
}
