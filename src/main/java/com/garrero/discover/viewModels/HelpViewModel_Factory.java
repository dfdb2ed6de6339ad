/*
 * Builds HelpViewModel instances from eight stored providers. They cover the application Context,
 * SavedStateHandle, OrderRepository, Moshi, UserRepository and three Scheduler values labelled io,
 * computation and main. The constructor and create only store the providers, and get resolves all
 * eight and forwards them to newInstance. newInstance calls the HelpViewModel constructor with the
 * same argument order.
 */
package com.garrero.discover.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The three Scheduler providers share one type, so only their position tells them apart.
   * Swapping any two here, in create or in get would still compile but change which scheduler
   * reaches each parameter.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public HelpViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.moshiProvider = moshiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public HelpViewModel get() {
    // Each call resolves every provider again, left to right, and returns a new view model. The
    // last three arguments must stay in the order io, computation, main.
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), orderRepositoryProvider.get(), moshiProvider.get(), userRepositoryProvider.get(), ioSchedulerProvider.get(), computationSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static HelpViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderRepository> orderRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new HelpViewModel_Factory(appContextProvider, savedStateHandleProvider, orderRepositoryProvider, moshiProvider, userRepositoryProvider, ioSchedulerProvider, computationSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Takes ready values, so a HelpViewModel can be built without providers. The values go straight
   * to the constructor with no null checks.
   */
  public static HelpViewModel newInstance(Context appContext, SavedStateHandle savedStateHandle,
      OrderRepository orderRepository, Moshi moshi, UserRepository userRepository,
      Scheduler ioScheduler, Scheduler computationScheduler, Scheduler mainScheduler) {
    return new HelpViewModel(appContext, savedStateHandle, orderRepository, moshi, userRepository, ioScheduler, computationScheduler, mainScheduler);
  }
}
