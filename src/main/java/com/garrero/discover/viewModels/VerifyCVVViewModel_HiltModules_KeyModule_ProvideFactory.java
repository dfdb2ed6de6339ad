/*
 * Supplies the VerifyCVV key string to Dagger: get() and static provide() both return
 * KeyModule.provide() through a non-null check that throws on null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerifyCVVViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerifyCVVViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VerifyCVVViewModel_HiltModules.KeyModule.provide());
  }

  // One shared instance, built only when create() first loads this holder.
  private static final class InstanceHolder {
    private static final VerifyCVVViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyCVVViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
