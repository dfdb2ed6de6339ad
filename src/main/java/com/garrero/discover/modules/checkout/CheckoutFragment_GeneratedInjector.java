/*
 * Declares one method that takes a CheckoutFragment for member injection.
 */
package com.garrero.discover.modules.checkout;

public interface CheckoutFragment_GeneratedInjector {
  void injectCheckoutFragment(CheckoutFragment checkoutFragment);
}
