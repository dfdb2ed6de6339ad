/*
 * Builds UpdateProfile objects from a CustomerInterface provider and a UserRepository provider.
 * create wraps the providers, get resolves both on every call, and newInstance calls the
 * constructor with customer first and repository second.
 */
package com.garrero.discover.services.api.useCases.customer;

import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProfile_Factory implements Factory<UpdateProfile> {
  private final Provider<CustomerInterface> customerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UpdateProfile_Factory(Provider<CustomerInterface> customerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.customerProvider = customerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateProfile get() {
    return newInstance(customerProvider.get(), userRepositoryProvider.get());
  }

  public static UpdateProfile_Factory create(Provider<CustomerInterface> customerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateProfile_Factory(customerProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct an UpdateProfile without providers.
   */
  public static UpdateProfile newInstance(CustomerInterface customer,
      UserRepository userRepository) {
    return new UpdateProfile(customer, userRepository);
  }
}
