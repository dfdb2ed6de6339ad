/*
 * Implements Dagger's MembersInjector for SavedAddressesDialogFragment, filling four fields from
 * four providers. The constructor and create only store the providers, and nothing is fetched
 * until injectMembers runs. Each injectMembers call invokes get() once on every provider in a
 * fixed order: first the app context via BaseDialogFragment_MembersInjector, then memory storage,
 * local preferences and the user repository. Each static inject method is a single field
 * assignment, so it can also be used on its own.
 */
package com.garrero.discover.modules.tabs.profile.savedAddresses;

import android.content.Context;

import com.garrero.discover.services.navigation.BaseDialogFragment_MembersInjector;
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.storage.MemoryStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedAddressesDialogFragment_MembersInjector implements MembersInjector<SavedAddressesDialogFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SavedAddressesDialogFragment_MembersInjector(Provider<Context> appContextProvider,
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SavedAddressesDialogFragment> create(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Equivalent to the constructor, but the result is typed as the MembersInjector interface.
    return new SavedAddressesDialogFragment_MembersInjector(appContextProvider, memoryStorageProvider, localPreferencesRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(SavedAddressesDialogFragment instance) {
    // The base-class field comes first. If any provider's get() throws, the fields after it stay
    // unset. For example, a failure in the local preferences provider leaves the context and
    // memory storage set but userRepository empty.
    BaseDialogFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectMemoryStorage(instance, memoryStorageProvider.get());
    injectLocalPreferencesRepository(instance, localPreferencesRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Stores the argument directly with no check, so passing null leaves the field null.
   */
  public static void injectMemoryStorage(SavedAddressesDialogFragment instance,
      MemoryStorage memoryStorage) {
    instance.memoryStorage = memoryStorage;
  }

  /**
   * Plain assignment like the other inject methods; nothing here checks the order in which they
   * are called.
   */
  public static void injectLocalPreferencesRepository(SavedAddressesDialogFragment instance,
      LocalPreferencesRepository localPreferencesRepository) {
    instance.localPreferencesRepository = localPreferencesRepository;
  }

  /**
   * The last step of injectMembers. Like its siblings, it overwrites any value the field already
   * held.
   */
  public static void injectUserRepository(SavedAddressesDialogFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
