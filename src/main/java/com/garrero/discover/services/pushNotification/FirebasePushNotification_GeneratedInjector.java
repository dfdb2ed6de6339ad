/*
 * Declares a single method that takes a FirebasePushNotification whose members are to be injected.
 */
package com.garrero.discover.services.pushNotification;

public interface FirebasePushNotification_GeneratedInjector {
  void injectFirebasePushNotification(FirebasePushNotification notification);
}
