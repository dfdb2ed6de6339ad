/*
 * Builds SearchRestaurantsSearch objects from an application Context provider and a
 * RestaurantInterface provider. create wraps the providers, get resolves both on each call, and
 * newInstance calls the constructor with the context first and the restaurant interface second.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import android.content.Context;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRestaurantsSearch_Factory implements Factory<SearchRestaurantsSearch> {
  private final Provider<Context> appContextProvider;

  private final Provider<RestaurantInterface> restaurantProvider;

  public SearchRestaurantsSearch_Factory(Provider<Context> appContextProvider,
      Provider<RestaurantInterface> restaurantProvider) {
    this.appContextProvider = appContextProvider;
    this.restaurantProvider = restaurantProvider;
  }

  @Override
  public SearchRestaurantsSearch get() {
    return newInstance(appContextProvider.get(), restaurantProvider.get());
  }

  public static SearchRestaurantsSearch_Factory create(Provider<Context> appContextProvider,
      Provider<RestaurantInterface> restaurantProvider) {
    return new SearchRestaurantsSearch_Factory(appContextProvider, restaurantProvider);
  }

  /**
   * Lets callers holding both dependencies construct the use case without providers.
   */
  public static SearchRestaurantsSearch newInstance(Context appContext,
      RestaurantInterface restaurant) {
    return new SearchRestaurantsSearch(appContext, restaurant);
  }
}
