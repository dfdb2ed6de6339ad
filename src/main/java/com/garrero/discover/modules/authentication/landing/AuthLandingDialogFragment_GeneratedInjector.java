/*
 * Declares one method that takes an AuthLandingDialogFragment for member injection.
 */
package com.garrero.discover.modules.authentication.landing;

public interface AuthLandingDialogFragment_GeneratedInjector {
  void injectAuthLandingDialogFragment(AuthLandingDialogFragment authLandingDialogFragment);
}
