/*
 * Fills the injected fields of an ItemExpiredDialogFragment. injectMembers takes an app Context
 * and a MemoryStorage from the providers stored at construction. It passes the Context to
 * BaseDialogFragment_MembersInjector.injectAppContext and assigns the MemoryStorage straight to
 * the fragment's memoryStorage field.
 */
package com.garrero.discover.modules.checkout.itemExpiredDialog;

import android.content.Context;

import com.garrero.discover.services.navigation.BaseDialogFragment_MembersInjector;
import com.garrero.discover.services.storage.MemoryStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemExpiredDialogFragment_MembersInjector implements MembersInjector<ItemExpiredDialogFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  public ItemExpiredDialogFragment_MembersInjector(Provider<Context> appContextProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    this.appContextProvider = appContextProvider;
    this.memoryStorageProvider = memoryStorageProvider;
  }

  public static MembersInjector<ItemExpiredDialogFragment> create(
      Provider<Context> appContextProvider, Provider<MemoryStorage> memoryStorageProvider) {
    return new ItemExpiredDialogFragment_MembersInjector(appContextProvider, memoryStorageProvider);
  }

  @Override
  public void injectMembers(ItemExpiredDialogFragment instance) {
    // The base-class field is set before the subclass's own field, and every call to injectMembers
    // asks both providers again.
    BaseDialogFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectMemoryStorage(instance, memoryStorageProvider.get());
  }

  /**
   * Assigns the field directly with no null check, replacing any earlier value.
   */
  public static void injectMemoryStorage(ItemExpiredDialogFragment instance,
      MemoryStorage memoryStorage) {
    instance.memoryStorage = memoryStorage;
  }
}
