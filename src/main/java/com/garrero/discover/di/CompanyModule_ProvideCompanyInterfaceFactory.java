/*
 * A Dagger factory that builds a CompanyInterface from an ApiManager. get asks the provider for an
 * ApiManager on every call and passes it to the static provideCompanyInterface. That method
 * delegates to the module's INSTANCE and throws NullPointerException if the module returns null.
 * This class holds no cached result.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.api.interfaces.CompanyInterface;
import com.zalrofen.services.api.managers.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyModule_ProvideCompanyInterfaceFactory implements Factory<CompanyInterface> {
  private final Provider<ApiManager> apiManagerProvider;

  public CompanyModule_ProvideCompanyInterfaceFactory(
      Provider<ApiManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public CompanyInterface get() {
    return provideCompanyInterface(apiManagerProvider.get());
  }

  public static CompanyModule_ProvideCompanyInterfaceFactory create(
      Provider<ApiManager> apiManagerProvider) {
    return new CompanyModule_ProvideCompanyInterfaceFactory(apiManagerProvider);
  }

  public static CompanyInterface provideCompanyInterface(ApiManager apiManager) {
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideCompanyInterface(apiManager));
  }
}
