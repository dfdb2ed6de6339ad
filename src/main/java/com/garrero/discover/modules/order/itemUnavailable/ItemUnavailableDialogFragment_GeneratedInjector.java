/*
 * Declares one method that takes an ItemUnavailableDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.order.itemUnavailable;

public interface ItemUnavailableDialogFragment_GeneratedInjector {
  void injectItemUnavailableDialogFragment(ItemUnavailableDialogFragment itemUnavailableDialogFragment);
}
