/*
 * Adds RestaurantOrderingFlowViewModel to Dagger's String-keyed ViewModel map through BindsModule
 * and adds the matching class-name string to a set of strings through KeyModule; both modules have
 * private constructors and are used only through their annotated members.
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
public final class RestaurantOrderingFlowViewModel_HiltModules {
  private RestaurantOrderingFlowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel")
    public abstract ViewModel binds(RestaurantOrderingFlowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey value; changing one without the other breaks the pairing.
      return "com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel";
    }
  }
}
