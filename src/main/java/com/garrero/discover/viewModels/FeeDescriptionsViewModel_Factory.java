/*
 * Builds FeeDescriptionsViewModel instances from two stored providers, one for the
 * SavedStateHandle and one for the RestaurantRepository. get reads both and passes them to
 * newInstance, while create only wraps the providers in a new factory.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.restaurant.RestaurantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeeDescriptionsViewModel_Factory implements Factory<FeeDescriptionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RestaurantRepository> restaurantRepositoryProvider;

  public FeeDescriptionsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
  }

  @Override
  public FeeDescriptionsViewModel get() {
    // A SavedStateHandle and a repository are requested on every call, with the handle first to
    // match newInstance. Each call yields a separate view model.
    return newInstance(savedStateHandleProvider.get(), restaurantRepositoryProvider.get());
  }

  public static FeeDescriptionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider) {
    return new FeeDescriptionsViewModel_Factory(savedStateHandleProvider, restaurantRepositoryProvider);
  }

  /**
   * Takes ready values so a view model can be built without providers. The values are passed
   * through unchecked.
   */
  public static FeeDescriptionsViewModel newInstance(SavedStateHandle savedStateHandle,
      RestaurantRepository restaurantRepository) {
    return new FeeDescriptionsViewModel(savedStateHandle, restaurantRepository);
  }
}
