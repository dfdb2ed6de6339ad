/*
 * Declares one method that takes an UnknownPaymentStatusDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout;

public interface UnknownPaymentStatusDialogFragment_GeneratedInjector {
  void injectUnknownPaymentStatusDialogFragment(
      UnknownPaymentStatusDialogFragment unknownPaymentStatusDialogFragment);
}
