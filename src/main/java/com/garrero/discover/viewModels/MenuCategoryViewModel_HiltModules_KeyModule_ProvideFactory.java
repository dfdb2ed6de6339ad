/*
 * Exposes MenuCategoryViewModel's KeyModule.provide() as a Dagger Factory of String, with create()
 * returning one shared instance.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MenuCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null,
    // so callers never receive a null key.
    return Preconditions.checkNotNullFromProvides(MenuCategoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MenuCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
