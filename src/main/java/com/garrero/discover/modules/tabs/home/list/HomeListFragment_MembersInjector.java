/*
 * Implements Dagger's MembersInjector for HomeListFragment by holding two providers and reading
 * them only when injectMembers runs. Each call fetches a fresh value from both providers. The app
 * context is written through BaseFragment_MembersInjector, which sets the field declared in the
 * base class. The search repository is then assigned directly.
 */
package com.garrero.discover.modules.tabs.home.list;

import android.content.Context;

import com.garrero.discover.services.navigation.BaseFragment_MembersInjector;
import com.garrero.discover.services.repository.restaurant.SearchRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeListFragment_MembersInjector implements MembersInjector<HomeListFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  public HomeListFragment_MembersInjector(Provider<Context> appContextProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  public static MembersInjector<HomeListFragment> create(Provider<Context> appContextProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    return new HomeListFragment_MembersInjector(appContextProvider, searchRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeListFragment instance) {
    // The base-class field is set before the subclass field. If get() throws here,
    // searchRepository stays unset.
    BaseFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectSearchRepository(instance, searchRepositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a SearchRepository can set the field without building
   * an injector. The value is stored as given, with no null check.
   */
  public static void injectSearchRepository(HomeListFragment instance,
      SearchRepository searchRepository) {
    instance.searchRepository = searchRepository;
  }
}
