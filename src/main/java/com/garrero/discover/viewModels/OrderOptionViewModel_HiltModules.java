/*
 * Registers OrderOptionViewModel through two Dagger modules. One binds it into a ViewModel map
 * keyed by its class name, and the other adds that name to a string set.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderOptionViewModel_HiltModules {
  private OrderOptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.OrderOptionViewModel")
    public abstract ViewModel binds(OrderOptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly, because the set entry and the map key name the
      // same view model.
      return "com.garrero.discover.viewModels.OrderOptionViewModel";
    }
  }
}
