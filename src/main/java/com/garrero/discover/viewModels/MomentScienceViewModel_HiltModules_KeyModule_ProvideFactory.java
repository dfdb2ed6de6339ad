/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, served from one shared instance
 * created on first use.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MomentScienceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MomentScienceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so the key set never receives a null entry.
    return Preconditions.checkNotNullFromProvides(MomentScienceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MomentScienceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MomentScienceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
