/*
 * Supplies the key string for DeepLinkViewModel as a Factory<String>. get delegates to the static
 * provide, which reads DeepLinkViewModel_HiltModules.KeyModule.provide and throws if that returns
 * null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, which is built lazily the first time InstanceHolder is
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeepLinkViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
