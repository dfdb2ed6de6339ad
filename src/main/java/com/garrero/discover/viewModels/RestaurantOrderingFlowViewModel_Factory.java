/*
 * Builds RestaurantOrderingFlowViewModel for Dagger from eleven dependencies: a Context, a
 * SavedStateHandle, three repositories, five use cases and a Scheduler. The constructor or
 * create() stores one Provider per dependency, and get() then resolves every provider and hands
 * the values to newInstance. newInstance calls the view model constructor with them in the same
 * fixed order, and it can also be called directly with ready values.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.usecase.menu.GetMenuUseCase;
import com.garrero.discover.services.usecase.menu.GetRestaurantWithCartUseCase;
import com.garrero.discover.services.usecase.menu.SearchMenuUseCase;
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase;
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RestaurantOrderingFlowViewModel_Factory implements Factory<RestaurantOrderingFlowViewModel> {
  // Providers are held instead of resolved values, so nothing is fetched while the factory is
  // built; each get() asks them afresh, and whether that yields a new or a shared object depends
  // on how each dependency is bound.
  private final Provider<Context> appContextProvider;

  // Like the others, this is resolved on each get(), so each view model receives whatever handle
  // the provider gives at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<GetMenuUseCase> getMenuUseCaseProvider;

  private final Provider<GetRestaurantWithCartUseCase> getRestaurantWithCartUseCaseProvider;

  private final Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider;

  private final Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider;

  private final Provider<SearchMenuUseCase> searchMenuUseCaseProvider;

  // Passed to the view model as its mainScheduler argument; which threads it runs on is decided
  // where the Scheduler is bound.
  private final Provider<Scheduler> mainSchedulerProvider;

  // Only stores references: no provider is called and none is null-checked, so a null provider
  // fails later, inside get().
  public RestaurantOrderingFlowViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<GetMenuUseCase> getMenuUseCaseProvider,
      Provider<GetRestaurantWithCartUseCase> getRestaurantWithCartUseCaseProvider,
      Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider,
      Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider,
      Provider<SearchMenuUseCase> searchMenuUseCaseProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // The order of these assignments has no effect; only the argument order in get() and
    // newInstance matters.
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.localPreferencesRepositoryProvider = localPreferencesRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.getMenuUseCaseProvider = getMenuUseCaseProvider;
    this.getRestaurantWithCartUseCaseProvider = getRestaurantWithCartUseCaseProvider;
    this.getOrCreateShoppingCartUseCaseProvider = getOrCreateShoppingCartUseCaseProvider;
    this.getMarketingModalModelUseCaseProvider = getMarketingModalModelUseCaseProvider;
    this.searchMenuUseCaseProvider = searchMenuUseCaseProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  // Resolves all eleven providers left to right in argument order, so a provider that throws stops
  // the build before any later provider is asked and before the view model exists.
  @Override
  public RestaurantOrderingFlowViewModel get() {
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), localPreferencesRepositoryProvider.get(), restaurantRepositoryProvider.get(), shoppingCartRepositoryProvider.get(), getMenuUseCaseProvider.get(), getRestaurantWithCartUseCaseProvider.get(), getOrCreateShoppingCartUseCaseProvider.get(), getMarketingModalModelUseCaseProvider.get(), searchMenuUseCaseProvider.get(), mainSchedulerProvider.get());
  }

  // Returns a new factory on every call, holding the given providers; it does the same as the
  // constructor.
  public static RestaurantOrderingFlowViewModel_Factory create(
      Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalPreferencesRepository> localPreferencesRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<GetMenuUseCase> getMenuUseCaseProvider,
      Provider<GetRestaurantWithCartUseCase> getRestaurantWithCartUseCaseProvider,
      Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider,
      Provider<GetMarketingModalModelUseCase> getMarketingModalModelUseCaseProvider,
      Provider<SearchMenuUseCase> searchMenuUseCaseProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new RestaurantOrderingFlowViewModel_Factory(appContextProvider, savedStateHandleProvider, localPreferencesRepositoryProvider, restaurantRepositoryProvider, shoppingCartRepositoryProvider, getMenuUseCaseProvider, getRestaurantWithCartUseCaseProvider, getOrCreateShoppingCartUseCaseProvider, getMarketingModalModelUseCaseProvider, searchMenuUseCaseProvider, mainSchedulerProvider);
  }

  // Passes its arguments straight to the RestaurantOrderingFlowViewModel constructor in the same
  // order. Every parameter type differs, so a swapped argument is a compile error rather than a
  // silent mix-up.
  public static RestaurantOrderingFlowViewModel newInstance(Context appContext,
      SavedStateHandle savedStateHandle, LocalPreferencesRepository localPreferencesRepository,
      RestaurantRepository restaurantRepository, ShoppingCartRepository shoppingCartRepository,
      GetMenuUseCase getMenuUseCase, GetRestaurantWithCartUseCase getRestaurantWithCartUseCase,
      GetOrCreateShoppingCartUseCase getOrCreateShoppingCartUseCase,
      GetMarketingModalModelUseCase getMarketingModalModelUseCase,
      SearchMenuUseCase searchMenuUseCase, Scheduler mainScheduler) {
    // No checks are made here; a null argument reaches the constructor as is.
    return new RestaurantOrderingFlowViewModel(appContext, savedStateHandle, localPreferencesRepository, restaurantRepository, shoppingCartRepository, getMenuUseCase, getRestaurantWithCartUseCase, getOrCreateShoppingCartUseCase, getMarketingModalModelUseCase, searchMenuUseCase, mainScheduler);
  }
}
