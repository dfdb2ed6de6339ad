/*
 * Makes CheckoutViewModel injectable by key. BindsModule adds it to a Map<String, ViewModel> under
 * its fully qualified class name, and KeyModule adds the very same string to a Set<String>. Keep
 * both literals equal when renaming.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CheckoutViewModel_HiltModules {
  private CheckoutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.CheckoutViewModel")
    public abstract ViewModel binds(CheckoutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrero.discover.viewModels.CheckoutViewModel";
    }
  }
}
