/*
 * Declares one method that takes a FeeDescriptionsDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.restaurantMenu.feeDescriptionsModal;

public interface FeeDescriptionsDialogFragment_GeneratedInjector {
  void injectFeeDescriptionsDialogFragment(FeeDescriptionsDialogFragment feeDescriptionsDialogFragment);
}
