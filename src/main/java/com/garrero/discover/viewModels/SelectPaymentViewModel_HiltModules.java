/*
 * Registers SelectPaymentViewModel with Hilt: BindsModule puts it into a string-keyed ViewModel
 * map, and KeyModule adds the same key to a string set.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectPaymentViewModel_HiltModules {
  private SelectPaymentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.SelectPaymentViewModel")
    public abstract ViewModel binds(SelectPaymentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the @StringKey on binds character for character so both entries name one
      // class.
      return "com.garrero.discover.viewModels.SelectPaymentViewModel";
    }
  }
}
