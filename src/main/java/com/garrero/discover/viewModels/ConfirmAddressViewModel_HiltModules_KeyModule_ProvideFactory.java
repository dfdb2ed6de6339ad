/*
 * Serves the ConfirmAddressViewModel key string as a Factory. create() returns one instance shared
 * through a nested holder class that is initialized on first access. provide() null-checks
 * KeyModule's literal and throws if it were null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConfirmAddressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
