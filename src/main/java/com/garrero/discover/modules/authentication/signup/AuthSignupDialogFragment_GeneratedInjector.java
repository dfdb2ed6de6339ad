/*
 * Declares one method that takes an AuthSignupDialogFragment for member injection.
 */
package com.garrero.discover.modules.authentication.signup;

public interface AuthSignupDialogFragment_GeneratedInjector {
  void injectAuthSignupDialogFragment(AuthSignupDialogFragment authSignupDialogFragment);
}
