/*
 * Declares one method that receives an ItemExplainerDialogFragment for member injection.
 */
package com.garrero.discover.modules.order.itemExplainer;

public interface ItemExplainerDialogFragment_GeneratedInjector {
  void injectItemExplainerDialogFragment(ItemExplainerDialogFragment itemExplainerDialogFragment);
}
