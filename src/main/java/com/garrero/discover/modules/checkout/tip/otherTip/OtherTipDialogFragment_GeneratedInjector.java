/*
 * Declares one method that takes an OtherTipDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.tip.otherTip;

public interface OtherTipDialogFragment_GeneratedInjector {
  void injectOtherTipDialogFragment(OtherTipDialogFragment otherTipDialogFragment);
}
