/*
 * Declares one method that takes an AddPaymentMethodDialogFragment so its dependencies can be
 * injected.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod;

public interface AddPaymentMethodDialogFragment_GeneratedInjector {
  void injectAddPaymentMethodDialogFragment(
      AddPaymentMethodDialogFragment addPaymentMethodDialogFragment);
}
