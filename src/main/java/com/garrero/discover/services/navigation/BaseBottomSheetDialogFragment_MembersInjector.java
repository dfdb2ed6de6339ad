/*
 * Fills the appContext field of a BaseBottomSheetDialogFragment that already exists, instead of
 * constructing one. injectMembers reads a Context from the provider and passes it to the static
 * injectAppContext.
 */
package com.garrero.discover.services.navigation;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
  private final Provider<Context> appContextProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<BaseBottomSheetDialogFragment> create(
      Provider<Context> appContextProvider) {
    return new BaseBottomSheetDialogFragment_MembersInjector(appContextProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialogFragment instance) {
    // The provider is read on each call, so injecting two fragments calls its get twice.
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectAppContext(BaseBottomSheetDialogFragment instance, Context appContext) {
    // A plain field write, so injecting the same fragment again replaces the earlier Context.
    instance.appContext = appContext;
  }
}
