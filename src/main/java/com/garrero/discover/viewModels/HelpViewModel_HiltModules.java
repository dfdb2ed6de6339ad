/*
 * Registers HelpViewModel under its fully qualified name in two multibindings. KeyModule adds the
 * name to a set of strings, and BindsModule maps the same name to the view model as a ViewModel.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HelpViewModel_HiltModules {
  private HelpViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this in step with the StringKey on binds, since both strings name the same view
      // model.
      return "com.garrero.discover.viewModels.HelpViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.HelpViewModel")
    public abstract ViewModel binds(HelpViewModel vm);
  }
}
