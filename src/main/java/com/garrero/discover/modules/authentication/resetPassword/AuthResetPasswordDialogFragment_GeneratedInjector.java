/*
 * Declares one method that takes an AuthResetPasswordDialogFragment and injects its dependencies.
 */
package com.garrero.discover.modules.authentication.resetPassword;

public interface AuthResetPasswordDialogFragment_GeneratedInjector {
  void injectAuthResetPasswordDialogFragment(
      AuthResetPasswordDialogFragment authResetPasswordDialogFragment);
}
