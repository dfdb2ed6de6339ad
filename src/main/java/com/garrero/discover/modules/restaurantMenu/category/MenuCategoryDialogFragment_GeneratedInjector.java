/*
 * Declares one method that receives a MenuCategoryDialogFragment for member injection.
 */
package com.garrero.discover.modules.restaurantMenu.category;

public interface MenuCategoryDialogFragment_GeneratedInjector {
  void injectMenuCategoryDialogFragment(MenuCategoryDialogFragment menuCategoryDialogFragment);
}
