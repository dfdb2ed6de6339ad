/*
 * Declares one method that takes an AuthEmailLoginDialogFragment for member injection.
 */
package com.garrero.discover.modules.authentication.emailLogin;

public interface AuthEmailLoginDialogFragment_GeneratedInjector {
  void injectAuthEmailLoginDialogFragment(AuthEmailLoginDialogFragment authEmailLoginDialogFragment);
}
