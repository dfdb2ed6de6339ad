/*
 * Declares one method that receives a ProfileFragment for member injection.
 */
package com.garrero.discover.modules.tabs.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
