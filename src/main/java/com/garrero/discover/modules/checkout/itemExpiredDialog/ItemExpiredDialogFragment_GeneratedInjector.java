package com.garrero.discover.modules.checkout.itemExpiredDialog;

/**
 * Hilt implements this on a component to inject ItemExpiredDialogFragment's fields.
 */
public interface ItemExpiredDialogFragment_GeneratedInjector {
  void injectItemExpiredDialogFragment(ItemExpiredDialogFragment itemExpiredDialogFragment);
}
