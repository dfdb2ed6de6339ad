/*
 * Declares one method that takes a SelectPaymentMethodDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.payment;

public interface SelectPaymentMethodDialogFragment_GeneratedInjector {
  void injectSelectPaymentMethodDialogFragment(
      SelectPaymentMethodDialogFragment selectPaymentMethodDialogFragment);
}
