/*
 * Supplies the EditNameViewModel key string through one shared factory. get and create both rely
 * on the static provide, which takes the value from
 * EditNameViewModel_HiltModules.KeyModule.provide and throws if it is null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers building the single instance until the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditNameViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
