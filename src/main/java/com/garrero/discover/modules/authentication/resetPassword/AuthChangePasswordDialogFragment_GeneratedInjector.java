/*
 * Declares one method that takes an AuthChangePasswordDialogFragment and injects its dependencies.
 */
package com.garrero.discover.modules.authentication.resetPassword;

public interface AuthChangePasswordDialogFragment_GeneratedInjector {
  void injectAuthChangePasswordDialogFragment(
      AuthChangePasswordDialogFragment authChangePasswordDialogFragment);
}
