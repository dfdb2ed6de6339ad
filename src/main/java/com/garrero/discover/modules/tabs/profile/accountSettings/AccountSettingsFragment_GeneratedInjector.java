/*
 * Declares one method that receives an AccountSettingsFragment for member injection.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings;

public interface AccountSettingsFragment_GeneratedInjector {
  void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);
}
