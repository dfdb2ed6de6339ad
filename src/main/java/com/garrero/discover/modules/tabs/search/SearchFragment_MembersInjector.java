/*
 * Fills the injectable fields of a SearchFragment from two providers supplied at construction. The
 * app context is set through the base fragment's injector, and the schedulers field is set here.
 * Each injection asks both providers again for their values.
 */
package com.garrero.discover.modules.tabs.search;

import android.content.Context;

import com.garrero.discover.services.navigation.BaseFragment_MembersInjector;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public SearchFragment_MembersInjector(Provider<Context> appContextProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.appContextProvider = appContextProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<Context> appContextProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new SearchFragment_MembersInjector(appContextProvider, schedulersProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    BaseFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  /**
   * Static so a caller holding a SchedulersProvider can set it without any provider. It writes the
   * field directly, so that field must stay visible within this package.
   */
  public static void injectSchedulers(SearchFragment instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
