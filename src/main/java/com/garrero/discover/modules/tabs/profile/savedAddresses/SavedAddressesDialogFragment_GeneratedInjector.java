/*
 * Declares one method that takes a SavedAddressesDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.tabs.profile.savedAddresses;

public interface SavedAddressesDialogFragment_GeneratedInjector {
  void injectSavedAddressesDialogFragment(
      SavedAddressesDialogFragment savedAddressesDialogFragment);
}
