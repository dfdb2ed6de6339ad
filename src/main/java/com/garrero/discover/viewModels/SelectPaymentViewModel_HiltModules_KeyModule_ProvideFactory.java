/*
 * Hands the SelectPayment key string to Dagger: get() and static provide() both return
 * KeyModule.provide() through a non-null check that throws on null.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectPaymentViewModel_HiltModules.KeyModule.provide());
  }

  // Holder idiom: the single instance is built when create() first touches this class.
  private static final class InstanceHolder {
    private static final SelectPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
