/*
 * Declares one method that takes a SavedPaymentMethodFragment so its members can be injected.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.savedPaymentMethods;

public interface SavedPaymentMethodFragment_GeneratedInjector {
  void injectSavedPaymentMethodFragment(SavedPaymentMethodFragment savedPaymentMethodFragment);
}
