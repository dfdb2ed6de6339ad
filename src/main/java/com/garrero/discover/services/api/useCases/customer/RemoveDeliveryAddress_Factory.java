/*
 * Builds RemoveDeliveryAddress objects from one CustomerInterface provider. get resolves that
 * dependency and delegates construction to newInstance.
 */
package com.garrero.discover.services.api.useCases.customer;

import com.garrero.discover.services.api.interfaces.CustomerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveDeliveryAddress_Factory implements Factory<RemoveDeliveryAddress> {
  private final Provider<CustomerInterface> customerProvider;

  public RemoveDeliveryAddress_Factory(Provider<CustomerInterface> customerProvider) {
    this.customerProvider = customerProvider;
  }

  @Override
  public RemoveDeliveryAddress get() {
    return newInstance(customerProvider.get());
  }

  public static RemoveDeliveryAddress_Factory create(Provider<CustomerInterface> customerProvider) {
    return new RemoveDeliveryAddress_Factory(customerProvider);
  }

  public static RemoveDeliveryAddress newInstance(CustomerInterface customer) {
    return new RemoveDeliveryAddress(customer);
  }
}
