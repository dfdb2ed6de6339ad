/*
 * Sets the appContext field of a BaseFragment that is already built. injectMembers asks the
 * provider for a Context and passes it to injectAppContext, which only assigns the field.
 */
package com.garrero.discover.services.navigation;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Context> appContextProvider;

  public BaseFragment_MembersInjector(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Context> appContextProvider) {
    return new BaseFragment_MembersInjector(appContextProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectAppContext(BaseFragment instance, Context appContext) {
    // A plain assignment, so a second injection replaces the earlier Context.
    instance.appContext = appContext;
  }
}
