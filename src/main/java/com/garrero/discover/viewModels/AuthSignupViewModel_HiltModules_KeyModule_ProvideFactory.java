/*
 * Supplies the AuthSignupViewModel key string as a Factory. create() hands out one shared
 * instance, built the first time the nested holder class is touched. provide() passes KeyModule's
 * literal through a check that throws if it were null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSignupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthSignupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AuthSignupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthSignupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthSignupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
