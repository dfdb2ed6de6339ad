/*
 * Declares one method that takes a MainActivity for member injection.
 */
package com.garrero.discover.modules.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
