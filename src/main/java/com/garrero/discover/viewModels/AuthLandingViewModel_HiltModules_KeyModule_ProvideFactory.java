/*
 * Dagger Factory<String> that returns the AuthLandingViewModel key. A single instance is shared
 * through create, and get delegates to the static provide, which null-checks KeyModule's value.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthLandingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthLandingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides would throw NullPointerException if the module returned null.
    return Preconditions.checkNotNullFromProvides(AuthLandingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthLandingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthLandingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
