/*
 * Declares one method that receives an OrderDetailFragment for member injection.
 */
package com.garrero.discover.modules.order;

public interface OrderDetailFragment_GeneratedInjector {
  void injectOrderDetailFragment(OrderDetailFragment orderDetailFragment);
}
