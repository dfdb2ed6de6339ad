/*
 * Registers RewardsViewModel with Dagger in two parts: BindsModule puts it into a String-keyed
 * ViewModel map, and KeyModule puts its class name into a set of strings.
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
public final class RewardsViewModel_HiltModules {
  private RewardsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.RewardsViewModel")
    public abstract ViewModel binds(RewardsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey text above exactly, or the set entry and the map key disagree.
      return "com.garrero.discover.viewModels.RewardsViewModel";
    }
  }
}
