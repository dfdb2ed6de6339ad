/*
 * Wraps KeyModule.provide() for RewardLearnMoreViewModel as a Dagger Factory<String>; both get()
 * and provide() yield the class-name key after checkNotNullFromProvides rejects a null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RewardLearnMoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RewardLearnMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RewardLearnMoreViewModel_HiltModules.KeyModule.provide());
  }

  // Holds the one stateless instance, created when create() first reads it.
  private static final class InstanceHolder {
    private static final RewardLearnMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RewardLearnMoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
