/*
 * Supplies OrderTrackerViewModel instances to Dagger by combining the app context, a cookie
 * manager, a SchedulersProvider and repositories for orders, push notifications and the user. The
 * constructor and the static create both just record the providers. get() resolves each one in
 * declaration order and then delegates to newInstance, which forwards the values unchanged to the
 * view model constructor. The parameter order must stay aligned across the constructor, create,
 * get, newInstance and the view model's own constructor.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.utils.SchedulersProvider;
import com.zalrofen.services.api.managers.CookieManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OrderTrackerViewModel from six providers, including a CookieManager from the zalrofen
 * package. Nothing is resolved until get() runs.
 */
public final class OrderTrackerViewModel_Factory implements Factory<OrderTrackerViewModel> {
  private final Provider<Context> appContextProvider;

  /**
   * Resolved together with the other five providers on each get(). This factory does not keep the
   * CookieManager it obtains.
   */
  private final Provider<CookieManager> cookieManagerProvider;

  /**
   * Holds a Provider of SchedulersProvider. The view model receives the unwrapped
   * SchedulersProvider, not this provider.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public OrderTrackerViewModel_Factory(Provider<Context> appContextProvider,
      Provider<CookieManager> cookieManagerProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.schedulersProvider = schedulersProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public OrderTrackerViewModel get() {
    // Each call builds a new view model. Any sharing of the cookie manager or repositories between
    // view models comes only from how their providers are scoped.
    return newInstance(appContextProvider.get(), cookieManagerProvider.get(), schedulersProvider.get(), orderRepositoryProvider.get(), pushNotificationRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static OrderTrackerViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new OrderTrackerViewModel_Factory(appContextProvider, cookieManagerProvider, schedulersProvider, orderRepositoryProvider, pushNotificationRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold all six dependencies.
   */
  public static OrderTrackerViewModel newInstance(Context appContext, CookieManager cookieManager,
      SchedulersProvider schedulersProvider, OrderRepository orderRepository,
      PushNotificationRepository pushNotificationRepository, UserRepository userRepository) {
    return new OrderTrackerViewModel(appContext, cookieManager, schedulersProvider, orderRepository, pushNotificationRepository, userRepository);
  }
}
