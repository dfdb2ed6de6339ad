/*
 * Builds CustomerViewModel instances for dependency injection from eight dependencies: five use
 * cases, a Moshi instance, memory storage and the user repository. The constructor only stores the
 * providers. get() resolves all eight in constructor order and hands them to newInstance, and
 * create() wraps a set of providers in a new factory. Every get() call resolves the dependencies
 * again, so sharing between view models is decided by the bindings behind each provider.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.api.useCases.customer.AddCreditCard;
import com.garrero.discover.services.api.useCases.customer.GetMyProfile;
import com.garrero.discover.services.api.useCases.customer.RemoveCreditCard;
import com.garrero.discover.services.api.useCases.customer.RemoveDeliveryAddress;
import com.garrero.discover.services.api.useCases.customer.UpdateProfile;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerViewModel_Factory implements Factory<CustomerViewModel> {
  /**
   * Each use-case provider is read only inside get(), so use cases are resolved once per view
   * model, not when this factory is built.
   */
  private final Provider<AddCreditCard> addCreditCardProvider;

  private final Provider<RemoveCreditCard> removeCreditCardProvider;

  private final Provider<RemoveDeliveryAddress> removeDeliveryAddressProvider;

  private final Provider<GetMyProfile> getMyProfileProvider;

  private final Provider<UpdateProfile> updateProfileProvider;

  /**
   * Moshi is the JSON library; the view model receives whatever instance this provider yields.
   */
  private final Provider<Moshi> moshiProvider;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Parameter order matches create(), get() and newInstance. All eight types differ, so a
   * misplaced argument fails to compile instead of being silently swapped.
   */
  public CustomerViewModel_Factory(Provider<AddCreditCard> addCreditCardProvider,
      Provider<RemoveCreditCard> removeCreditCardProvider,
      Provider<RemoveDeliveryAddress> removeDeliveryAddressProvider,
      Provider<GetMyProfile> getMyProfileProvider, Provider<UpdateProfile> updateProfileProvider,
      Provider<Moshi> moshiProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.addCreditCardProvider = addCreditCardProvider;
    this.removeCreditCardProvider = removeCreditCardProvider;
    this.removeDeliveryAddressProvider = removeDeliveryAddressProvider;
    this.getMyProfileProvider = getMyProfileProvider;
    this.updateProfileProvider = updateProfileProvider;
    this.moshiProvider = moshiProvider;
    this.memoryStorageProvider = memoryStorageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CustomerViewModel get() {
    // A provider that throws stops construction before the CustomerViewModel constructor runs, and
    // the exception reaches the caller unchanged.
    return newInstance(addCreditCardProvider.get(), removeCreditCardProvider.get(), removeDeliveryAddressProvider.get(), getMyProfileProvider.get(), updateProfileProvider.get(), moshiProvider.get(), memoryStorageProvider.get(), userRepositoryProvider.get());
  }

  public static CustomerViewModel_Factory create(
      Provider<AddCreditCard> addCreditCardProvider,
      Provider<RemoveCreditCard> removeCreditCardProvider,
      Provider<RemoveDeliveryAddress> removeDeliveryAddressProvider,
      Provider<GetMyProfile> getMyProfileProvider, Provider<UpdateProfile> updateProfileProvider,
      Provider<Moshi> moshiProvider, Provider<MemoryStorage> memoryStorageProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CustomerViewModel_Factory(addCreditCardProvider, removeCreditCardProvider, removeDeliveryAddressProvider, getMyProfileProvider, updateProfileProvider, moshiProvider, memoryStorageProvider, userRepositoryProvider);
  }

  /**
   * newInstance takes plain values, so a CustomerViewModel can be built with chosen dependencies
   * without Provider wrappers.
   */
  public static CustomerViewModel newInstance(AddCreditCard addCreditCard,
      RemoveCreditCard removeCreditCard, RemoveDeliveryAddress removeDeliveryAddress,
      GetMyProfile getMyProfile, UpdateProfile updateProfile, Moshi moshi,
      MemoryStorage memoryStorage, UserRepository userRepository) {
    return new CustomerViewModel(addCreditCard, removeCreditCard, removeDeliveryAddress, getMyProfile, updateProfile, moshi, memoryStorage, userRepository);
  }
}
