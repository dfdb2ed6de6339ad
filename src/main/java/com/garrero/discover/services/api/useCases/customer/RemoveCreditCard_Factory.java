/*
 * Builds RemoveCreditCard objects from a CustomerInterface provider and a UserRepository provider.
 * create wraps the providers, get resolves both on each call, and newInstance calls the
 * constructor with customer first and repository second.
 */
package com.garrero.discover.services.api.useCases.customer;

import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveCreditCard_Factory implements Factory<RemoveCreditCard> {
  private final Provider<CustomerInterface> customerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RemoveCreditCard_Factory(Provider<CustomerInterface> customerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.customerProvider = customerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RemoveCreditCard get() {
    return newInstance(customerProvider.get(), userRepositoryProvider.get());
  }

  public static RemoveCreditCard_Factory create(Provider<CustomerInterface> customerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RemoveCreditCard_Factory(customerProvider, userRepositoryProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand, bypassing the providers.
   */
  public static RemoveCreditCard newInstance(CustomerInterface customer,
      UserRepository userRepository) {
    return new RemoveCreditCard(customer, userRepository);
  }
}
