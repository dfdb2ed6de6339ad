/*
 * Declares one method that takes a VerifyCVVDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.modals;

public interface VerifyCVVDialogFragment_GeneratedInjector {
  void injectVerifyCVVDialogFragment(VerifyCVVDialogFragment verifyCVVDialogFragment);
}
