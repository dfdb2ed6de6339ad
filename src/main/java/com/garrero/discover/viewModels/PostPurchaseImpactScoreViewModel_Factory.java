/*
 * Builds PostPurchaseImpactScoreViewModel instances from five providers: a context, the saved
 * state, and the order, restaurant and user repositories. create wraps the providers into a
 * factory, get resolves one value from each per request, and newInstance runs the constructor. The
 * factory holds only these final provider references, so it can be reused for any number of
 * requests.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPurchaseImpactScoreViewModel_Factory implements Factory<PostPurchaseImpactScoreViewModel> {
  /**
   * Named contextProvider rather than appContextProvider. The provider type alone does not say
   * which Context is bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PostPurchaseImpactScoreViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves providers in the order context, saved state, order, restaurant, user, matching
   * newInstance. Each call yields whatever the bindings return, whether shared or new.
   */
  @Override
  public PostPurchaseImpactScoreViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), orderRepositoryProvider.get(), restaurantRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static PostPurchaseImpactScoreViewModel_Factory create(
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PostPurchaseImpactScoreViewModel_Factory(contextProvider, savedStateHandleProvider, orderRepositoryProvider, restaurantRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Builds the view model straight from resolved values, which lets tests or manual wiring skip
   * providers. The argument order must follow the constructor.
   */
  public static PostPurchaseImpactScoreViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, OrderRepository orderRepository,
      RestaurantRepository restaurantRepository, UserRepository userRepository) {
    return new PostPurchaseImpactScoreViewModel(context, savedStateHandle, orderRepository, restaurantRepository, userRepository);
  }
}
