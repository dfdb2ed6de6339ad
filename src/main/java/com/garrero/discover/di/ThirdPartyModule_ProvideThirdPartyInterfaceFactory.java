/*
 * Produces the ThirdPartyInterface by passing an ApiManager, taken from its Provider on each
 * get(), to ThirdPartyModule.INSTANCE. The static provideThirdPartyInterface lets callers that
 * already hold an ApiManager skip the Provider step while keeping the same null check.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.api.interfaces.ThirdPartyInterface;
import com.zalrofen.services.api.managers.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ThirdPartyModule_ProvideThirdPartyInterfaceFactory implements Factory<ThirdPartyInterface> {
  private final Provider<ApiManager> apiManagerProvider;

  public ThirdPartyModule_ProvideThirdPartyInterfaceFactory(Provider<ApiManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ThirdPartyInterface get() {
    // The ApiManager is fetched here, not at construction, so building the factory does not create
    // one.
    return provideThirdPartyInterface(apiManagerProvider.get());
  }

  public static ThirdPartyModule_ProvideThirdPartyInterfaceFactory create(
      Provider<ApiManager> apiManagerProvider) {
    return new ThirdPartyModule_ProvideThirdPartyInterfaceFactory(apiManagerProvider);
  }

  public static ThirdPartyInterface provideThirdPartyInterface(ApiManager apiManager) {
    return Preconditions.checkNotNullFromProvides(ThirdPartyModule.INSTANCE.provideThirdPartyInterface(apiManager));
  }
}
