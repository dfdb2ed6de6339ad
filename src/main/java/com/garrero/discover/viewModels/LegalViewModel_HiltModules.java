/*
 * BindsModule puts LegalViewModel into a String-keyed map of ViewModel, and KeyModule adds the
 * same class name to a set of Strings.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LegalViewModel_HiltModules {

  private LegalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.LegalViewModel")
    public abstract ViewModel binds(LegalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the @StringKey text above character for character, which pairs this set entry with
      // that map entry.
      return "com.garrero.discover.viewModels.LegalViewModel";
    }
  }
}
