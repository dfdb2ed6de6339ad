/*
 * Builds MenuItemDetailViewModel from eight Providers: a Context, saved state, shopping-cart and
 * restaurant repositories, a cart use case, the user repository and two RxJava Schedulers. The
 * constructor or create() stores them. Each get() reads all eight and passes them to newInstance
 * in a fixed order, and callers can also use newInstance directly.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MenuItemDetailViewModel_Factory implements Factory<MenuItemDetailViewModel> {
  /**
   * These are held as Providers, so nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * This has the same type as computationSchedulerProvider; only the field and the parameter
   * position tell the two apart.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  /**
   * Parameter order here, in create() and in newInstance must stay aligned, because get() and
   * create() pass arguments by position.
   */
  public MenuItemDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.shoppingCartRepositoryProvider = shoppingCartRepositoryProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.getOrCreateShoppingCartUseCaseProvider = getOrCreateShoppingCartUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public MenuItemDetailViewModel get() {
    // Both Scheduler Providers share one type, so swapping mainSchedulerProvider and
    // computationSchedulerProvider here would still compile yet hand each scheduler to the other
    // parameter. Providers are read left to right, and one that throws stops construction before
    // the later ones are read.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), shoppingCartRepositoryProvider.get(), restaurantRepositoryProvider.get(), getOrCreateShoppingCartUseCaseProvider.get(), userRepositoryProvider.get(), mainSchedulerProvider.get(), computationSchedulerProvider.get());
  }

  /**
   * Same wiring as the constructor, with the same positional pairing of the two schedulers.
   */
  public static MenuItemDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShoppingCartRepository> shoppingCartRepositoryProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<GetOrCreateShoppingCartUseCase> getOrCreateShoppingCartUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> computationSchedulerProvider) {
    return new MenuItemDetailViewModel_Factory(contextProvider, savedStateHandleProvider, shoppingCartRepositoryProvider, restaurantRepositoryProvider, getOrCreateShoppingCartUseCaseProvider, userRepositoryProvider, mainSchedulerProvider, computationSchedulerProvider);
  }

  /**
   * Passes every argument straight to the view model's constructor with no null checks, and makes
   * a new instance on each call.
   */
  public static MenuItemDetailViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, ShoppingCartRepository shoppingCartRepository,
      RestaurantRepository restaurantRepository,
      GetOrCreateShoppingCartUseCase getOrCreateShoppingCartUseCase,
      UserRepository userRepository, Scheduler mainScheduler, Scheduler computationScheduler) {
    return new MenuItemDetailViewModel(context, savedStateHandle, shoppingCartRepository, restaurantRepository, getOrCreateShoppingCartUseCase, userRepository, mainScheduler, computationScheduler);
  }
}
