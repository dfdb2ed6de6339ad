/*
 * Builds HomeViewModel instances from nine stored providers. They cover the application Context,
 * the user, shopping cart, search, restaurant and local preferences repositories, the GetHomeList
 * and GetMarketingModalModelUseCase use cases, and one Scheduler named main. The constructor and
 * create only keep these providers. get resolves each one and passes the values to newInstance,
 * which calls the HomeViewModel constructor in the same order.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.usecase.home.GetHomeList;
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  private final Provider<GetHomeList> getHomeListProvider;

  private final Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider;

  /**
   * Only one Scheduler is injected here, unlike the help factory with its three, so no two
   * parameters share a type and a misplaced argument fails to compile.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Parameter order here, in create, in get and in newInstance must line up one for one. The nine
   * providers are stored without being called, so building the factory creates no repository or
   * use case.
   */
  public HomeViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<GetHomeList> getHomeListProvider,
      Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
    this.getHomeListProvider = getHomeListProvider;
    this.getMarketingModalModelUseCaseProvider = getMarketingModalModelUseCaseProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are called left to right in declaration order, and each call yields a new
    // HomeViewModel. Any provider that builds a fresh object does so again on every get.
    return newInstance(appContextProvider.get(), userRepositoryProvider.get(), shoppingCartRepositoryProvider.get(), searchRepositoryProvider.get(), restaurantRepositoryProvider.get(), localPreferencesRepositoryProvider.get(), getHomeListProvider.get(), getMarketingModalModelUseCaseProvider.get(), mainSchedulerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<GetHomeList> getHomeListProvider,
      Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // A static shortcut to the constructor, so callers can obtain the factory without using new.
    return new HomeViewModel_Factory(appContextProvider, userRepositoryProvider, shoppingCartRepositoryProvider, searchRepositoryProvider, restaurantRepositoryProvider, localPreferencesRepositoryProvider, getHomeListProvider, getMarketingModalModelUseCaseProvider, mainSchedulerProvider);
  }

  /**
   * Accepts already resolved values, so a view model can be built outside the injection graph. The
   * values pass through unchanged and unchecked.
   */
  public static HomeViewModel newInstance(Context appContext, UserRepository userRepository,
      ShoppingCartRepository shoppingCartRepository, SearchRepository searchRepository,
      RestaurantRepository restaurantRepository,
      LocalPreferencesRepository localPreferencesRepository, GetHomeList getHomeList,
      GetMarketingModalModelUseCase getMarketingModalModelUseCase, Scheduler mainScheduler) {
    return new HomeViewModel(appContext, userRepository, shoppingCartRepository, searchRepository, restaurantRepository, localPreferencesRepository, getHomeList, getMarketingModalModelUseCase, mainScheduler);
  }
}
