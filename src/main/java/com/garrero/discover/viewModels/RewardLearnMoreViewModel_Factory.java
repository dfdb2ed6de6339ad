/*
 * Builds RewardLearnMoreViewModel for Dagger from a SavedStateHandle and a ManifestRepository: the
 * stored providers are resolved in get(), and newInstance calls the constructor with those two
 * values.
 */
package com.garrero.discover.viewModels;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.manifest.ManifestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RewardLearnMoreViewModel_Factory implements Factory<RewardLearnMoreViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ManifestRepository> manifestRepositoryProvider;

  public RewardLearnMoreViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ManifestRepository> manifestRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.manifestRepositoryProvider = manifestRepositoryProvider;
  }

  // Asks both providers on every call, the handle first, so each view model gets the values
  // current at that call rather than ones captured when the factory was made.
  @Override
  public RewardLearnMoreViewModel get() {
    return newInstance(savedStateHandleProvider.get(), manifestRepositoryProvider.get());
  }

  public static RewardLearnMoreViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ManifestRepository> manifestRepositoryProvider) {
    return new RewardLearnMoreViewModel_Factory(savedStateHandleProvider, manifestRepositoryProvider);
  }

  // A plain constructor call, usable with ready values; it makes no null checks.
  public static RewardLearnMoreViewModel newInstance(SavedStateHandle savedStateHandle,
      ManifestRepository manifestRepository) {
    return new RewardLearnMoreViewModel(savedStateHandle, manifestRepository);
  }
}
