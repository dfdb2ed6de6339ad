/*
 * Registers AuthVerificationViewModel for injection. BindsModule puts it into a ViewModel map
 * under its fully qualified class name, and KeyModule contributes the identical name to a string
 * set. If either literal is edited alone, the two stop matching.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthVerificationViewModel_HiltModules {
  private AuthVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.AuthVerificationViewModel")
    public abstract ViewModel binds(AuthVerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrero.discover.viewModels.AuthVerificationViewModel";
    }
  }
}
