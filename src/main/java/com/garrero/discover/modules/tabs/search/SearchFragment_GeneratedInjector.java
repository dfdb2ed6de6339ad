/*
 * Declares one method through which a component fills a SearchFragment's injectable members.
 */
package com.garrero.discover.modules.tabs.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
