/*
 * Builds GetBrandModule objects from three inputs: a Context, a UserRepository and a Moshi JSON
 * instance. get reads each provider once, and newInstance passes the three values to the
 * constructor in that order.
 */
package com.garrero.discover.services.usecase.home;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBrandModule_Factory implements Factory<GetBrandModule> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Moshi is the JSON library, and this provider supplies the instance handed to GetBrandModule.
   */
  private final Provider<Moshi> moshiProvider;

  public GetBrandModule_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Moshi> moshiProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public GetBrandModule get() {
    // The providers are queried left to right on each call. One get therefore asks each of the
    // three once and builds a new GetBrandModule.
    return newInstance(appContextProvider.get(), userRepositoryProvider.get(), moshiProvider.get());
  }

  public static GetBrandModule_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Moshi> moshiProvider) {
    return new GetBrandModule_Factory(appContextProvider, userRepositoryProvider, moshiProvider);
  }

  public static GetBrandModule newInstance(Context appContext, UserRepository userRepository,
      Moshi moshi) {
    return new GetBrandModule(appContext, userRepository, moshi);
  }
}
