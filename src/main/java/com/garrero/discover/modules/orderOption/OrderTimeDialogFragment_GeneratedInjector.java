/*
 * Declares one method that receives an OrderTimeDialogFragment for member injection.
 */
package com.garrero.discover.modules.orderOption;

public interface OrderTimeDialogFragment_GeneratedInjector {
  void injectOrderTimeDialogFragment(OrderTimeDialogFragment orderTimeDialogFragment);
}
