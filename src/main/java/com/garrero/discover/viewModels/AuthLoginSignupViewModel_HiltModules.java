/*
 * Makes AuthLoginSignupViewModel reachable by name through two multibindings. BindsModule adds it
 * to a Map<String, ViewModel> under its fully qualified class name, and KeyModule adds that same
 * string to a Set<String>.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthLoginSignupViewModel_HiltModules {
  private AuthLoginSignupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.AuthLoginSignupViewModel")
    public abstract ViewModel binds(AuthLoginSignupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the BindsModule @StringKey, so the set and the map agree on this view model's
      // key.
      return "com.garrero.discover.viewModels.AuthLoginSignupViewModel";
    }
  }
}
