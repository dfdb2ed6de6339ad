/*
 * Registers ViewAllRestaurantsViewModel with Hilt: BindsModule maps it as a ViewModel keyed by its
 * fully qualified class name, and KeyModule contributes that key to a string set.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewAllRestaurantsViewModel_HiltModules {
  private ViewAllRestaurantsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.ViewAllRestaurantsViewModel")
    public abstract ViewModel binds(ViewAllRestaurantsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey on binds so both entries name the same class.
      return "com.garrero.discover.viewModels.ViewAllRestaurantsViewModel";
    }
  }
}
