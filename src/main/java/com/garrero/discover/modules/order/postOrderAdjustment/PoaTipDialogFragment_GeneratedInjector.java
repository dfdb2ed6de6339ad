/*
 * Declares one method that receives a PoaTipDialogFragment for member injection.
 */
package com.garrero.discover.modules.order.postOrderAdjustment;

public interface PoaTipDialogFragment_GeneratedInjector {
  void injectPoaTipDialogFragment(PoaTipDialogFragment poaTipDialogFragment);
}
