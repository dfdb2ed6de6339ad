/*
 * Declares one method that takes an AuthLoginSignupDialogFragment for member injection.
 */
package com.garrero.discover.modules.authentication.loginSignup;

public interface AuthLoginSignupDialogFragment_GeneratedInjector {
  void injectAuthLoginSignupDialogFragment(
      AuthLoginSignupDialogFragment authLoginSignupDialogFragment);
}
