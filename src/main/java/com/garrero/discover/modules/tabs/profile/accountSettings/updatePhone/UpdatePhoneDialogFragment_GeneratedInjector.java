/*
 * Declares one method that takes an UpdatePhoneDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone;

public interface UpdatePhoneDialogFragment_GeneratedInjector {
  void injectUpdatePhoneDialogFragment(UpdatePhoneDialogFragment updatePhoneDialogFragment);
}
