/*
 * Builds OrderTypeViewModel instances for dependency injection by holding one Provider for each
 * constructor argument and pulling a value from each on every request. The static create method
 * wraps six providers into a factory, get resolves them in order, and newInstance makes the
 * constructor call with values that are already resolved. The only state kept is the six final
 * provider references, so one factory can serve repeated requests.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the injection graph can call get whenever it needs an
 * OrderTypeViewModel.
 */
public final class OrderTypeViewModel_Factory implements Factory<OrderTypeViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Unlike the other fields, this name has no repeated suffix, but it is still a Provider of
   * SchedulersProvider and not the SchedulersProvider itself.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  public OrderTypeViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Calls each provider's get once per request, in constructor argument order. Whether the
   * context, repositories or schedulers are shared or fresh depends on how each provider is bound.
   */
  @Override
  public OrderTypeViewModel get() {
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), restaurantRepositoryProvider.get(), shoppingCartRepositoryProvider.get(), userRepositoryProvider.get(), schedulersProvider.get());
  }

  public static OrderTypeViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new OrderTypeViewModel_Factory(appContextProvider, savedStateHandleProvider, restaurantRepositoryProvider, shoppingCartRepositoryProvider, userRepositoryProvider, schedulersProvider);
  }

  /**
   * Can be called directly with ready values, skipping providers. The argument order must match
   * the OrderTypeViewModel constructor.
   */
  public static OrderTypeViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, RestaurantRepository restaurantRepository,
      ShoppingCartRepository shoppingCartRepository, UserRepository userRepository,
      SchedulersProvider schedulersProvider) {
    return new OrderTypeViewModel(appContext, savedStateHandle, restaurantRepository, shoppingCartRepository, userRepository, schedulersProvider);
  }
}
