/*
 * Declares one method that takes a LocationSearchDialogFragment for member injection.
 */
package com.garrero.discover.modules.locationSearch;

public interface LocationSearchDialogFragment_GeneratedInjector {
  void injectLocationSearchDialogFragment(
      LocationSearchDialogFragment locationSearchDialogFragment);
}
