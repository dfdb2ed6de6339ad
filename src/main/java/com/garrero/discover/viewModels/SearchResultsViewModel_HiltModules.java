/*
 * Registers SearchResultsViewModel with Dagger: BindsModule enters it in a String-keyed ViewModel
 * map, and KeyModule enters the same class name in a set of strings.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchResultsViewModel_HiltModules {
  private SearchResultsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.SearchResultsViewModel")
    public abstract ViewModel binds(SearchResultsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey value above; a mismatch splits the set entry from
      // the map entry.
      return "com.garrero.discover.viewModels.SearchResultsViewModel";
    }
  }
}
