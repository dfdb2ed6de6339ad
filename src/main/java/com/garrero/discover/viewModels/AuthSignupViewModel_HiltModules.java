/*
 * Registers AuthSignupViewModel for injection. BindsModule contributes it to a Map<String,
 * ViewModel> keyed by its fully qualified class name, and KeyModule adds that same name to a
 * Set<String>. The two string literals must stay identical.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthSignupViewModel_HiltModules {
  private AuthSignupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.AuthSignupViewModel")
    public abstract ViewModel binds(AuthSignupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrero.discover.viewModels.AuthSignupViewModel";
    }
  }
}
