/*
 * Registers EditNameViewModel in two multibindings under its fully qualified name. KeyModule adds
 * the name to a set of strings, and BindsModule maps the same name to the view model typed as
 * ViewModel.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditNameViewModel_HiltModules {
  private EditNameViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This text must stay identical to the StringKey on binds below so that the set entry and
      // the map key name the same view model.
      return "com.garrero.discover.viewModels.EditNameViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.EditNameViewModel")
    public abstract ViewModel binds(EditNameViewModel vm);
  }
}
