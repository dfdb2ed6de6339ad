/*
 * Exposes the ordering-flow class-name key as a Factory<String>; get() forwards to the static
 * provide(), which runs KeyModule.provide() and rejects a null result through
 * checkNotNullFromProvides.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestaurantOrderingFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RestaurantOrderingFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RestaurantOrderingFlowViewModel_HiltModules.KeyModule.provide());
  }

  // A single instance, built lazily and shared by every create() call; sharing works because the
  // factory holds no fields.
  private static final class InstanceHolder {
    private static final RestaurantOrderingFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RestaurantOrderingFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
