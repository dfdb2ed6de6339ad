/*
 * Declares one method that receives a LegalFragment for member injection.
 */
package com.garrero.discover.modules.tabs.profile.legal;

public interface LegalFragment_GeneratedInjector {
  void injectLegalFragment(LegalFragment legalFragment);
}
