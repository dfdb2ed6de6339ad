/*
 * Registers WebviewViewModel with Hilt: BindsModule maps it as a ViewModel under its fully
 * qualified class name, and KeyModule adds that name to a string set.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebviewViewModel_HiltModules {
  private WebviewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.WebviewViewModel")
    public abstract ViewModel binds(WebviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey above so both entries name one class.
      return "com.garrero.discover.viewModels.WebviewViewModel";
    }
  }
}
