/*
 * A Dagger factory that supplies a RestaurantInterface by resolving an ApiManager on each get and
 * passing it to the RestaurantModule INSTANCE. Its output can feed the RestaurantInterface
 * providers that the order and restaurant repository factories take. A null from the module throws
 * NullPointerException.
 */
package com.garrero.discover.di;

import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.zalrofen.services.api.managers.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestaurantModule_ProvideRestaurantInterfaceFactory implements Factory<RestaurantInterface> {
  private final Provider<ApiManager> apiManagerProvider;

  public RestaurantModule_ProvideRestaurantInterfaceFactory(
      Provider<ApiManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public RestaurantInterface get() {
    return provideRestaurantInterface(apiManagerProvider.get());
  }

  public static RestaurantModule_ProvideRestaurantInterfaceFactory create(
      Provider<ApiManager> apiManagerProvider) {
    return new RestaurantModule_ProvideRestaurantInterfaceFactory(apiManagerProvider);
  }

  public static RestaurantInterface provideRestaurantInterface(ApiManager apiManager) {
    return Preconditions.checkNotNullFromProvides(RestaurantModule.INSTANCE.provideRestaurantInterface(apiManager));
  }
}
