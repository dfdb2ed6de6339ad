/*
 * Declares one method that takes an AuthVerificationDialogFragment for member injection.
 */
package com.garrero.discover.modules.authentication.verification;

public interface AuthVerificationDialogFragment_GeneratedInjector {
  void injectAuthVerificationDialogFragment(
      AuthVerificationDialogFragment authVerificationDialogFragment);
}
