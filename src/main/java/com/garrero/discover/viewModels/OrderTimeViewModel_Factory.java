/*
 * Creates OrderTimeViewModel instances for Dagger from providers of saved state, a
 * RestaurantRepository, a ShoppingCartRepository and a SchedulersProvider. The constructor and
 * create only capture the four providers. Each get() resolves them in that order and passes the
 * values to newInstance, which calls the view model constructor. Keeping the parameter order
 * identical across all four entry points is what keeps each argument matched to the right
 * constructor parameter.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderTimeViewModel_Factory implements Factory<OrderTimeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  /**
   * Despite its name, this field is a Provider wrapping a SchedulersProvider. get() unwraps it, so
   * the view model receives the SchedulersProvider itself.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  public OrderTimeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public OrderTimeViewModel get() {
    // Every call resolves all four providers and returns a new view model.
    return newInstance(savedStateHandleProvider.get(), restaurantRepositoryProvider.get(), shoppingCartRepositoryProvider.get(), schedulersProvider.get());
  }

  public static OrderTimeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new OrderTimeViewModel_Factory(savedStateHandleProvider, restaurantRepositoryProvider, shoppingCartRepositoryProvider, schedulersProvider);
  }

  /**
   * Accepts already resolved values directly, bypassing the providers.
   */
  public static OrderTimeViewModel newInstance(SavedStateHandle savedStateHandle,
      RestaurantRepository restaurantRepository, ShoppingCartRepository shoppingCartRepository,
      SchedulersProvider schedulersProvider) {
    return new OrderTimeViewModel(savedStateHandle, restaurantRepository, shoppingCartRepository, schedulersProvider);
  }
}
