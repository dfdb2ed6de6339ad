/*
 * Sets appContext on an existing BaseDialogFragment of any type argument T. injectMembers gets a
 * Context from the provider and delegates to injectAppContext.
 */
package com.garrero.discover.services.navigation;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector<T> implements MembersInjector<BaseDialogFragment<T>> {
  private final Provider<Context> appContextProvider;

  public BaseDialogFragment_MembersInjector(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static <T> MembersInjector<BaseDialogFragment<T>> create(
      Provider<Context> appContextProvider) {
    // The caller of create fixes T. The injector uses T only to type the fragment it accepts.
    return new BaseDialogFragment_MembersInjector<T>(appContextProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment<T> instance) {
    injectAppContext(instance, appContextProvider.get());
  }

  public static <T> void injectAppContext(BaseDialogFragment<T> instance, Context appContext) {
    instance.appContext = appContext;
  }
}
