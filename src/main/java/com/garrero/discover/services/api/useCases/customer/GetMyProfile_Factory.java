/*
 * Builds GetMyProfile objects from a CustomerInterface provider and a UserRepository provider.
 * create wraps the two providers in a factory. get resolves both on every call and passes them to
 * newInstance, which calls the constructor with customer first and repository second.
 */
package com.garrero.discover.services.api.useCases.customer;

import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.garrero.discover.services.repository.customer.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMyProfile_Factory implements Factory<GetMyProfile> {
  private final Provider<CustomerInterface> customerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public GetMyProfile_Factory(Provider<CustomerInterface> customerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.customerProvider = customerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetMyProfile get() {
    return newInstance(customerProvider.get(), userRepositoryProvider.get());
  }

  public static GetMyProfile_Factory create(Provider<CustomerInterface> customerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetMyProfile_Factory(customerProvider, userRepositoryProvider);
  }

  /**
   * Lets code that already holds both dependencies build a GetMyProfile without any provider.
   */
  public static GetMyProfile newInstance(CustomerInterface customer,
      UserRepository userRepository) {
    return new GetMyProfile(customer, userRepository);
  }
}
