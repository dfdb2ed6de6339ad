/*
 * BindsModule puts MenuItemDetailViewModel into a String-keyed map of ViewModel, and KeyModule
 * adds its class name to a set of Strings.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MenuItemDetailViewModel_HiltModules {

  private MenuItemDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger supplies this entry from its own MenuItemDetailViewModel binding,
     * typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.MenuItemDetailViewModel")
    public abstract ViewModel binds(MenuItemDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrero.discover.viewModels.MenuItemDetailViewModel";
    }
  }
}
