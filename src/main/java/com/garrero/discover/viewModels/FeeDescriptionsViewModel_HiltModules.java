/*
 * Registers FeeDescriptionsViewModel twice under its fully qualified class name. KeyModule
 * contributes the name to a set of strings, and BindsModule binds the view model into a
 * string-keyed map of ViewModel.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeeDescriptionsViewModel_HiltModules {
  private FeeDescriptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds character for character, since both refer to the same
      // view model.
      return "com.garrero.discover.viewModels.FeeDescriptionsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.FeeDescriptionsViewModel")
    public abstract ViewModel binds(FeeDescriptionsViewModel vm);
  }
}
