/*
 * Supplies the CustomerInterface by handing an ApiManager, read from its Provider at each get(),
 * to UserModule.INSTANCE. It throws NullPointerException if the module returns null.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.zalrofen.services.api.managers.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserInterfaceFactory implements Factory<CustomerInterface> {
  private final Provider<ApiManager> apiManagerProvider;

  public UserModule_ProvideUserInterfaceFactory(Provider<ApiManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public CustomerInterface get() {
    // The ApiManager is looked up on every call rather than once.
    return provideUserInterface(apiManagerProvider.get());
  }

  public static UserModule_ProvideUserInterfaceFactory create(
      Provider<ApiManager> apiManagerProvider) {
    // Each create() call returns a distinct factory bound to the given ApiManager provider.
    return new UserModule_ProvideUserInterfaceFactory(apiManagerProvider);
  }

  public static CustomerInterface provideUserInterface(ApiManager apiManager) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserInterface(apiManager));
  }
}
