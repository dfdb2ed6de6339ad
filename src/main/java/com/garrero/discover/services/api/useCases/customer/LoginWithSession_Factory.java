/*
 * Builds LoginWithSession objects from four providers: the application Context, a
 * CustomerInterface, a CookieManager and a UserRepository. get resolves all four in that order and
 * forwards them to newInstance, which calls the constructor with the same ordering. create is the
 * static way to obtain a factory around the providers.
 */
package com.garrero.discover.services.api.useCases.customer;

import android.content.Context;

import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.zalrofen.services.api.managers.CookieManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWithSession_Factory implements Factory<LoginWithSession> {
  private final Provider<Context> appContextProvider;

  private final Provider<CustomerInterface> customerProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginWithSession_Factory(Provider<Context> appContextProvider,
      Provider<CustomerInterface> customerProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.customerProvider = customerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginWithSession get() {
    return newInstance(appContextProvider.get(), customerProvider.get(), cookieManagerProvider.get(), userRepositoryProvider.get());
  }

  public static LoginWithSession_Factory create(Provider<Context> appContextProvider,
      Provider<CustomerInterface> customerProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginWithSession_Factory(appContextProvider, customerProvider, cookieManagerProvider, userRepositoryProvider);
  }

  /**
   * Argument order must match the constructor's: context, customer, cookie manager, repository.
   */
  public static LoginWithSession newInstance(Context appContext, CustomerInterface customer,
      CookieManager cookieManager, UserRepository userRepository) {
    return new LoginWithSession(appContext, customer, cookieManager, userRepository);
  }
}
