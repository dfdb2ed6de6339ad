/*
 * Serves KeyModule's class-name string as a stateless Factory that shares one instance.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtherTipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtherTipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(OtherTipViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created on the first create call, and class initialization ensures this happens
   * only once.
   */
  private static final class InstanceHolder {
    private static final OtherTipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherTipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
