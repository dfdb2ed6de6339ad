/*
 * Declares one method that receives a MenuItemDetailDialogFragment for member injection.
 */
package com.garrero.discover.modules.restaurantMenu.item;

public interface MenuItemDetailDialogFragment_GeneratedInjector {
  void injectMenuItemDetailDialogFragment(MenuItemDetailDialogFragment menuItemDetailDialogFragment);
}
