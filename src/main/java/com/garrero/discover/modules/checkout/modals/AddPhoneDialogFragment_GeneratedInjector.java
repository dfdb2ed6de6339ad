/*
 * Declares one method that takes an AddPhoneDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.modals;

public interface AddPhoneDialogFragment_GeneratedInjector {
  void injectAddPhoneDialogFragment(AddPhoneDialogFragment addPhoneDialogFragment);
}
