/*
 * Supplies the view model's key string by calling KeyModule.provide and rejecting a null result.
 * create() returns one shared instance kept in a holder class that the JVM initialises on first
 * use, and get() delegates to the static provide().
 */
package com.garrero.discover.modules.checkout.customerSurvey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerSurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerSurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CustomerSurveyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerSurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerSurveyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
