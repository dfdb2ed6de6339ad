/*
 * Registers FilterViewModel by its fully qualified name in two multibindings. KeyModule puts the
 * name into a set of strings, and BindsModule maps that name to the view model seen as a
 * ViewModel.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilterViewModel_HiltModules {
  private FilterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey on binds, or the set and map entries would no longer
      // match.
      return "com.garrero.discover.viewModels.FilterViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.FilterViewModel")
    public abstract ViewModel binds(FilterViewModel vm);
  }
}
