/*
 * Fills two fields of an existing OrderTrackerService. injectMembers reads a Context and an
 * OrderTrackerViewModel from their providers and hands each to its own static setter. Either
 * setter can also be called alone to set just one field.
 */
package com.garrero.discover.services.orderTracker;

import android.content.Context;

import com.garrero.discover.viewModels.OrderTrackerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTrackerService_MembersInjector implements MembersInjector<OrderTrackerService> {
  private final Provider<Context> appContextProvider;

  private final Provider<OrderTrackerViewModel> viewModelProvider;

  public OrderTrackerService_MembersInjector(Provider<Context> appContextProvider,
      Provider<OrderTrackerViewModel> viewModelProvider) {
    this.appContextProvider = appContextProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<OrderTrackerService> create(Provider<Context> appContextProvider,
      Provider<OrderTrackerViewModel> viewModelProvider) {
    return new OrderTrackerService_MembersInjector(appContextProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(OrderTrackerService instance) {
    // The Context is set before the view model. Each provider is asked once per injectMembers
    // call, so whether every service gets its own view model depends only on what that provider
    // returns.
    injectAppContext(instance, appContextProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAppContext(OrderTrackerService instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectViewModel(OrderTrackerService instance, OrderTrackerViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
