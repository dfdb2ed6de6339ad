/*
 * Declares one method that takes an EditNameDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.modals;

public interface EditNameDialogFragment_GeneratedInjector {
  void injectEditNameDialogFragment(EditNameDialogFragment editNameDialogFragment);
}
