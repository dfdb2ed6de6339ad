/*
 * Creates OrderDetailViewModel instances for Dagger from eleven providers: saved state, several
 * repositories, a reorder validator, a Moshi instance, the app context and two RxJava schedulers.
 * Building the factory only captures the providers, and nothing is resolved until get(). Each
 * get() pulls one value from every provider and hands them to newInstance, which forwards them
 * unchanged to the view model constructor. The argument order is fixed across the constructor,
 * create, get and newInstance, and it must stay in step with the view model's constructor whenever
 * any of them changes.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.usecase.order.ValidateReorder;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class OrderDetailViewModel_Factory implements Factory<OrderDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ValidateReorder> validateReorderProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Both scheduler providers have the same type, so only their position tells them apart. Swapping
   * mainSchedulerProvider and computationSchedulerProvider in any call would still compile, but
   * the view model would get the wrong schedulers.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  /**
   * Stores references only. No provider is invoked here, so a failing dependency cannot surface at
   * this point.
   */
  public OrderDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ValidateReorder> validateReorderProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<Context> appContextProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.validateReorderProvider = validateReorderProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.moshiProvider = moshiProvider;
    this.appContextProvider = appContextProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public OrderDetailViewModel get() {
    // Resolves all eleven dependencies on each call with no caching, so repeated calls yield
    // distinct view models. Whether the repositories inside them are shared depends on how their
    // providers are scoped.
    return newInstance(savedStateHandleProvider.get(), orderRepositoryProvider.get(), validateReorderProvider.get(), shoppingCartRepositoryProvider.get(), pushNotificationRepositoryProvider.get(), userRepositoryProvider.get(), restaurantRepositoryProvider.get(), moshiProvider.get(), appContextProvider.get(), mainSchedulerProvider.get(), computationSchedulerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, for use where a Factory instance is
   * needed.
   */
  public static OrderDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ValidateReorder> validateReorderProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<Context> appContextProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    return new OrderDetailViewModel_Factory(savedStateHandleProvider, orderRepositoryProvider, validateReorderProvider, shoppingCartRepositoryProvider, pushNotificationRepositoryProvider, userRepositoryProvider, restaurantRepositoryProvider, moshiProvider, appContextProvider, mainSchedulerProvider, computationSchedulerProvider);
  }

  /**
   * Lets callers build the view model from values they have already resolved. The mainScheduler
   * and computationScheduler arguments are again told apart only by position.
   */
  public static OrderDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      OrderRepository orderRepository, ValidateReorder validateReorder,
      ShoppingCartRepository shoppingCartRepository,
      PushNotificationRepository pushNotificationRepository, UserRepository userRepository,
      RestaurantRepository restaurantRepository, Moshi moshi, Context appContext,
      Scheduler mainScheduler, Scheduler computationScheduler) {
    return new OrderDetailViewModel(savedStateHandle, orderRepository, validateReorder, shoppingCartRepository, pushNotificationRepository, userRepository, restaurantRepository, moshi, appContext, mainScheduler, computationScheduler);
  }
}
