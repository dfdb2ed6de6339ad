/*
 * Declares a single method that takes an OrderTrackerService to have its members injected.
 */
package com.garrero.discover.services.orderTracker;

public interface OrderTrackerService_GeneratedInjector {
  void injectOrderTrackerService(OrderTrackerService service);
}
