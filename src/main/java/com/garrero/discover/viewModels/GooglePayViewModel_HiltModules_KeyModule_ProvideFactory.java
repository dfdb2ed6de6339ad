/*
 * Supplies the GooglePayViewModel key string as a shared Factory<String>. get calls the static
 * provide, which takes GooglePayViewModel_HiltModules.KeyModule.provide and throws on null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GooglePayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller receives the same lazily created instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GooglePayViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GooglePayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GooglePayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
