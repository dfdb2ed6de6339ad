/*
 * Declares one method through which a component fills a TopCuisineDialogFragment's injectable
 * members.
 */
package com.garrero.discover.modules.tabs.search.topCuisine;

public interface TopCuisineDialogFragment_GeneratedInjector {
  void injectTopCuisineDialogFragment(TopCuisineDialogFragment topCuisineDialogFragment);
}
