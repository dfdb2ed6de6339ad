/*
 * Declares one method that receives an OrderTypeDialogFragment for member injection.
 */
package com.garrero.discover.modules.orderOption;

public interface OrderTypeDialogFragment_GeneratedInjector {
  void injectOrderTypeDialogFragment(OrderTypeDialogFragment orderTypeDialogFragment);
}
