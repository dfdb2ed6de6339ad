/*
 * Builds GetRestaurantDetail objects from an application Context provider and a
 * RestaurantInterface provider. get resolves both and passes them to newInstance in the
 * constructor's order, context first.
 */
package com.garrero.discover.services.api.useCases.restaurant;

import android.content.Context;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRestaurantDetail_Factory implements Factory<GetRestaurantDetail> {
  private final Provider<Context> appContextProvider;

  private final Provider<RestaurantInterface> restaurantProvider;

  public GetRestaurantDetail_Factory(Provider<Context> appContextProvider,
      Provider<RestaurantInterface> restaurantProvider) {
    this.appContextProvider = appContextProvider;
    this.restaurantProvider = restaurantProvider;
  }

  @Override
  public GetRestaurantDetail get() {
    return newInstance(appContextProvider.get(), restaurantProvider.get());
  }

  public static GetRestaurantDetail_Factory create(Provider<Context> appContextProvider,
      Provider<RestaurantInterface> restaurantProvider) {
    return new GetRestaurantDetail_Factory(appContextProvider, restaurantProvider);
  }

  /**
   * Lets code that already has a context and a restaurant interface build the use case directly.
   */
  public static GetRestaurantDetail newInstance(Context appContext,
      RestaurantInterface restaurant) {
    return new GetRestaurantDetail(appContext, restaurant);
  }
}
