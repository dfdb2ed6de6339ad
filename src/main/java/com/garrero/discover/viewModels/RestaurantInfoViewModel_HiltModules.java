/*
 * Registers RestaurantInfoViewModel with Dagger in two parts: BindsModule places it in a
 * String-keyed map of ViewModel, and KeyModule adds its class name to a set of strings.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestaurantInfoViewModel_HiltModules {
  private RestaurantInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.RestaurantInfoViewModel")
    public abstract ViewModel binds(RestaurantInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey text above, character for character, so renaming the class means
      // changing both strings.
      return "com.garrero.discover.viewModels.RestaurantInfoViewModel";
    }
  }
}
