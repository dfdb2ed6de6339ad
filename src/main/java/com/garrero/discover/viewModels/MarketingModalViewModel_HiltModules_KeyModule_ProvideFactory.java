/*
 * Turns MarketingModalViewModel's KeyModule.provide() into a Dagger Factory of String: create()
 * hands back one shared instance, and get() delegates to the static provide().
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketingModalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MarketingModalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MarketingModalViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when create() first reads it, and class initialization runs once, even
   * across threads.
   */
  private static final class InstanceHolder {
    private static final MarketingModalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketingModalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
