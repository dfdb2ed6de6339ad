/*
 * Declares one method that receives an OrderHistoryFragment for member injection.
 */
package com.garrero.discover.modules.tabs.orderHistory;

public interface OrderHistoryFragment_GeneratedInjector {
  void injectOrderHistoryFragment(OrderHistoryFragment orderHistoryFragment);
}
