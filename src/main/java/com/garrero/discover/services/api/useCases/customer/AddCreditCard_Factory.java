/*
 * Builds AddCreditCard objects from a CustomerInterface provider. get resolves the dependency and
 * hands it to newInstance, which makes the constructor call.
 */
package com.garrero.discover.services.api.useCases.customer;

import com.garrero.discover.services.api.interfaces.CustomerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCreditCard_Factory implements Factory<AddCreditCard> {
  private final Provider<CustomerInterface> customerProvider;

  public AddCreditCard_Factory(Provider<CustomerInterface> customerProvider) {
    this.customerProvider = customerProvider;
  }

  @Override
  public AddCreditCard get() {
    return newInstance(customerProvider.get());
  }

  public static AddCreditCard_Factory create(Provider<CustomerInterface> customerProvider) {
    return new AddCreditCard_Factory(customerProvider);
  }

  public static AddCreditCard newInstance(CustomerInterface customer) {
    return new AddCreditCard(customer);
  }
}
