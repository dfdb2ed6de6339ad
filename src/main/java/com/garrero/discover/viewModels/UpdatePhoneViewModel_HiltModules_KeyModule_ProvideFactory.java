/*
 * Supplies the UpdatePhone key string to Dagger: get() and static provide() both return
 * KeyModule.provide() through a non-null check that throws on null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UpdatePhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UpdatePhoneViewModel_HiltModules.KeyModule.provide());
  }

  // The shared instance is built lazily, when create() first loads this holder class.
  private static final class InstanceHolder {
    private static final UpdatePhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdatePhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
