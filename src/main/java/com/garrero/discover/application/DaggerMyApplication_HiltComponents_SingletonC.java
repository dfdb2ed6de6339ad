/*
 * Builds and wires the app's object graph as a tree of nested components: a singleton root, then
 * retained-activity, activity, fragment, view, view-with-fragment, ViewModel and service
 * components. Each component is made by a builder that its parent hands out, and the builder
 * passes down references to that component's ancestors. The root holds lazily created, cached
 * providers for repositories, API clients, Moshi and customer or restaurant use cases, and lower
 * components read them through the root reference. Activities, fragments and services get their
 * fields set by per-type inject methods. ViewModels are created on demand through a
 * name-to-provider map whose SwitchingProvider entries build each type by id. A root must be built
 * with an ApplicationContextModule before anything can be resolved.
 */
package com.garrero.discover.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garrero.discover.di.ManifestModule_ProvideManifestRepositoryFactory;
import com.garrero.discover.di.NetworkModule_ProvideApiManagerFactory;
import com.garrero.discover.di.NetworkModule_ProvideCookieManagerFactory;
import com.garrero.discover.di.NetworkModule_ProvideMoshiFactory;
import com.garrero.discover.di.PushNotificationModule_ProvidePushNotificationRepositoryFactory;
import com.garrero.discover.di.RestaurantModule_ProvideOrderRepositoryFactory;
import com.garrero.discover.di.RestaurantModule_ProvideRestaurantInterfaceFactory;
import com.garrero.discover.di.RestaurantModule_ProvideRestaurantRepositoryFactory;
import com.garrero.discover.di.RestaurantModule_ProvideShoppingCartRepositoryFactory;
import com.garrero.discover.di.SchedulersModule_ProvideComputationSchedulerFactory;
import com.garrero.discover.di.SchedulersModule_ProvideIoSchedulerFactory;
import com.garrero.discover.di.SchedulersModule_ProvideMainSchedulerFactory;
import com.garrero.discover.di.SchedulersModule_ProvideNewThreadSchedulerFactory;
import com.garrero.discover.di.SchedulersModule_ProvideSingleSchedulerFactory;
import com.garrero.discover.di.SearchModule_ProvideSearchRepositoryFactory;
import com.garrero.discover.di.ThirdPartyModule_ProvideThirdPartyInterfaceFactory;
import com.garrero.discover.di.ThirdPartyModule_ProvideThirdPartyRepositoryFactory;
import com.garrero.discover.di.UserModule_ProvideLocalPreferencesRepositoryFactory;
import com.garrero.discover.di.UserModule_ProvideUserInterfaceFactory;
import com.garrero.discover.di.UserModule_ProvideUserRepositoryFactory;
import com.garrero.discover.modules.authentication.emailLogin.AuthEmailLoginDialogFragment;
import com.garrero.discover.modules.authentication.landing.AuthLandingDialogFragment;
import com.garrero.discover.modules.authentication.loginSignup.AuthLoginSignupDialogFragment;
import com.garrero.discover.modules.authentication.resetPassword.AuthChangePasswordDialogFragment;
import com.garrero.discover.modules.authentication.resetPassword.AuthResetPasswordDialogFragment;
import com.garrero.discover.modules.authentication.signup.AuthSignupDialogFragment;
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment;
import com.garrero.discover.modules.checkout.CheckoutFragment;
import com.garrero.discover.modules.checkout.UnknownPaymentStatusDialogFragment;
import com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyDialogFragment;
import com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel;
import com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.modules.checkout.itemExpiredDialog.ItemExpiredDialogFragment;
import com.garrero.discover.modules.checkout.itemExpiredDialog.ItemExpiredDialogFragment_MembersInjector;
import com.garrero.discover.modules.checkout.modals.AddPhoneDialogFragment;
import com.garrero.discover.modules.checkout.modals.EditNameDialogFragment;
import com.garrero.discover.modules.checkout.modals.VerifyCVVDialogFragment;
import com.garrero.discover.modules.checkout.modals.promo.PromoDialogFragment;
import com.garrero.discover.modules.checkout.payment.SelectPaymentMethodDialogFragment;
import com.garrero.discover.modules.checkout.tip.otherTip.OtherTipDialogFragment;
import com.garrero.discover.modules.help.HelpFragment;
import com.garrero.discover.modules.locationSearch.ConfirmAddressDialogFragment;
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment;
import com.garrero.discover.modules.main.MainActivity;
import com.garrero.discover.modules.main.MainActivity_MembersInjector;
import com.garrero.discover.modules.order.OrderDetailFragment;
import com.garrero.discover.modules.order.itemExplainer.ItemExplainerDialogFragment;
import com.garrero.discover.modules.order.itemUnavailable.ItemUnavailableDialogFragment;
import com.garrero.discover.modules.order.momentScience.MomentScienceDialogFragment;
import com.garrero.discover.modules.order.postOrderAdjustment.PoaTipDialogFragment;
import com.garrero.discover.modules.order.postPurchaseImpactScore.PostPurchaseImpactScoreFragment;
import com.garrero.discover.modules.orderOption.OrderTimeDialogFragment;
import com.garrero.discover.modules.orderOption.OrderTypeDialogFragment;
import com.garrero.discover.modules.restaurantInfo.RestaurantInfoFragment;
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment;
import com.garrero.discover.modules.restaurantMenu.category.MenuCategoryDialogFragment;
import com.garrero.discover.modules.restaurantMenu.feeDescriptionsModal.FeeDescriptionsDialogFragment;
import com.garrero.discover.modules.restaurantMenu.item.MenuItemDetailDialogFragment;
import com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal.RewardLearnMoreDialogFragment;
import com.garrero.discover.modules.tabs.home.filter.RestaurantFilterDialogFragment;
import com.garrero.discover.modules.tabs.home.list.HomeListFragment;
import com.garrero.discover.modules.tabs.home.list.HomeListFragment_MembersInjector;
import com.garrero.discover.modules.tabs.home.marketingModal.MarketingModalDialogFragment;
import com.garrero.discover.modules.tabs.orderHistory.OrderHistoryFragment;
import com.garrero.discover.modules.tabs.profile.ProfileFragment;
import com.garrero.discover.modules.tabs.profile.accountSettings.AccountSettingsFragment;
import com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone.UpdatePhoneDialogFragment;
import com.garrero.discover.modules.tabs.profile.legal.LegalFragment;
import com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment;
import com.garrero.discover.modules.tabs.profile.paymentMethod.savedPaymentMethods.SavedPaymentMethodFragment;
import com.garrero.discover.modules.tabs.profile.reward.RewardsFragment;
import com.garrero.discover.modules.tabs.profile.savedAddresses.SavedAddressesDialogFragment;
import com.garrero.discover.modules.tabs.profile.savedAddresses.SavedAddressesDialogFragment_MembersInjector;
import com.garrero.discover.modules.tabs.search.SearchFragment;
import com.garrero.discover.modules.tabs.search.SearchFragment_MembersInjector;
import com.garrero.discover.modules.tabs.search.result.list.RestaurantSearchListFragment;
import com.garrero.discover.modules.tabs.search.topCuisine.TopCuisineDialogFragment;
import com.garrero.discover.modules.viewAll.restaurant.ViewAllRestaurantsFragment;
import com.garrero.discover.modules.webViewDialog.WebViewDialogFragment;
import com.garrero.discover.services.api.interfaces.CustomerInterface;
import com.garrero.discover.services.api.interfaces.RestaurantInterface;
import com.garrero.discover.services.api.interfaces.ThirdPartyInterface;
import com.garrero.discover.services.api.useCases.customer.AddCreditCard;
import com.garrero.discover.services.api.useCases.customer.GetMyProfile;
import com.garrero.discover.services.api.useCases.customer.LoginWithSession;
import com.garrero.discover.services.api.useCases.customer.RemoveCreditCard;
import com.garrero.discover.services.api.useCases.customer.RemoveDeliveryAddress;
import com.garrero.discover.services.api.useCases.customer.UpdateProfile;
import com.garrero.discover.services.api.useCases.restaurant.SearchRestaurantsSearch;
import com.garrero.discover.services.api.useCases.restaurant.ValidateDeliveryRange;
import com.garrero.discover.services.deepLinks.DeepLinkUtil;
import com.garrero.discover.services.navigation.BaseBottomSheetDialogFragment_MembersInjector;
import com.garrero.discover.services.navigation.BaseDialogFragment_MembersInjector;
import com.garrero.discover.services.navigation.BaseFragment_MembersInjector;
import com.garrero.discover.services.orderTracker.OrderTrackerService;
import com.garrero.discover.services.orderTracker.OrderTrackerService_MembersInjector;
import com.garrero.discover.services.pushNotification.FirebasePushNotification;
import com.garrero.discover.services.pushNotification.FirebasePushNotification_MembersInjector;
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository;
import com.garrero.discover.services.repository.customer.ShoppingCartRepository;
import com.garrero.discover.services.repository.customer.UserRepository;
import com.garrero.discover.services.repository.manifest.ManifestRepository;
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository;
import com.garrero.discover.services.repository.restaurant.OrderRepository;
import com.garrero.discover.services.repository.restaurant.RestaurantRepository;
import com.garrero.discover.services.repository.restaurant.SearchRepository;
import com.garrero.discover.services.repository.thirdparties.ThirdPartyRepository;
import com.garrero.discover.services.storage.MemoryStorage;
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap;
import com.garrero.discover.services.usecase.home.GetBrandModule;
import com.garrero.discover.services.usecase.home.GetHomeList;
import com.garrero.discover.services.usecase.menu.GetMenuUseCase;
import com.garrero.discover.services.usecase.menu.GetRestaurantWithCartUseCase;
import com.garrero.discover.services.usecase.menu.SearchMenuUseCase;
import com.garrero.discover.services.usecase.order.ValidateReorder;
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase;
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase;
import com.garrero.discover.services.utils.SchedulersProvider;
import com.garrero.discover.viewModels.AccountSettingsViewModel;
import com.garrero.discover.viewModels.AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AddPaymentViewModel;
import com.garrero.discover.viewModels.AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AddPhoneViewModel;
import com.garrero.discover.viewModels.AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AuthEmailLoginViewModel;
import com.garrero.discover.viewModels.AuthEmailLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AuthLandingViewModel;
import com.garrero.discover.viewModels.AuthLandingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AuthLoginSignupViewModel;
import com.garrero.discover.viewModels.AuthLoginSignupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AuthPasswordViewModel;
import com.garrero.discover.viewModels.AuthPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AuthSignupViewModel;
import com.garrero.discover.viewModels.AuthSignupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.AuthVerificationViewModel;
import com.garrero.discover.viewModels.AuthVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.CheckoutViewModel;
import com.garrero.discover.viewModels.CheckoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.ConfirmAddressViewModel;
import com.garrero.discover.viewModels.ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.CustomerViewModel;
import com.garrero.discover.viewModels.CustomerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.DeepLinkViewModel;
import com.garrero.discover.viewModels.DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.EditNameViewModel;
import com.garrero.discover.viewModels.EditNameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.FeeDescriptionsViewModel;
import com.garrero.discover.viewModels.FeeDescriptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.FilterViewModel;
import com.garrero.discover.viewModels.FilterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.GooglePayViewModel;
import com.garrero.discover.viewModels.GooglePayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.HelpViewModel;
import com.garrero.discover.viewModels.HelpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.HomeViewModel;
import com.garrero.discover.viewModels.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.LegalViewModel;
import com.garrero.discover.viewModels.LegalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.LocationSearchViewModel;
import com.garrero.discover.viewModels.LocationSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.MainViewModel;
import com.garrero.discover.viewModels.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.MarketingModalViewModel;
import com.garrero.discover.viewModels.MarketingModalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.MemoryStorageViewModel;
import com.garrero.discover.viewModels.MemoryStorageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.MenuCategoryViewModel;
import com.garrero.discover.viewModels.MenuCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.MenuItemDetailViewModel;
import com.garrero.discover.viewModels.MenuItemDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.MomentScienceViewModel;
import com.garrero.discover.viewModels.MomentScienceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.OrderDetailViewModel;
import com.garrero.discover.viewModels.OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.OrderHistoryViewModel;
import com.garrero.discover.viewModels.OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.OrderOptionViewModel;
import com.garrero.discover.viewModels.OrderOptionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.OrderTimeViewModel;
import com.garrero.discover.viewModels.OrderTimeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.OrderTrackerViewModel;
import com.garrero.discover.viewModels.OrderTypeViewModel;
import com.garrero.discover.viewModels.OrderTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.OtherTipViewModel;
import com.garrero.discover.viewModels.OtherTipViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.PoaTipViewModel;
import com.garrero.discover.viewModels.PoaTipViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.PostPurchaseImpactScoreViewModel;
import com.garrero.discover.viewModels.PostPurchaseImpactScoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.ProfileViewModel;
import com.garrero.discover.viewModels.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.PromoViewModel;
import com.garrero.discover.viewModels.PromoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.RestaurantInfoViewModel;
import com.garrero.discover.viewModels.RestaurantInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel;
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.RewardLearnMoreViewModel;
import com.garrero.discover.viewModels.RewardLearnMoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.RewardsViewModel;
import com.garrero.discover.viewModels.RewardsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.SavedPaymentViewModel;
import com.garrero.discover.viewModels.SavedPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.SearchResultsViewModel;
import com.garrero.discover.viewModels.SearchResultsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.SearchViewModel;
import com.garrero.discover.viewModels.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.SelectPaymentViewModel;
import com.garrero.discover.viewModels.SelectPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.SplashViewModel;
import com.garrero.discover.viewModels.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.UpdatePhoneViewModel;
import com.garrero.discover.viewModels.UpdatePhoneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.VerifyCVVViewModel;
import com.garrero.discover.viewModels.VerifyCVVViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.ViewAllRestaurantsViewModel;
import com.garrero.discover.viewModels.ViewAllRestaurantsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrero.discover.viewModels.WebviewViewModel;
import com.garrero.discover.viewModels.WebviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zalrofen.services.api.managers.ApiManager;
import com.zalrofen.services.api.managers.CookieManager;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point for creating the root component; the outer class has no instances and only exposes
 * builder(). Unchecked and raw-type warnings are suppressed because every SwitchingProvider casts
 * its result to T, and the ViewModel map stores typed providers as raw Provider values so they fit
 * Provider<ViewModel>.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMyApplication_HiltComponents_SingletonC {
  // Private so that builder() is the only way to start a graph.
  private DaggerMyApplication_HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call and shares nothing between builders. Two separate build()
  // calls therefore give two independent roots, each with its own cached MemoryStorage,
  // repositories and API manager.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one input the root needs. The module reference stays null until
  // applicationContextModule() is called, and build() refuses to run while it is still null.
  public static final class Builder {
    /**
     * Source of the application Context for the whole graph; every provideContext call below reads
     * it through SingletonCImpl.applicationContextModule.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Fluent setter that returns the same builder. Calling it twice keeps the last module passed.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws a NullPointerException on a null argument at this call, so a bad
      // module is caught here rather than on the first Context lookup deep in the graph.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Produces the root component. Building it only wires providers; no repository, manager or
     * storage object exists until something first asks for it.
     */
    public MyApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called, so a root
      // without a Context source cannot be created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builder handed out by FragmentCImpl.viewWithFragmentComponentBuilder(). It carries all four
  // ancestor components, so the resulting view component can reach singleton, retained, activity
  // and fragment scope, and it needs view() called before build().
  private static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Null until view() is called; it is the only input the caller supplies, the ancestors are
     * fixed by the constructor.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view is rejected at once with a NullPointerException; repeated calls overwrite the
      // earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was never called. Each build() returns a new
      // component even for the same View, so nothing is shared between two builds beyond the
      // ancestors.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builder handed out by ActivityCImpl.viewComponentBuilder(). It carries no fragment reference,
  // so views built from it sit directly under the activity and see only activity scope and above.
  private static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Same null rule as the other builders: a null View throws immediately, a second call
      // replaces the first.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      // Fails with IllegalStateException when view() was skipped; otherwise a new ViewCImpl is
      // made on every call.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builder for ViewModel components. ActivityCImpl gives one to the ViewModel factory and another
  // through getViewModelComponentBuilder(); both inputs below must be set before build().
  private static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The handle every ViewModel built by the resulting component receives; it stays null until
     * savedStateHandle() is called.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws a NullPointerException here, so ViewModelCImpl never stores a null
      // handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Required like the handle; a null lifecycle is rejected immediately.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // Both checks throw IllegalStateException naming the missing type, the handle being checked
      // first, so a builder with neither input reports the SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builder obtained from SingletonCImpl.serviceComponentBuilder(). Services sit directly under
  // the root, so only the singleton reference is carried and no activity or retained scope is
  // reachable from them.
  private static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects a null Service immediately; the last non-null service passed wins.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service() was never called; otherwise builds a new
      // ServiceCImpl on each call.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Builder obtained from SingletonCImpl.retainedComponentBuilder(); it requires a
  // SavedStateHandleHolder before build().
  private static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder throws a NullPointerException here instead of later inside the retained
      // component.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if the holder was never supplied; each build() creates a new
      // retained component with its own cached lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builder obtained from ActivityRetainedCImpl.activityComponentBuilder(), so every activity
  // component built from it shares the retained component that issued the builder.
  private static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects a null Activity immediately; calling again replaces the stored activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity() was never called; otherwise builds a new
      // ActivityCImpl tied to the carried ancestors.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builder obtained from ActivityCImpl.fragmentComponentBuilder(). Fragments inherit their
  // activity's singleton and retained references and need fragment() set before build().
  private static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null Fragment throws here; repeated calls keep the last fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment() was skipped; each call returns a new
      // FragmentCImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // View component under a fragment. It holds only ancestor references and declares no providers
  // or inject methods of its own in this body.
  private static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Alias of this, kept in the same form as the ancestor fields.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-level component. Each public inject method forwards to a private injectX2 helper;
  // that helper first sets the application Context through the member injector of the fragment's
  // base class, then any extra fields, reading shared objects from the root's cached providers.
  // Three base-class injectors are used: plain fragment, dialog, and bottom-sheet dialog, and the
  // one chosen must match the class the fragment actually extends.
  private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Alias of this; passed to new ViewWithFragmentCBuilders and used to reach
     * schedulersProvider() from the inject helpers.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments use the same ViewModel factory source as their host activity. The activity
     * component builds a new InternalFactoryFactory on each call, so this returns a new object
     * every time as well.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call gives a new builder bound to this fragment and its ancestors; the View is supplied
     * later through view().
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Public inject methods return nothing; each forwards to its injectX2 helper and drops the
     * instance that helper returns.
     */
    @Override
    public void injectCheckoutFragment(CheckoutFragment checkoutFragment) {
      injectCheckoutFragment2(checkoutFragment);
    }

    @Override
    public void injectUnknownPaymentStatusDialogFragment(
        UnknownPaymentStatusDialogFragment unknownPaymentStatusDialogFragment) {
      injectUnknownPaymentStatusDialogFragment2(unknownPaymentStatusDialogFragment);
    }

    @Override
    public void injectCustomerSurveyDialogFragment(
        CustomerSurveyDialogFragment customerSurveyDialogFragment) {
      injectCustomerSurveyDialogFragment2(customerSurveyDialogFragment);
    }

    /**
     * ItemExpiredDialogFragment is one of the few fragments that gets more than a Context; its
     * helper also sets MemoryStorage.
     */
    @Override
    public void injectItemExpiredDialogFragment(ItemExpiredDialogFragment itemExpiredDialogFragment) {
      injectItemExpiredDialogFragment2(itemExpiredDialogFragment);
    }

    @Override
    public void injectAddPhoneDialogFragment(AddPhoneDialogFragment addPhoneDialogFragment) {
      injectAddPhoneDialogFragment2(addPhoneDialogFragment);
    }

    @Override
    public void injectVerifyCVVDialogFragment(VerifyCVVDialogFragment verifyCVVDialogFragment) {
      injectVerifyCVVDialogFragment2(verifyCVVDialogFragment);
    }

    @Override
    public void injectPromoDialogFragment(PromoDialogFragment promoDialogFragment) {
      injectPromoDialogFragment2(promoDialogFragment);
    }

    @Override
    public void injectOtherTipDialogFragment(OtherTipDialogFragment otherTipDialogFragment) {
      injectOtherTipDialogFragment2(otherTipDialogFragment);
    }

    @Override
    public void injectHelpFragment(HelpFragment helpFragment) {
      injectHelpFragment2(helpFragment);
    }

    @Override
    public void injectOrderDetailFragment(OrderDetailFragment orderDetailFragment) {
      injectOrderDetailFragment2(orderDetailFragment);
    }

    @Override
    public void injectItemExplainerDialogFragment(
        ItemExplainerDialogFragment itemExplainerDialogFragment) {
      injectItemExplainerDialogFragment2(itemExplainerDialogFragment);
    }

    @Override
    public void injectItemUnavailableDialogFragment(
        ItemUnavailableDialogFragment itemUnavailableDialogFragment) {
      injectItemUnavailableDialogFragment2(itemUnavailableDialogFragment);
    }

    @Override
    public void injectMomentScienceDialogFragment(
        MomentScienceDialogFragment momentScienceDialogFragment) {
      injectMomentScienceDialogFragment2(momentScienceDialogFragment);
    }

    @Override
    public void injectPoaTipDialogFragment(PoaTipDialogFragment poaTipDialogFragment) {
      injectPoaTipDialogFragment2(poaTipDialogFragment);
    }

    @Override
    public void injectPostPurchaseImpactScoreFragment(
        PostPurchaseImpactScoreFragment postPurchaseImpactScoreFragment) {
      injectPostPurchaseImpactScoreFragment2(postPurchaseImpactScoreFragment);
    }

    @Override
    public void injectRestaurantMenuFragment(RestaurantMenuFragment restaurantMenuFragment) {
      injectRestaurantMenuFragment2(restaurantMenuFragment);
    }

    @Override
    public void injectMenuCategoryDialogFragment(
        MenuCategoryDialogFragment menuCategoryDialogFragment) {
      injectMenuCategoryDialogFragment2(menuCategoryDialogFragment);
    }

    @Override
    public void injectFeeDescriptionsDialogFragment(
        FeeDescriptionsDialogFragment feeDescriptionsDialogFragment) {
      injectFeeDescriptionsDialogFragment2(feeDescriptionsDialogFragment);
    }

    @Override
    public void injectMenuItemDetailDialogFragment(
        MenuItemDetailDialogFragment menuItemDetailDialogFragment) {
      injectMenuItemDetailDialogFragment2(menuItemDetailDialogFragment);
    }

    @Override
    public void injectRewardLearnMoreDialogFragment(
        RewardLearnMoreDialogFragment rewardLearnMoreDialogFragment) {
      injectRewardLearnMoreDialogFragment2(rewardLearnMoreDialogFragment);
    }

    @Override
    public void injectRestaurantFilterDialogFragment(
        RestaurantFilterDialogFragment restaurantFilterDialogFragment) {
      injectRestaurantFilterDialogFragment2(restaurantFilterDialogFragment);
    }

    /**
     * HomeListFragment's helper also sets a SearchRepository in addition to the Context.
     */
    @Override
    public void injectHomeListFragment(HomeListFragment homeListFragment) {
      injectHomeListFragment2(homeListFragment);
    }

    @Override
    public void injectMarketingModalDialogFragment(
        MarketingModalDialogFragment marketingModalDialogFragment) {
      injectMarketingModalDialogFragment2(marketingModalDialogFragment);
    }

    @Override
    public void injectOrderHistoryFragment(OrderHistoryFragment orderHistoryFragment) {
      injectOrderHistoryFragment2(orderHistoryFragment);
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
      injectProfileFragment2(profileFragment);
    }

    @Override
    public void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment) {
      injectAccountSettingsFragment2(accountSettingsFragment);
    }

    @Override
    public void injectLegalFragment(LegalFragment legalFragment) {
      injectLegalFragment2(legalFragment);
    }

    @Override
    public void injectSavedPaymentMethodFragment(
        SavedPaymentMethodFragment savedPaymentMethodFragment) {
      injectSavedPaymentMethodFragment2(savedPaymentMethodFragment);
    }

    @Override
    public void injectRewardsFragment(RewardsFragment rewardsFragment) {
      injectRewardsFragment2(rewardsFragment);
    }

    /**
     * SavedAddressesDialogFragment gets the most fields of any fragment here: Context plus three
     * root singletons.
     */
    @Override
    public void injectSavedAddressesDialogFragment(
        SavedAddressesDialogFragment savedAddressesDialogFragment) {
      injectSavedAddressesDialogFragment2(savedAddressesDialogFragment);
    }

    /**
     * SearchFragment's helper also sets a schedulers bundle, which unlike the other extras is
     * built new for each injection.
     */
    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
      injectSearchFragment2(searchFragment);
    }

    @Override
    public void injectRestaurantSearchListFragment(
        RestaurantSearchListFragment restaurantSearchListFragment) {
      injectRestaurantSearchListFragment2(restaurantSearchListFragment);
    }

    @Override
    public void injectTopCuisineDialogFragment(TopCuisineDialogFragment topCuisineDialogFragment) {
      injectTopCuisineDialogFragment2(topCuisineDialogFragment);
    }

    @Override
    public void injectViewAllRestaurantsFragment(
        ViewAllRestaurantsFragment viewAllRestaurantsFragment) {
      injectViewAllRestaurantsFragment2(viewAllRestaurantsFragment);
    }

    /**
     * From here to the end of the public inject methods the bodies are empty, so these fragments
     * receive no fields from this component.
     */
    @Override
    public void injectEditNameDialogFragment(EditNameDialogFragment editNameDialogFragment) {
    }

    @Override
    public void injectAddPaymentMethodDialogFragment(
        AddPaymentMethodDialogFragment addPaymentMethodDialogFragment) {
    }

    @Override
    public void injectWebViewDialogFragment(WebViewDialogFragment webViewDialogFragment) {
    }

    @Override
    public void injectAuthVerificationDialogFragment(
        AuthVerificationDialogFragment authVerificationDialogFragment) {
    }

    @Override
    public void injectAuthEmailLoginDialogFragment(
        AuthEmailLoginDialogFragment authEmailLoginDialogFragment) {
    }

    @Override
    public void injectAuthLandingDialogFragment(
        AuthLandingDialogFragment authLandingDialogFragment) {
    }

    @Override
    public void injectAuthLoginSignupDialogFragment(
        AuthLoginSignupDialogFragment authLoginSignupDialogFragment) {
    }

    @Override
    public void injectAuthResetPasswordDialogFragment(
        AuthResetPasswordDialogFragment authResetPasswordDialogFragment) {
    }

    @Override
    public void injectAuthSignupDialogFragment(
        AuthSignupDialogFragment authSignupDialogFragment) {
    }

    @Override
    public void injectAuthChangePasswordDialogFragment(
        AuthChangePasswordDialogFragment authChangePasswordDialogFragment) {
    }

    @Override
    public void injectUpdatePhoneDialogFragment(
        UpdatePhoneDialogFragment updatePhoneDialogFragment) {
    }

    @Override
    public void injectSelectPaymentMethodDialogFragment(
        SelectPaymentMethodDialogFragment selectPaymentMethodDialogFragment) {
    }

    @Override
    public void injectLocationSearchDialogFragment(
        LocationSearchDialogFragment locationSearchDialogFragment) {
    }

    @Override
    public void injectConfirmAddressDialogFragment(
        ConfirmAddressDialogFragment confirmAddressDialogFragment) {
    }

    @Override
    public void injectOrderTimeDialogFragment(OrderTimeDialogFragment orderTimeDialogFragment) {
    }

    @Override
    public void injectOrderTypeDialogFragment(OrderTypeDialogFragment orderTypeDialogFragment) {
    }

    @Override
    public void injectRestaurantInfoFragment(RestaurantInfoFragment restaurantInfoFragment) {
    }

    @Override
    public void injectSplashFragment(SplashFragment splashFragment) {
    }

    /**
     * CheckoutFragment extends the plain fragment base, so its Context goes through
     * BaseFragment_MembersInjector; provideContext takes the Context from the root's
     * ApplicationContextModule each time it is called.
     */
    private CheckoutFragment injectCheckoutFragment2(CheckoutFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private UnknownPaymentStatusDialogFragment injectUnknownPaymentStatusDialogFragment2(
        UnknownPaymentStatusDialogFragment instance) {
      // This dialog extends the dialog base, so the Context is set through
      // BaseDialogFragment_MembersInjector rather than the plain fragment injector.
      BaseDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private CustomerSurveyDialogFragment injectCustomerSurveyDialogFragment2(
        CustomerSurveyDialogFragment instance) {
      // Bottom-sheet dialogs such as this one receive their Context through
      // BaseBottomSheetDialogFragment_MembersInjector; the value is the same application Context
      // as for every other fragment.
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private ItemExpiredDialogFragment injectItemExpiredDialogFragment2(
        ItemExpiredDialogFragment instance) {
      // Context is set first through the dialog base, then the subclass's own field.
      BaseDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // memoryStorageProvider is wrapped in DoubleCheck, so this fragment receives the same
      // MemoryStorage instance as every other consumer of this root, created on the first request
      // anywhere in the graph.
      ItemExpiredDialogFragment_MembersInjector.injectMemoryStorage(instance, singletonCImpl.memoryStorageProvider.get());
      return instance;
    }

    private AddPhoneDialogFragment injectAddPhoneDialogFragment2(AddPhoneDialogFragment instance) {
      // Bottom-sheet base again; the only field this dialog gets is the application Context.
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private VerifyCVVDialogFragment injectVerifyCVVDialogFragment2(
        VerifyCVVDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private PromoDialogFragment injectPromoDialogFragment2(PromoDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private OtherTipDialogFragment injectOtherTipDialogFragment2(OtherTipDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private HelpFragment injectHelpFragment2(HelpFragment instance) {
      // Plain fragment base; HelpFragment receives only the Context from this component.
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private OrderDetailFragment injectOrderDetailFragment2(OrderDetailFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private ItemExplainerDialogFragment injectItemExplainerDialogFragment2(
        ItemExplainerDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private ItemUnavailableDialogFragment injectItemUnavailableDialogFragment2(
        ItemUnavailableDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private MomentScienceDialogFragment injectMomentScienceDialogFragment2(
        MomentScienceDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private PoaTipDialogFragment injectPoaTipDialogFragment2(PoaTipDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private PostPurchaseImpactScoreFragment injectPostPurchaseImpactScoreFragment2(
        PostPurchaseImpactScoreFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private RestaurantMenuFragment injectRestaurantMenuFragment2(
        RestaurantMenuFragment instance) {
      // RestaurantMenuFragment extends the plain fragment base and receives only the Context here.
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private MenuCategoryDialogFragment injectMenuCategoryDialogFragment2(
        MenuCategoryDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private FeeDescriptionsDialogFragment injectFeeDescriptionsDialogFragment2(
        FeeDescriptionsDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private MenuItemDetailDialogFragment injectMenuItemDetailDialogFragment2(
        MenuItemDetailDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private RewardLearnMoreDialogFragment injectRewardLearnMoreDialogFragment2(
        RewardLearnMoreDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private RestaurantFilterDialogFragment injectRestaurantFilterDialogFragment2(
        RestaurantFilterDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private HomeListFragment injectHomeListFragment2(HomeListFragment instance) {
      // Context first through the plain fragment base, then the search repository below.
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // Reads the cached SearchRepository; if nothing has asked for it yet, this call makes
      // SearchModule build it from the Context, MemoryStorage and the IO scheduler, creating
      // MemoryStorage too if needed.
      HomeListFragment_MembersInjector.injectSearchRepository(instance, singletonCImpl.provideSearchRepositoryProvider.get());
      return instance;
    }

    private MarketingModalDialogFragment injectMarketingModalDialogFragment2(
        MarketingModalDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private OrderHistoryFragment injectOrderHistoryFragment2(OrderHistoryFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private AccountSettingsFragment injectAccountSettingsFragment2(
        AccountSettingsFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private LegalFragment injectLegalFragment2(LegalFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private SavedPaymentMethodFragment injectSavedPaymentMethodFragment2(
        SavedPaymentMethodFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private RewardsFragment injectRewardsFragment2(RewardsFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private SavedAddressesDialogFragment injectSavedAddressesDialogFragment2(
        SavedAddressesDialogFragment instance) {
      // Dialog base for the Context, then three singleton-scoped fields in the order below.
      BaseDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // Same MemoryStorage instance that ItemExpiredDialogFragment, the activities and the push
      // service receive.
      SavedAddressesDialogFragment_MembersInjector.injectMemoryStorage(instance, singletonCImpl.memoryStorageProvider.get());
      // First access can also build SearchRepository, because the LocalPreferencesRepository
      // provider calls updateSearchLocationAndQueryMap(), which reads the search repository
      // provider.
      SavedAddressesDialogFragment_MembersInjector.injectLocalPreferencesRepository(instance, singletonCImpl.provideLocalPreferencesRepositoryProvider.get());
      // On first use this builds UserRepository and, through it, MemoryStorage, CookieManager,
      // ApiManager and CustomerInterface, each cached for every later caller.
      SavedAddressesDialogFragment_MembersInjector.injectUserRepository(instance, singletonCImpl.provideUserRepositoryProvider.get());
      return instance;
    }

    private SearchFragment injectSearchFragment2(SearchFragment instance) {
      // Plain fragment base for the Context before the schedulers bundle.
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // The schedulers bundle is not cached: fragmentCImpl.schedulersProvider() builds a new
      // SchedulersProvider on each injection, so two SearchFragment instances hold different
      // bundles.
      SearchFragment_MembersInjector.injectSchedulers(instance, fragmentCImpl.schedulersProvider());
      return instance;
    }

    private RestaurantSearchListFragment injectRestaurantSearchListFragment2(
        RestaurantSearchListFragment instance) {
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private TopCuisineDialogFragment injectTopCuisineDialogFragment2(
        TopCuisineDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    private ViewAllRestaurantsFragment injectViewAllRestaurantsFragment2(
        ViewAllRestaurantsFragment instance) {
      // Last of the non-empty helpers; ViewAllRestaurantsFragment receives only the Context.
      BaseFragment_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }

    /**
     * Builds a new SchedulersProvider on each call. Constructor arguments are positional in the
     * order IO, computation, new thread, main, single, matching the copies in ViewModelCImpl and
     * ServiceCImpl; each scheduler comes straight from its module factory with no caching in this
     * component.
     */
    private SchedulersProvider schedulersProvider() {
      return new SchedulersProvider(SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler(), SchedulersModule_ProvideNewThreadSchedulerFactory.provideNewThreadScheduler(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
    }
  }

  // View component directly under an activity with no fragment; it stores ancestor references only
  // and provides nothing in this body.
  private static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity-level component. It injects the two activity types, supplies the ViewModel key set
  // and factory, and hands out fragment, view and ViewModel builders that carry this activity's
  // ancestors.
  private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Alias of this, passed into the FragmentCBuilders and ViewCBuilders this component creates.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Forwards to injectSplashActivity2, which sets six fields; the returned instance is not used.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    /**
     * Forwards to injectMainActivity2, which sets only MemoryStorage.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * The factory Hilt uses to create ViewModels for this activity and, through FragmentCImpl's
     * delegation, for its fragments.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new InternalFactoryFactory is made on every call from the current key set and a new
      // ViewModelCBuilder bound to this activity's singleton and retained ancestors.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Keys for every ViewModel type this graph can build, checked by the ViewModel factory when a
     * class is requested.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // Holds 51 keys, one for each provider id 0 through 50 in ViewModelCImpl, added in the same
      // order as those ids; 51 is also the size hint. Adding a ViewModel means adding its key
      // here, a provider field with a new id, a switch case and a map entry, and raising both size
      // hints to the new count.
      return SetBuilder.<String>newSetBuilder(51).add(AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthEmailLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthLandingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthLoginSignupViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthSignupViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CheckoutViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CustomerSurveyViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CustomerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EditNameViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FeeDescriptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FilterViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GooglePayViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HelpViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LegalViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LocationSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MarketingModalViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemoryStorageViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MenuCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MenuItemDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MomentScienceViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OrderOptionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OrderTimeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OrderTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OtherTipViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PoaTipViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PostPurchaseImpactScoreViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PromoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RestaurantInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RestaurantOrderingFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RewardLearnMoreViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RewardsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SavedPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SearchResultsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SelectPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(UpdatePhoneViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VerifyCVVViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ViewAllRestaurantsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WebviewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns an independent builder; ViewModels created through different builders do
      // not share a ViewModelCImpl or its SavedStateHandle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder per call; every fragment component made from it shares this activity component
      // as its parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // New builder per call for views that have no fragment parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Four singleton objects, then the main and IO schedulers straight from their module
     * factories. Asking for LocalPreferencesRepository can build SearchRepository first, because
     * that provider depends on updateSearchLocationAndQueryMap(); the explicit SearchRepository
     * request two lines later then returns the cached instance.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectMemoryStorage(instance, singletonCImpl.memoryStorageProvider.get());
      SplashActivity_MembersInjector.injectLocalPreferencesRepository(instance, singletonCImpl.provideLocalPreferencesRepositoryProvider.get());
      SplashActivity_MembersInjector.injectUserRepository(instance, singletonCImpl.provideUserRepositoryProvider.get());
      SplashActivity_MembersInjector.injectSearchRepository(instance, singletonCImpl.provideSearchRepositoryProvider.get());
      // Schedulers are not cached in this component; each injection calls the module factory
      // again.
      SplashActivity_MembersInjector.injectMainScheduler(instance, SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());
      SplashActivity_MembersInjector.injectIoScheduler(instance, SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
      return instance;
    }

    /**
     * MainActivity receives only the shared MemoryStorage, the same instance the splash activity
     * and the fragments get.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectMemoryStorage(instance, singletonCImpl.memoryStorageProvider.get());
      return instance;
    }
  }

  // Retained component shared by every activity component built from it. It holds one cached
  // ActivityRetainedLifecycle and hands out ActivityCBuilders.
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize(); until the constructor finishes it is null, so
     * getActivityRetainedLifecycle() must not be reached earlier.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // initialize runs last in the constructor, after singletonCImpl is set, because the
      // SwitchingProvider it creates stores that reference.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The DoubleCheck wrapper builds the lifecycle on the first get() and then returns the
      // cached value, so every call to getActivityRetainedLifecycle() on this component yields the
      // same object; a different retained component gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder tied to this retained component, so activities built from
      // it share its lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Lazily creates the lifecycle on first call through the cached provider.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Dispatches get() by id for the retained component's single binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only id 0 is defined; the value comes from Hilt's lifecycle module factory and is cached
        // by the DoubleCheck around this provider.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any other id throws AssertionError carrying the id, which points at a provider field
          // created with a number that has no case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // ViewModel component. Each of its 51 providers builds one ViewModel type on every get(),
  // pulling shared repositories and use cases from the root and building schedulers bundles,
  // helpers and home, menu, cart, reorder and marketing use cases new. It holds the
  // SavedStateHandle given to its builder and exposes the providers through getHiltViewModelMap()
  // keyed by class name.
  private static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Alias of this, handed to each SwitchingProvider so cases can reach savedStateHandle and the
     * helper methods below.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Every ViewModel constructor that takes a SavedStateHandle gets this one instance, read from
     * the field when get() runs.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Provider fields are filled by initialize(). None is wrapped in DoubleCheck, so each get()
     * creates a new ViewModel; any reuse across configuration changes depends on the caller's
     * ViewModel store, not on this component.
     */
    private Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<AddPaymentViewModel> addPaymentViewModelProvider;

    private Provider<AddPhoneViewModel> addPhoneViewModelProvider;

    private Provider<AuthEmailLoginViewModel> authEmailLoginViewModelProvider;

    private Provider<AuthLandingViewModel> authLandingViewModelProvider;

    private Provider<AuthLoginSignupViewModel> authLoginSignupViewModelProvider;

    private Provider<AuthPasswordViewModel> authPasswordViewModelProvider;

    private Provider<AuthSignupViewModel> authSignupViewModelProvider;

    private Provider<AuthVerificationViewModel> authVerificationViewModelProvider;

    private Provider<CheckoutViewModel> checkoutViewModelProvider;

    private Provider<ConfirmAddressViewModel> confirmAddressViewModelProvider;

    private Provider<CustomerSurveyViewModel> customerSurveyViewModelProvider;

    private Provider<CustomerViewModel> customerViewModelProvider;

    private Provider<DeepLinkViewModel> deepLinkViewModelProvider;

    private Provider<EditNameViewModel> editNameViewModelProvider;

    private Provider<FeeDescriptionsViewModel> feeDescriptionsViewModelProvider;

    private Provider<FilterViewModel> filterViewModelProvider;

    private Provider<GooglePayViewModel> googlePayViewModelProvider;

    private Provider<HelpViewModel> helpViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LegalViewModel> legalViewModelProvider;

    private Provider<LocationSearchViewModel> locationSearchViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MarketingModalViewModel> marketingModalViewModelProvider;

    private Provider<MemoryStorageViewModel> memoryStorageViewModelProvider;

    private Provider<MenuCategoryViewModel> menuCategoryViewModelProvider;

    private Provider<MenuItemDetailViewModel> menuItemDetailViewModelProvider;

    private Provider<MomentScienceViewModel> momentScienceViewModelProvider;

    private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

    private Provider<OrderHistoryViewModel> orderHistoryViewModelProvider;

    private Provider<OrderOptionViewModel> orderOptionViewModelProvider;

    private Provider<OrderTimeViewModel> orderTimeViewModelProvider;

    private Provider<OrderTypeViewModel> orderTypeViewModelProvider;

    private Provider<OtherTipViewModel> otherTipViewModelProvider;

    private Provider<PoaTipViewModel> poaTipViewModelProvider;

    private Provider<PostPurchaseImpactScoreViewModel> postPurchaseImpactScoreViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PromoViewModel> promoViewModelProvider;

    private Provider<RestaurantInfoViewModel> restaurantInfoViewModelProvider;

    private Provider<RestaurantOrderingFlowViewModel> restaurantOrderingFlowViewModelProvider;

    private Provider<RewardLearnMoreViewModel> rewardLearnMoreViewModelProvider;

    private Provider<RewardsViewModel> rewardsViewModelProvider;

    private Provider<SavedPaymentViewModel> savedPaymentViewModelProvider;

    private Provider<SearchResultsViewModel> searchResultsViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SelectPaymentViewModel> selectPaymentViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<UpdatePhoneViewModel> updatePhoneViewModelProvider;

    private Provider<VerifyCVVViewModel> verifyCVVViewModelProvider;

    private Provider<ViewAllRestaurantsViewModel> viewAllRestaurantsViewModelProvider;

    private Provider<WebviewViewModel> webviewViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // initialize runs in the constructor, so every provider field is set before
      // getHiltViewModelMap() can read them.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Same five-scheduler bundle as in FragmentCImpl, rebuilt on each call, so CheckoutViewModel,
     * FilterViewModel, LocationSearchViewModel and the other users each get their own
     * SchedulersProvider.
     */
    private SchedulersProvider schedulersProvider() {
      return new SchedulersProvider(SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler(), SchedulersModule_ProvideNewThreadSchedulerFactory.provideNewThreadScheduler(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
    }

    /**
     * New use case per call from the shared UserRepository, the application Context and the
     * computation scheduler; HomeViewModel, CheckoutViewModel and RestaurantOrderingFlowViewModel
     * each receive a separate instance.
     */
    private GetMarketingModalModelUseCase getMarketingModalModelUseCase() {
      return new GetMarketingModalModelUseCase(singletonCImpl.provideUserRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler());
    }

    /**
     * New helper over the shared UserRepository; in this component only DeepLinkViewModel asks for
     * it.
     */
    private DeepLinkUtil deepLinkUtil() {
      return new DeepLinkUtil(singletonCImpl.provideUserRepositoryProvider.get());
    }

    /**
     * Built from the Context, UserRepository and the cached Moshi; getHomeList() calls this, so
     * each GetHomeList owns its own GetBrandModule.
     */
    private GetBrandModule getBrandModule() {
      return new GetBrandModule(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideMoshiProvider.get());
    }

    /**
     * New GetHomeList per call, combining the Context, the restaurant and user repositories and a
     * newly built GetBrandModule; only HomeViewModel uses it.
     */
    private GetHomeList getHomeList() {
      return new GetHomeList(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), getBrandModule());
    }

    /**
     * New use case per call over three singleton repositories plus the IO scheduler. It is called
     * both directly and from getRestaurantWithCartUseCase().
     */
    private GetOrCreateShoppingCartUseCase getOrCreateShoppingCartUseCase() {
      return new GetOrCreateShoppingCartUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLocalPreferencesRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
    }

    /**
     * New reorder check over the shared restaurant and order repositories; only
     * OrderDetailViewModel uses it.
     */
    private ValidateReorder validateReorder() {
      return new ValidateReorder(singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideOrderRepositoryProvider.get());
    }

    /**
     * New menu use case over the shared user and restaurant repositories, the Context and the IO
     * scheduler.
     */
    private GetMenuUseCase getMenuUseCase() {
      return new GetMenuUseCase(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
    }

    /**
     * Calls getOrCreateShoppingCartUseCase() itself, so a ViewModel that also takes that use case
     * directly holds two separate instances; RestaurantOrderingFlowViewModel is such a case.
     */
    private GetRestaurantWithCartUseCase getRestaurantWithCartUseCase() {
      return new GetRestaurantWithCartUseCase(singletonCImpl.provideRestaurantRepositoryProvider.get(), getOrCreateShoppingCartUseCase(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
    }

    /**
     * Needs only the computation scheduler; a new instance per call.
     */
    private SearchMenuUseCase searchMenuUseCase() {
      return new SearchMenuUseCase(SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each provider is a SwitchingProvider whose id, 0 to 50, follows the simple class names in
      // alphabetical order. The id must match its case in SwitchingProvider.get(); if the two
      // drifted apart, the provider would return a different ViewModel type than its field
      // declares, and the unchecked cast would not catch it until the caller used the object.
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addPhoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.authEmailLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.authLandingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.authLoginSignupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.authPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.authSignupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.authVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.checkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.confirmAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      // Id 11 places CustomerSurveyViewModel before CustomerViewModel because its name sorts
      // first, even though it lives in a different package from the rest.
      this.customerSurveyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.customerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.deepLinkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.editNameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.feeDescriptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.filterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.googlePayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.helpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.legalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.locationSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.marketingModalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.memoryStorageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.menuCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.menuItemDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.momentScienceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.orderDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.orderHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.orderOptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.orderTimeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.orderTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.otherTipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.poaTipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.postPurchaseImpactScoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.promoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.restaurantInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.restaurantOrderingFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.rewardLearnMoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.rewardsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.savedPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.searchResultsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.selectPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.updatePhoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.verifyCVVViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.viewAllRestaurantsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      // Id 50 is the last; the switch's default rejects anything above it.
      this.webviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
    }

    /**
     * Map from class name to provider that the ViewModel factory looks up once a requested class
     * passes the key set check.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names, and CustomerSurveyViewModel's key uses its own
      // package. Each typed provider is cast to raw Provider to fit Provider<ViewModel>. For
      // example, the HomeViewModel key returns homeViewModelProvider, whose get() runs case 19 and
      // constructs a new HomeViewModel. A key that is missing or misspelled here means that
      // ViewModel cannot be found even when its provider exists.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(51).put("com.garrero.discover.viewModels.AccountSettingsViewModel", ((Provider) accountSettingsViewModelProvider)).put("com.garrero.discover.viewModels.AddPaymentViewModel", ((Provider) addPaymentViewModelProvider)).put("com.garrero.discover.viewModels.AddPhoneViewModel", ((Provider) addPhoneViewModelProvider)).put("com.garrero.discover.viewModels.AuthEmailLoginViewModel", ((Provider) authEmailLoginViewModelProvider)).put("com.garrero.discover.viewModels.AuthLandingViewModel", ((Provider) authLandingViewModelProvider)).put("com.garrero.discover.viewModels.AuthLoginSignupViewModel", ((Provider) authLoginSignupViewModelProvider)).put("com.garrero.discover.viewModels.AuthPasswordViewModel", ((Provider) authPasswordViewModelProvider)).put("com.garrero.discover.viewModels.AuthSignupViewModel", ((Provider) authSignupViewModelProvider)).put("com.garrero.discover.viewModels.AuthVerificationViewModel", ((Provider) authVerificationViewModelProvider)).put("com.garrero.discover.viewModels.CheckoutViewModel", ((Provider) checkoutViewModelProvider)).put("com.garrero.discover.viewModels.ConfirmAddressViewModel", ((Provider) confirmAddressViewModelProvider)).put("com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel", ((Provider) customerSurveyViewModelProvider)).put("com.garrero.discover.viewModels.CustomerViewModel", ((Provider) customerViewModelProvider)).put("com.garrero.discover.viewModels.DeepLinkViewModel", ((Provider) deepLinkViewModelProvider)).put("com.garrero.discover.viewModels.EditNameViewModel", ((Provider) editNameViewModelProvider)).put("com.garrero.discover.viewModels.FeeDescriptionsViewModel", ((Provider) feeDescriptionsViewModelProvider)).put("com.garrero.discover.viewModels.FilterViewModel", ((Provider) filterViewModelProvider)).put("com.garrero.discover.viewModels.GooglePayViewModel", ((Provider) googlePayViewModelProvider)).put("com.garrero.discover.viewModels.HelpViewModel", ((Provider) helpViewModelProvider)).put("com.garrero.discover.viewModels.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.garrero.discover.viewModels.LegalViewModel", ((Provider) legalViewModelProvider)).put("com.garrero.discover.viewModels.LocationSearchViewModel", ((Provider) locationSearchViewModelProvider)).put("com.garrero.discover.viewModels.MainViewModel", ((Provider) mainViewModelProvider)).put("com.garrero.discover.viewModels.MarketingModalViewModel", ((Provider) marketingModalViewModelProvider)).put("com.garrero.discover.viewModels.MemoryStorageViewModel", ((Provider) memoryStorageViewModelProvider)).put("com.garrero.discover.viewModels.MenuCategoryViewModel", ((Provider) menuCategoryViewModelProvider)).put("com.garrero.discover.viewModels.MenuItemDetailViewModel", ((Provider) menuItemDetailViewModelProvider)).put("com.garrero.discover.viewModels.MomentScienceViewModel", ((Provider) momentScienceViewModelProvider)).put("com.garrero.discover.viewModels.OrderDetailViewModel", ((Provider) orderDetailViewModelProvider)).put("com.garrero.discover.viewModels.OrderHistoryViewModel", ((Provider) orderHistoryViewModelProvider)).put("com.garrero.discover.viewModels.OrderOptionViewModel", ((Provider) orderOptionViewModelProvider)).put("com.garrero.discover.viewModels.OrderTimeViewModel", ((Provider) orderTimeViewModelProvider)).put("com.garrero.discover.viewModels.OrderTypeViewModel", ((Provider) orderTypeViewModelProvider)).put("com.garrero.discover.viewModels.OtherTipViewModel", ((Provider) otherTipViewModelProvider)).put("com.garrero.discover.viewModels.PoaTipViewModel", ((Provider) poaTipViewModelProvider)).put("com.garrero.discover.viewModels.PostPurchaseImpactScoreViewModel", ((Provider) postPurchaseImpactScoreViewModelProvider)).put("com.garrero.discover.viewModels.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.garrero.discover.viewModels.PromoViewModel", ((Provider) promoViewModelProvider)).put("com.garrero.discover.viewModels.RestaurantInfoViewModel", ((Provider) restaurantInfoViewModelProvider)).put("com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel", ((Provider) restaurantOrderingFlowViewModelProvider)).put("com.garrero.discover.viewModels.RewardLearnMoreViewModel", ((Provider) rewardLearnMoreViewModelProvider)).put("com.garrero.discover.viewModels.RewardsViewModel", ((Provider) rewardsViewModelProvider)).put("com.garrero.discover.viewModels.SavedPaymentViewModel", ((Provider) savedPaymentViewModelProvider)).put("com.garrero.discover.viewModels.SearchResultsViewModel", ((Provider) searchResultsViewModelProvider)).put("com.garrero.discover.viewModels.SearchViewModel", ((Provider) searchViewModelProvider)).put("com.garrero.discover.viewModels.SelectPaymentViewModel", ((Provider) selectPaymentViewModelProvider)).put("com.garrero.discover.viewModels.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.garrero.discover.viewModels.UpdatePhoneViewModel", ((Provider) updatePhoneViewModelProvider)).put("com.garrero.discover.viewModels.VerifyCVVViewModel", ((Provider) verifyCVVViewModelProvider)).put("com.garrero.discover.viewModels.ViewAllRestaurantsViewModel", ((Provider) viewAllRestaurantsViewModelProvider)).put("com.garrero.discover.viewModels.WebviewViewModel", ((Provider) webviewViewModelProvider)).build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // Empty, so none of the ViewModels here is built through assisted injection.
      return Collections.<String, Object>emptyMap();
    }

    /**
     * One class serves all 51 ViewModel providers; the id fixed in initialize() selects which
     * constructor call get() makes.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases read root objects through the cached providers and this component's values through
        // viewModelCImpl when get() runs, so a ViewModel built later sees the same
        // SavedStateHandle and the same repository instances as earlier ones, while helpers and
        // use cases from this component are new.
        switch (id) {
          case 0: // com.garrero.discover.viewModels.AccountSettingsViewModel 
          // Context, UserRepository and ManifestRepository; the first request for
          // ManifestRepository also builds ApiManager and Moshi, which that provider needs.
          return (T) new AccountSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideManifestRepositoryProvider.get());

          case 1: // com.garrero.discover.viewModels.AddPaymentViewModel 
          // Takes the handle and the same Order and ShoppingCart repository instances that every
          // other ViewModel receives.
          return (T) new AddPaymentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get());

          case 2: // com.garrero.discover.viewModels.AddPhoneViewModel 
          // Needs only the shared UserRepository.
          return (T) new AddPhoneViewModel(singletonCImpl.provideUserRepositoryProvider.get());

          case 3: // com.garrero.discover.viewModels.AuthEmailLoginViewModel 
          return (T) new AuthEmailLoginViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideUserRepositoryProvider.get());

          case 4: // com.garrero.discover.viewModels.AuthLandingViewModel 
          return (T) new AuthLandingViewModel(singletonCImpl.provideUserRepositoryProvider.get());

          case 5: // com.garrero.discover.viewModels.AuthLoginSignupViewModel 
          // The main scheduler comes straight from its module factory rather than from a
          // SchedulersProvider bundle.
          return (T) new AuthLoginSignupViewModel(singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());

          case 6: // com.garrero.discover.viewModels.AuthPasswordViewModel 
          return (T) new AuthPasswordViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideUserRepositoryProvider.get());

          case 7: // com.garrero.discover.viewModels.AuthSignupViewModel 
          // Four inputs in the order handle, Context, UserRepository, ManifestRepository; the
          // order differs from AccountSettingsViewModel's, so each case follows its own
          // constructor.
          return (T) new AuthSignupViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideManifestRepositoryProvider.get());

          case 8: // com.garrero.discover.viewModels.AuthVerificationViewModel 
          // Context comes last here, after the handle, repository and main scheduler.
          return (T) new AuthVerificationViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.garrero.discover.viewModels.CheckoutViewModel 
          // Ten arguments: Context, handle, a new SchedulersProvider, four singleton repositories
          // (local preferences, user, shopping cart, restaurant), the order repository, a new
          // marketing use case and the shared MemoryStorage.
          return (T) new CheckoutViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.schedulersProvider(), singletonCImpl.provideLocalPreferencesRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideOrderRepositoryProvider.get(), viewModelCImpl.getMarketingModalModelUseCase(), singletonCImpl.memoryStorageProvider.get());

          case 10: // com.garrero.discover.viewModels.ConfirmAddressViewModel 
          return (T) new ConfirmAddressViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalPreferencesRepositoryProvider.get());

          case 11: // com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel 
          // Moshi is the root's cached instance, so this ViewModel uses the same Moshi built from
          // the API manager.
          return (T) new CustomerSurveyViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMoshiProvider.get());

          case 12: // com.garrero.discover.viewModels.CustomerViewModel 
          // The only case that pulls the five customer use cases. Those are root singletons, so
          // every CustomerViewModel shares the same AddCreditCard, RemoveCreditCard,
          // RemoveDeliveryAddress, GetMyProfile and UpdateProfile.
          return (T) new CustomerViewModel(singletonCImpl.addCreditCardProvider.get(), singletonCImpl.removeCreditCardProvider.get(), singletonCImpl.removeDeliveryAddressProvider.get(), singletonCImpl.getMyProfileProvider.get(), singletonCImpl.updateProfileProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.memoryStorageProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 13: // com.garrero.discover.viewModels.DeepLinkViewModel 
          // deepLinkUtil() builds a new DeepLinkUtil for each DeepLinkViewModel.
          return (T) new DeepLinkViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.deepLinkUtil());

          case 14: // com.garrero.discover.viewModels.EditNameViewModel 
          return (T) new EditNameViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get());

          case 15: // com.garrero.discover.viewModels.FeeDescriptionsViewModel 
          return (T) new FeeDescriptionsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideRestaurantRepositoryProvider.get());

          case 16: // com.garrero.discover.viewModels.FilterViewModel 
          // Uses a new SchedulersProvider together with the shared search and local preferences
          // repositories.
          return (T) new FilterViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.schedulersProvider(), singletonCImpl.provideSearchRepositoryProvider.get(), singletonCImpl.provideLocalPreferencesRepositoryProvider.get());

          case 17: // com.garrero.discover.viewModels.GooglePayViewModel 
          // Takes no constructor arguments.
          return (T) new GooglePayViewModel();

          case 18: // com.garrero.discover.viewModels.HelpViewModel 
          // Receives the three schedulers separately from their module factories rather than as a
          // SchedulersProvider bundle.
          return (T) new HelpViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());

          case 19: // com.garrero.discover.viewModels.HomeViewModel 
          // getHomeList() builds a GetHomeList with its own GetBrandModule, and
          // getMarketingModalModelUseCase() adds a third new object per HomeViewModel; the rest
          // are five shared repositories, the Context and the main scheduler.
          return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.provideSearchRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideLocalPreferencesRepositoryProvider.get(), viewModelCImpl.getHomeList(), viewModelCImpl.getMarketingModalModelUseCase(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());

          case 20: // com.garrero.discover.viewModels.LegalViewModel 
          return (T) new LegalViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.garrero.discover.viewModels.LocationSearchViewModel 
          return (T) new LocationSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.schedulersProvider(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalPreferencesRepositoryProvider.get());

          case 22: // com.garrero.discover.viewModels.MainViewModel 
          // PushNotificationRepository is cached in the root, so this, OrderDetailViewModel and
          // the order tracker's view model see the same instance.
          return (T) new MainViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.providePushNotificationRepositoryProvider.get());

          case 23: // com.garrero.discover.viewModels.MarketingModalViewModel 
          // Needs only the SavedStateHandle.
          return (T) new MarketingModalViewModel(viewModelCImpl.savedStateHandle);

          case 24: // com.garrero.discover.viewModels.MemoryStorageViewModel 
          return (T) new MemoryStorageViewModel(singletonCImpl.provideUserRepositoryProvider.get());

          case 25: // com.garrero.discover.viewModels.MenuCategoryViewModel 
          // Handle, two shared repositories and a new SchedulersProvider.
          return (T) new MenuCategoryViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), viewModelCImpl.schedulersProvider());

          case 26: // com.garrero.discover.viewModels.MenuItemDetailViewModel 
          // Eight arguments, including a new GetOrCreateShoppingCartUseCase and the main and
          // computation schedulers taken separately.
          return (T) new MenuItemDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), viewModelCImpl.getOrCreateShoppingCartUseCase(), singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler());

          case 27: // com.garrero.discover.viewModels.MomentScienceViewModel 
          // The first request for ThirdPartyRepository also builds ThirdPartyInterface and,
          // through it, ApiManager if they do not exist yet.
          return (T) new MomentScienceViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideThirdPartyRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 28: // com.garrero.discover.viewModels.OrderDetailViewModel 
          // validateReorder() builds a new ValidateReorder over the shared restaurant and order
          // repositories; the other nine arguments are shared singletons, the Context and two
          // schedulers.
          return (T) new OrderDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideOrderRepositoryProvider.get(), viewModelCImpl.validateReorder(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.providePushNotificationRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler());

          case 29: // com.garrero.discover.viewModels.OrderHistoryViewModel 
          return (T) new OrderHistoryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());

          case 30: // com.garrero.discover.viewModels.OrderOptionViewModel 
          // ValidateDeliveryRange is a root singleton, so every OrderOptionViewModel shares one
          // instance built over RestaurantInterface.
          return (T) new OrderOptionViewModel(singletonCImpl.validateDeliveryRangeProvider.get());

          case 31: // com.garrero.discover.viewModels.OrderTimeViewModel 
          // Order time and type share the restaurant and shopping cart repositories but each gets
          // a new SchedulersProvider.
          return (T) new OrderTimeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), viewModelCImpl.schedulersProvider());

          case 32: // com.garrero.discover.viewModels.OrderTypeViewModel 
          return (T) new OrderTypeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), viewModelCImpl.schedulersProvider());

          case 33: // com.garrero.discover.viewModels.OtherTipViewModel 
          return (T) new OtherTipViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideShoppingCartRepositoryProvider.get());

          case 34: // com.garrero.discover.viewModels.PoaTipViewModel 
          return (T) new PoaTipViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideOrderRepositoryProvider.get());

          case 35: // com.garrero.discover.viewModels.PostPurchaseImpactScoreViewModel 
          return (T) new PostPurchaseImpactScoreViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 36: // com.garrero.discover.viewModels.ProfileViewModel 
          // Context, UserRepository and the main scheduler from its module factory.
          return (T) new ProfileViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());

          case 37: // com.garrero.discover.viewModels.PromoViewModel 
          return (T) new PromoViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get());

          case 38: // com.garrero.discover.viewModels.RestaurantInfoViewModel 
          return (T) new RestaurantInfoViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRestaurantRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 39: // com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel 
          // Eleven arguments. getRestaurantWithCartUseCase() builds its own
          // GetOrCreateShoppingCartUseCase, then getOrCreateShoppingCartUseCase() builds a second
          // one passed directly, so each instance of this ViewModel holds two cart use cases plus
          // new menu, marketing and search-menu use cases.
          return (T) new RestaurantOrderingFlowViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideLocalPreferencesRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), viewModelCImpl.getMenuUseCase(), viewModelCImpl.getRestaurantWithCartUseCase(), viewModelCImpl.getOrCreateShoppingCartUseCase(), viewModelCImpl.getMarketingModalModelUseCase(), viewModelCImpl.searchMenuUseCase(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());

          case 40: // com.garrero.discover.viewModels.RewardLearnMoreViewModel 
          // Handle plus the cached ManifestRepository.
          return (T) new RewardLearnMoreViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideManifestRepositoryProvider.get());

          case 41: // com.garrero.discover.viewModels.RewardsViewModel 
          return (T) new RewardsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserRepositoryProvider.get());

          case 42: // com.garrero.discover.viewModels.SavedPaymentViewModel 
          return (T) new SavedPaymentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), singletonCImpl.provideUserRepositoryProvider.get());

          case 43: // com.garrero.discover.viewModels.SearchResultsViewModel 
          // SearchRestaurantsSearch is a root singleton, so all SearchResultsViewModels share it.
          return (T) new SearchResultsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.searchRestaurantsSearchProvider.get());

          case 44: // com.garrero.discover.viewModels.SearchViewModel 
          // A new SchedulersProvider plus three shared repositories and the Context.
          return (T) new SearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.schedulersProvider(), singletonCImpl.provideSearchRepositoryProvider.get(), singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideLocalPreferencesRepositoryProvider.get());

          case 45: // com.garrero.discover.viewModels.SelectPaymentViewModel 
          return (T) new SelectPaymentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), singletonCImpl.provideShoppingCartRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 46: // com.garrero.discover.viewModels.SplashViewModel 
          // LoginWithSession is a root singleton; its first get() also forces CustomerInterface,
          // CookieManager and UserRepository into existence.
          return (T) new SplashViewModel(singletonCImpl.loginWithSessionProvider.get(), singletonCImpl.provideManifestRepositoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), viewModelCImpl.schedulersProvider(), singletonCImpl.provideSearchRepositoryProvider.get());

          case 47: // com.garrero.discover.viewModels.UpdatePhoneViewModel 
          // Same argument shape as AuthVerificationViewModel: handle, UserRepository, main
          // scheduler, Context.
          return (T) new UpdatePhoneViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideUserRepositoryProvider.get(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 48: // com.garrero.discover.viewModels.VerifyCVVViewModel 
          return (T) new VerifyCVVViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideShoppingCartRepositoryProvider.get());

          case 49: // com.garrero.discover.viewModels.ViewAllRestaurantsViewModel 
          // Handle plus the shared restaurant and search repositories.
          return (T) new ViewAllRestaurantsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideRestaurantRepositoryProvider.get(), singletonCImpl.provideSearchRepositoryProvider.get());

          case 50: // com.garrero.discover.viewModels.WebviewViewModel 
          // Needs only the SavedStateHandle.
          return (T) new WebviewViewModel(viewModelCImpl.savedStateHandle);

          // Any id outside 0 to 50 throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component. It injects the two service types, reading shared objects from the root and
  // building an OrderTrackerViewModel directly for the tracker service.
  private static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Third copy of the schedulers bundle builder; a new SchedulersProvider on each call, same
     * argument order as the other two.
     */
    private SchedulersProvider schedulersProvider() {
      return new SchedulersProvider(SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), SchedulersModule_ProvideComputationSchedulerFactory.provideComputationScheduler(), SchedulersModule_ProvideNewThreadSchedulerFactory.provideNewThreadScheduler(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
    }

    /**
     * Built directly here, not through the ViewModel map, so each injected service gets a new
     * instance that no ViewModel store holds; it takes the shared cookie manager and order, push
     * notification and user repositories plus a new SchedulersProvider.
     */
    private OrderTrackerViewModel orderTrackerViewModel() {
      return new OrderTrackerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCookieManagerProvider.get(), schedulersProvider(), singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.providePushNotificationRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());
    }

    @Override
    public void injectOrderTrackerService(OrderTrackerService orderTrackerService) {
      // Forwards to injectOrderTrackerService2; the returned instance is not used.
      injectOrderTrackerService2(orderTrackerService);
    }

    @Override
    public void injectFirebasePushNotification(FirebasePushNotification firebasePushNotification) {
      injectFirebasePushNotification2(firebasePushNotification);
    }

    private OrderTrackerService injectOrderTrackerService2(OrderTrackerService instance) {
      // Context is set before the view model, and each injection of the service builds a new view
      // model.
      OrderTrackerService_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      OrderTrackerService_MembersInjector.injectViewModel(instance, orderTrackerViewModel());
      return instance;
    }

    private FirebasePushNotification injectFirebasePushNotification2(
        FirebasePushNotification instance) {
      // The push service receives only the shared MemoryStorage, the same instance the activities
      // and fragments get.
      FirebasePushNotification_MembersInjector.injectMemoryStorage(instance, singletonCImpl.memoryStorageProvider.get());
      return instance;
    }
  }

  // Root component owning every cached object. Each provider field is a DoubleCheck around a
  // SwitchingProvider, so its object is created on the first get() and reused afterwards;
  // dependencies are read through the same fields, which builds them on demand in dependency
  // order.
  private static final class SingletonCImpl extends MyApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Alias of this, passed to every SwitchingProvider and builder so they can reach the fields
     * below.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Read by fragments, activities, the push service, several repositories and CheckoutViewModel;
     * all of them receive one instance per root.
     */
    private Provider<MemoryStorage> memoryStorageProvider;

    private Provider<LocalPreferencesRepository> provideLocalPreferencesRepositoryProvider;

    private Provider<SearchRepository> provideSearchRepositoryProvider;

    /**
     * The customer API interface; built from ApiManager and shared by UserRepository and the five
     * customer use cases.
     */
    private Provider<CustomerInterface> provideUserInterfaceProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<ManifestRepository> provideManifestRepositoryProvider;

    private Provider<OrderRepository> provideOrderRepositoryProvider;

    private Provider<RestaurantRepository> provideRestaurantRepositoryProvider;

    private Provider<AddCreditCard> addCreditCardProvider;

    private Provider<RemoveCreditCard> removeCreditCardProvider;

    private Provider<RemoveDeliveryAddress> removeDeliveryAddressProvider;

    private Provider<GetMyProfile> getMyProfileProvider;

    private Provider<UpdateProfile> updateProfileProvider;

    private Provider<PushNotificationRepository> providePushNotificationRepositoryProvider;

    private Provider<ThirdPartyInterface> provideThirdPartyInterfaceProvider;

    private Provider<ThirdPartyRepository> provideThirdPartyRepositoryProvider;

    private Provider<ValidateDeliveryRange> validateDeliveryRangeProvider;

    private Provider<SearchRestaurantsSearch> searchRestaurantsSearchProvider;

    private Provider<LoginWithSession> loginWithSessionProvider;

    /**
     * ApiManager is the hub for network objects: the customer, restaurant and third-party
     * interfaces, Moshi and several repositories all take it, so it is built once on the first of
     * those requests.
     */
    private Provider<ApiManager> provideApiManagerProvider;

    /**
     * One CookieManager per root, shared by ApiManager, UserRepository, LoginWithSession and the
     * order tracker's view model.
     */
    private Provider<CookieManager> provideCookieManagerProvider;

    private Provider<ShoppingCartRepository> provideShoppingCartRepositoryProvider;

    private Provider<RestaurantInterface> provideRestaurantInterfaceProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Providers are wired after the module is stored, because SwitchingProvider cases read
      // applicationContextModule through the root reference when they run.
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached: a new object is created per call, wrapping the cached SearchRepository. Only the
     * LocalPreferencesRepository case calls it, and that case runs once per root because of its
     * DoubleCheck.
     */
    private UpdateSearchLocationAndQueryMap updateSearchLocationAndQueryMap() {
      return new UpdateSearchLocationAndQueryMap(provideSearchRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Only assigns providers; no get() runs here, so the line order does not decide build order,
      // and every field just has to be set before the first get() anywhere. DoubleCheck uses
      // locking, so two threads asking first at the same time still produce one instance.
      this.memoryStorageProvider = DoubleCheck.provider(new SwitchingProvider<MemoryStorage>(singletonCImpl, 0));
      // The id must match the switch case, not the line position: this field is assigned second
      // yet uses id 2, and the next field uses id 1.
      this.provideSearchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(singletonCImpl, 2));
      this.provideLocalPreferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocalPreferencesRepository>(singletonCImpl, 1));
      this.provideCookieManagerProvider = DoubleCheck.provider(new SwitchingProvider<CookieManager>(singletonCImpl, 6));
      this.provideApiManagerProvider = DoubleCheck.provider(new SwitchingProvider<ApiManager>(singletonCImpl, 5));
      // CustomerInterface uses id 4 and UserRepository id 3; swapping them would hand out the
      // wrong type under the unchecked cast.
      this.provideUserInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<CustomerInterface>(singletonCImpl, 4));
      this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonCImpl, 3));
      // Moshi is id 8 and ManifestRepository id 7, again following the switch cases rather than
      // line order.
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 8));
      this.provideManifestRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ManifestRepository>(singletonCImpl, 7));
      this.provideRestaurantInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<RestaurantInterface>(singletonCImpl, 10));
      this.provideOrderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrderRepository>(singletonCImpl, 9));
      this.provideShoppingCartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ShoppingCartRepository>(singletonCImpl, 11));
      this.provideRestaurantRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RestaurantRepository>(singletonCImpl, 12));
      this.addCreditCardProvider = DoubleCheck.provider(new SwitchingProvider<AddCreditCard>(singletonCImpl, 13));
      this.removeCreditCardProvider = DoubleCheck.provider(new SwitchingProvider<RemoveCreditCard>(singletonCImpl, 14));
      this.removeDeliveryAddressProvider = DoubleCheck.provider(new SwitchingProvider<RemoveDeliveryAddress>(singletonCImpl, 15));
      this.getMyProfileProvider = DoubleCheck.provider(new SwitchingProvider<GetMyProfile>(singletonCImpl, 16));
      this.updateProfileProvider = DoubleCheck.provider(new SwitchingProvider<UpdateProfile>(singletonCImpl, 17));
      this.providePushNotificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationRepository>(singletonCImpl, 18));
      this.provideThirdPartyInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<ThirdPartyInterface>(singletonCImpl, 20));
      this.provideThirdPartyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ThirdPartyRepository>(singletonCImpl, 19));
      this.validateDeliveryRangeProvider = DoubleCheck.provider(new SwitchingProvider<ValidateDeliveryRange>(singletonCImpl, 21));
      this.searchRestaurantsSearchProvider = DoubleCheck.provider(new SwitchingProvider<SearchRestaurantsSearch>(singletonCImpl, 22));
      // Id 23 is the highest; the default case rejects anything beyond it.
      this.loginWithSessionProvider = DoubleCheck.provider(new SwitchingProvider<LoginWithSession>(singletonCImpl, 23));
    }

    /**
     * The application object receives no fields from this component.
     */
    @Override
    public void injectMyApplication(MyApplication myApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so this flag is left at Hilt's default.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new retained builder; all retained components made from this root
      // share its cached objects.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new service builder tied to this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One class serves all 24 root providers; the id given in initialize() selects which object
     * get() builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases call other fields' get(), so the first request cascades. For example, id 3
        // (UserRepository) asks for MemoryStorage (id 0) and CustomerInterface (id 4), which asks
        // for ApiManager (id 5), which asks for CookieManager (id 6); the later ApiManager and
        // CookieManager arguments then return the cached instances.
        switch (id) {
          case 0: // com.garrero.discover.services.storage.MemoryStorage 
          // Needs only the application Context.
          return (T) new MemoryStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.garrero.discover.services.repository.customer.LocalPreferencesRepository 
          // The IO scheduler comes straight from its module factory, and
          // updateSearchLocationAndQueryMap() may trigger the SearchRepository build first.
          return (T) UserModule_ProvideLocalPreferencesRepositoryFactory.provideLocalPreferencesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), singletonCImpl.updateSearchLocationAndQueryMap());

          case 2: // com.garrero.discover.services.repository.restaurant.SearchRepository 
          // Depends on MemoryStorage, so the first search repository request also builds storage
          // if no one has yet.
          return (T) SearchModule_ProvideSearchRepositoryFactory.provideSearchRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.memoryStorageProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());

          case 3: // com.garrero.discover.services.repository.customer.UserRepository 
          // Six inputs; four of them are cached objects in this root, so UserRepository shares its
          // storage, API manager and cookie manager with the other repositories and use cases.
          return (T) UserModule_ProvideUserRepositoryFactory.provideUserRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.memoryStorageProvider.get(), singletonCImpl.provideUserInterfaceProvider.get(), singletonCImpl.provideApiManagerProvider.get(), singletonCImpl.provideCookieManagerProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());

          case 4: // com.garrero.discover.services.api.interfaces.CustomerInterface 
          // Built from ApiManager, which is created here on demand if needed.
          return (T) UserModule_ProvideUserInterfaceFactory.provideUserInterface(singletonCImpl.provideApiManagerProvider.get());

          case 5: // com.zalrofen.services.api.managers.ApiManager 
          // Takes the same CookieManager instance that UserRepository and LoginWithSession
          // receive.
          return (T) NetworkModule_ProvideApiManagerFactory.provideApiManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCookieManagerProvider.get());

          case 6: // com.zalrofen.services.api.managers.CookieManager 
          // Built with no inputs; the DoubleCheck around it makes it one per root.
          return (T) NetworkModule_ProvideCookieManagerFactory.provideCookieManager();

          case 7: // com.garrero.discover.services.repository.manifest.ManifestRepository 
          // Needs ApiManager, Moshi and the IO scheduler; the first request builds the first two
          // if they do not exist.
          return (T) ManifestModule_ProvideManifestRepositoryFactory.provideManifestRepository(singletonCImpl.provideApiManagerProvider.get(), singletonCImpl.provideMoshiProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());

          case 8: // com.squareup.moshi.Moshi 
          // Moshi is obtained from the ApiManager, so asking for Moshi first also builds the API
          // manager and cookie manager.
          return (T) NetworkModule_ProvideMoshiFactory.provideMoshi(singletonCImpl.provideApiManagerProvider.get());

          case 9: // com.garrero.discover.services.repository.restaurant.OrderRepository 
          // Order repository over storage, RestaurantInterface and ApiManager, with the IO
          // scheduler first in its argument list.
          return (T) RestaurantModule_ProvideOrderRepositoryFactory.provideOrderRepository(SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), singletonCImpl.memoryStorageProvider.get(), singletonCImpl.provideRestaurantInterfaceProvider.get(), singletonCImpl.provideApiManagerProvider.get());

          case 10: // com.garrero.discover.services.api.interfaces.RestaurantInterface 
          // Shared by the order and restaurant repositories and the two restaurant use cases.
          return (T) RestaurantModule_ProvideRestaurantInterfaceFactory.provideRestaurantInterface(singletonCImpl.provideApiManagerProvider.get());

          case 11: // com.garrero.discover.services.repository.customer.ShoppingCartRepository 
          // Needs only the IO scheduler and MemoryStorage; no network objects are involved.
          return (T) RestaurantModule_ProvideShoppingCartRepositoryFactory.provideShoppingCartRepository(SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), singletonCImpl.memoryStorageProvider.get());

          case 12: // com.garrero.discover.services.repository.restaurant.RestaurantRepository 
          // Five inputs mirroring the order repository plus the Context.
          return (T) RestaurantModule_ProvideRestaurantRepositoryFactory.provideRestaurantRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.memoryStorageProvider.get(), singletonCImpl.provideRestaurantInterfaceProvider.get(), singletonCImpl.provideApiManagerProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());

          case 13: // com.garrero.discover.services.api.useCases.customer.AddCreditCard 
          // Needs only CustomerInterface.
          return (T) new AddCreditCard(singletonCImpl.provideUserInterfaceProvider.get());

          case 14: // com.garrero.discover.services.api.useCases.customer.RemoveCreditCard 
          // Like GetMyProfile and UpdateProfile below, this use case takes both CustomerInterface
          // and UserRepository, so its first request can build the whole user chain.
          return (T) new RemoveCreditCard(singletonCImpl.provideUserInterfaceProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 15: // com.garrero.discover.services.api.useCases.customer.RemoveDeliveryAddress 
          return (T) new RemoveDeliveryAddress(singletonCImpl.provideUserInterfaceProvider.get());

          case 16: // com.garrero.discover.services.api.useCases.customer.GetMyProfile 
          return (T) new GetMyProfile(singletonCImpl.provideUserInterfaceProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 17: // com.garrero.discover.services.api.useCases.customer.UpdateProfile 
          return (T) new UpdateProfile(singletonCImpl.provideUserInterfaceProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          case 18: // com.garrero.discover.services.repository.pushNotification.PushNotificationRepository 
          // Built from the Context, MemoryStorage and the IO scheduler.
          return (T) PushNotificationModule_ProvidePushNotificationRepositoryFactory.providePushNotificationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.memoryStorageProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());

          case 19: // com.garrero.discover.services.repository.thirdparties.ThirdPartyRepository 
          // Uses ThirdPartyInterface, id 20, which in turn needs ApiManager.
          return (T) ThirdPartyModule_ProvideThirdPartyRepositoryFactory.provideThirdPartyRepository(singletonCImpl.provideThirdPartyInterfaceProvider.get(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());

          case 20: // com.garrero.discover.services.api.interfaces.ThirdPartyInterface 
          return (T) ThirdPartyModule_ProvideThirdPartyInterfaceFactory.provideThirdPartyInterface(singletonCImpl.provideApiManagerProvider.get());

          case 21: // com.garrero.discover.services.api.useCases.restaurant.ValidateDeliveryRange 
          // Uses only RestaurantInterface.
          return (T) new ValidateDeliveryRange(singletonCImpl.provideRestaurantInterfaceProvider.get());

          case 22: // com.garrero.discover.services.api.useCases.restaurant.SearchRestaurantsSearch 
          // Context and RestaurantInterface.
          return (T) new SearchRestaurantsSearch(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRestaurantInterfaceProvider.get());

          case 23: // com.garrero.discover.services.api.useCases.customer.LoginWithSession 
          // Needs the Context, CustomerInterface, CookieManager and UserRepository; by the time
          // all four are resolved, the network objects and storage all exist.
          return (T) new LoginWithSession(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserInterfaceProvider.get(), singletonCImpl.provideCookieManagerProvider.get(), singletonCImpl.provideUserRepositoryProvider.get());

          // Any unknown id throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
