/*
 * Builds CheckoutViewModel instances for dependency injection from ten dependencies. The
 * constructor stores one provider for each. get() resolves all ten in constructor order and passes
 * them to newInstance, and create() is the static way to wrap a set of providers in a new factory.
 * Because providers are kept rather than their values, nothing is resolved until get() runs, and
 * every get() call resolves all ten again.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<Context> appContextProvider;

  /**
   * Read once per get() call, so each view model receives whatever handle the provider yields at
   * that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * This field is a Provider of SchedulersProvider rather than a scheduler itself; get() unwraps
   * it once to obtain the SchedulersProvider handed to the view model.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  /**
   * The use case is only passed on to the view model as an object; this factory never invokes it.
   */
  private final Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  /**
   * Parameter order here matches create(), get() and newInstance. Since all ten types differ,
   * passing an argument in the wrong slot is a compile error rather than a silent swap.
   */
  public CheckoutViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.schedulersProvider = schedulersProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.getMarketingModalModelUseCaseProvider = getMarketingModalModelUseCaseProvider;
    this.memoryStorageProvider = memoryStorageProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // If any provider's get() throws, the exception leaves before the CheckoutViewModel
    // constructor runs, so no partly built view model is returned.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), schedulersProvider.get(), localPreferencesRepositoryProvider.get(), userRepositoryProvider.get(), shoppingCartRepositoryProvider.get(), restaurantRepositoryProvider.get(), orderRepositoryProvider.get(), getMarketingModalModelUseCaseProvider.get(), memoryStorageProvider.get());
  }

  public static CheckoutViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider,
      Provider<MemoryStorage> memoryStorageProvider) {
    // Each create() call returns a distinct factory; nothing is cached here.
    return new CheckoutViewModel_Factory(appContextProvider, savedStateHandleProvider, schedulersProvider, localPreferencesRepositoryProvider, userRepositoryProvider, shoppingCartRepositoryProvider, restaurantRepositoryProvider, orderRepositoryProvider, getMarketingModalModelUseCaseProvider, memoryStorageProvider);
  }

  public static CheckoutViewModel newInstance(Context appContext, SavedStateHandle savedStateHandle,
      SchedulersProvider schedulersProvider,
      LocalPreferencesRepository localPreferencesRepository, UserRepository userRepository,
      ShoppingCartRepository shoppingCartRepository, RestaurantRepository restaurantRepository,
      OrderRepository orderRepository, GetMarketingModalModelUseCase getMarketingModalModelUseCase,
      MemoryStorage memoryStorage) {
    // newInstance takes plain values, so other code or tests can build a CheckoutViewModel with
    // chosen dependencies without Provider wrappers.
    return new CheckoutViewModel(appContext, savedStateHandle, schedulersProvider, localPreferencesRepository, userRepository, shoppingCartRepository, restaurantRepository, orderRepository, getMarketingModalModelUseCase, memoryStorage);
  }
}
