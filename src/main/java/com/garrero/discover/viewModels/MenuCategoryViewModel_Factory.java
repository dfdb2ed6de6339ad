/*
 * Builds MenuCategoryViewModel from four Providers: saved state, restaurant repository, user
 * repository and schedulers. The constructor or create() stores them, and each get() reads all
 * four and passes them to newInstance.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuCategoryViewModel_Factory implements Factory<MenuCategoryViewModel> {
  /**
   * Providers are stored instead of values, so nothing is resolved until get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public MenuCategoryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public MenuCategoryViewModel get() {
    // Values are fetched in parameter order, so the order here must match newInstance. If one
    // Provider throws, the later ones are not read and no view model is made.
    return newInstance(savedStateHandleProvider.get(), restaurantRepositoryProvider.get(), userRepositoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static MenuCategoryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new MenuCategoryViewModel_Factory(savedStateHandleProvider, restaurantRepositoryProvider, userRepositoryProvider, schedulersProvider);
  }

  /**
   * Usable without Dagger when the four dependencies are already built; the arguments pass
   * straight to the constructor unchecked.
   */
  public static MenuCategoryViewModel newInstance(SavedStateHandle savedStateHandle,
      RestaurantRepository restaurantRepository, UserRepository userRepository,
      SchedulersProvider schedulers) {
    return new MenuCategoryViewModel(savedStateHandle, restaurantRepository, userRepository, schedulers);
  }
}
