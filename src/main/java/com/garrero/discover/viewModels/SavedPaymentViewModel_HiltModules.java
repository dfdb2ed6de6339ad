/*
 * Registers SavedPaymentViewModel with Dagger: BindsModule adds it to a String-keyed ViewModel
 * map, and KeyModule adds its class name to a set of strings.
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
public final class SavedPaymentViewModel_HiltModules {
  private SavedPaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.SavedPaymentViewModel")
    public abstract ViewModel binds(SavedPaymentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the @StringKey above, so renaming the class means editing both strings.
      return "com.garrero.discover.viewModels.SavedPaymentViewModel";
    }
  }
}
