/*
 * Wraps KeyModule.provide as a Factory<String> for the AddPhoneViewModel key, with a single shared
 * instance returned by create. Both get and provide return the same literal after a null check.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call instead of allocating one, since the factory holds
    // no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddPhoneViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
