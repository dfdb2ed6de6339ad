/*
 * Registers RewardLearnMoreViewModel with Dagger: BindsModule maps its class-name key to the
 * instance in a String-keyed ViewModel map, and KeyModule adds that same name to a set of strings.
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
public final class RewardLearnMoreViewModel_HiltModules {
  private RewardLearnMoreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.viewModels.RewardLearnMoreViewModel")
    public abstract ViewModel binds(RewardLearnMoreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this in step with the @StringKey value in BindsModule.
      return "com.garrero.discover.viewModels.RewardLearnMoreViewModel";
    }
  }
}
