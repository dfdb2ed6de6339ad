/*
 * Supplies the ViewAllRestaurants key string to Dagger: get() and static provide() both return
 * KeyModule.provide() through a non-null check that throws on null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewAllRestaurantsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewAllRestaurantsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ViewAllRestaurantsViewModel_HiltModules.KeyModule.provide());
  }

  // Holds the one shared factory, built lazily when create() first reaches this class.
  private static final class InstanceHolder {
    private static final ViewAllRestaurantsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewAllRestaurantsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
