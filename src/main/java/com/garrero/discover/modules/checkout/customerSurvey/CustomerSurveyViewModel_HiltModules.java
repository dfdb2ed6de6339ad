/*
 * Groups two Dagger modules that register CustomerSurveyViewModel. BindsModule binds the view
 * model into a map of ViewModel entries keyed by its fully qualified class name, and KeyModule
 * adds that same name to a set of strings.
 */
package com.garrero.discover.modules.checkout.customerSurvey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerSurveyViewModel_HiltModules {
  /**
   * A private constructor means the outer class only acts as a holder for the nested modules.
   */
  private CustomerSurveyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel")
    public abstract ViewModel binds(CustomerSurveyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel";
    }
  }
}
