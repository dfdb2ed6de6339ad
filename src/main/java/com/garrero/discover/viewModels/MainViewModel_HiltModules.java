/*
 * BindsModule places MainViewModel in a String-keyed map of ViewModel, and KeyModule contributes
 * its class name to a set of Strings.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {

  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed, because Dagger supplies the entry from its own MainViewModel binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrero.discover.viewModels.MainViewModel";
    }
  }
}
