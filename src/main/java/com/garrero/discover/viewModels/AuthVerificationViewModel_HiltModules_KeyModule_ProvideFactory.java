/*
 * Exposes KeyModule's AuthVerificationViewModel key as a Factory<String>. create() returns a
 * single instance held in a nested class and initialized lazily by class loading. provide()
 * null-checks the literal, throwing if a null ever came back.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AuthVerificationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
