/*
 * Declares one method that takes a PromoDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.modals.promo;

public interface PromoDialogFragment_GeneratedInjector {
  void injectPromoDialogFragment(PromoDialogFragment promoDialogFragment);
}
