/*
 * Registers GooglePayViewModel twice under its fully qualified name. KeyModule adds that name to a
 * string set, and BindsModule maps the same name to the view model typed as ViewModel.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GooglePayViewModel_HiltModules {
  private GooglePayViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This value and the StringKey on binds must be identical, since both identify the same view
      // model.
      return "com.garrero.discover.viewModels.GooglePayViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.GooglePayViewModel")
    public abstract ViewModel binds(GooglePayViewModel vm);
  }
}
