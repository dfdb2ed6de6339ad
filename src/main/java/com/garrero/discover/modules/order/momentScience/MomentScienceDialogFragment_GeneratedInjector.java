/*
 * Declares one method that receives a MomentScienceDialogFragment for member injection.
 */
package com.garrero.discover.modules.order.momentScience;

public interface MomentScienceDialogFragment_GeneratedInjector {
  void injectMomentScienceDialogFragment(MomentScienceDialogFragment momentScienceDialogFragment);
}
