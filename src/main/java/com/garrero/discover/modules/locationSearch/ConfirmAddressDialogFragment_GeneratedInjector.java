/*
 * Declares one method that takes a ConfirmAddressDialogFragment for member injection.
 */
package com.garrero.discover.modules.locationSearch;

public interface ConfirmAddressDialogFragment_GeneratedInjector {
  void injectConfirmAddressDialogFragment(
      ConfirmAddressDialogFragment confirmAddressDialogFragment);
}
