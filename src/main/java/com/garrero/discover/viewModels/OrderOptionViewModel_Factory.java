/*
 * Creates OrderOptionViewModel for Dagger from a single provider of the delivery range validator.
 * The provider is stored at construction and queried once per get() call, and each call yields a
 * new view model through newInstance.
 */
package com.garrero.discover.viewModels;

import com.garrero.discover.services.api.useCases.restaurant.ValidateDeliveryRange;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderOptionViewModel_Factory implements Factory<OrderOptionViewModel> {
  private final Provider<ValidateDeliveryRange> validateDeliveryRangeProvider;

  public OrderOptionViewModel_Factory(
      Provider<ValidateDeliveryRange> validateDeliveryRangeProvider) {
    this.validateDeliveryRangeProvider = validateDeliveryRangeProvider;
  }

  @Override
  public OrderOptionViewModel get() {
    // No caching: two get() calls build two separate view models.
    return newInstance(validateDeliveryRangeProvider.get());
  }

  public static OrderOptionViewModel_Factory create(
      Provider<ValidateDeliveryRange> validateDeliveryRangeProvider) {
    return new OrderOptionViewModel_Factory(validateDeliveryRangeProvider);
  }

  public static OrderOptionViewModel newInstance(ValidateDeliveryRange validateDeliveryRange) {
    return new OrderOptionViewModel(validateDeliveryRange);
  }
}
