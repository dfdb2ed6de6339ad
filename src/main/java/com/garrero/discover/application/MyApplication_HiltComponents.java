/*
 * Declares the app's whole Dagger/Hilt component tree: a root SingletonC with the app-wide
 * modules, and nested subcomponents for retained activity state, activities, view models,
 * fragments, views, views inside fragments and services. Parents and children are linked only
 * through the small @Module interfaces at the end, each naming one subcomponent and binding its
 * Builder to the matching Hilt builder type, so Hilt's component managers can ask a parent for a
 * child builder without naming the concrete class. Android classes get their fields filled through
 * the *_GeneratedInjector interfaces that each component implements. View models come from
 * HiltViewModelFactory, which uses the KeyModule list in ActivityRetainedC and the BindsModule
 * list in ViewModelC. Components must be built top-down: SingletonC, then ActivityRetainedC or
 * ServiceC, then ActivityC or ViewModelC, then FragmentC or ViewC, then ViewWithFragmentC.
 */
package com.garrero.discover.application;

import com.garrero.discover.di.CompanyModule;
import com.garrero.discover.di.ManifestModule;
import com.garrero.discover.di.NetworkModule;
import com.garrero.discover.di.PushNotificationModule;
import com.garrero.discover.di.RestaurantModule;
import com.garrero.discover.di.SchedulersModule;
import com.garrero.discover.di.SearchModule;
import com.garrero.discover.di.ThirdPartyModule;
import com.garrero.discover.di.UserModule;
import com.garrero.discover.modules.authentication.emailLogin.AuthEmailLoginDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.authentication.landing.AuthLandingDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.authentication.loginSignup.AuthLoginSignupDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.authentication.resetPassword.AuthChangePasswordDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.authentication.resetPassword.AuthResetPasswordDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.authentication.signup.AuthSignupDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.CheckoutFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.UnknownPaymentStatusDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyViewModel_HiltModules;
import com.garrero.discover.modules.checkout.itemExpiredDialog.ItemExpiredDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.modals.AddPhoneDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.modals.EditNameDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.modals.VerifyCVVDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.modals.promo.PromoDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.payment.SelectPaymentMethodDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.checkout.tip.otherTip.OtherTipDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.help.HelpFragment_GeneratedInjector;
import com.garrero.discover.modules.locationSearch.ConfirmAddressDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.main.MainActivity_GeneratedInjector;
import com.garrero.discover.modules.order.OrderDetailFragment_GeneratedInjector;
import com.garrero.discover.modules.order.itemExplainer.ItemExplainerDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.order.itemUnavailable.ItemUnavailableDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.order.momentScience.MomentScienceDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.order.postOrderAdjustment.PoaTipDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.order.postPurchaseImpactScore.PostPurchaseImpactScoreFragment_GeneratedInjector;
import com.garrero.discover.modules.orderOption.OrderTimeDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.orderOption.OrderTypeDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.restaurantInfo.RestaurantInfoFragment_GeneratedInjector;
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment_GeneratedInjector;
import com.garrero.discover.modules.restaurantMenu.category.MenuCategoryDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.restaurantMenu.feeDescriptionsModal.FeeDescriptionsDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.restaurantMenu.item.MenuItemDetailDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal.RewardLearnMoreDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.home.filter.RestaurantFilterDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.home.list.HomeListFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.home.marketingModal.MarketingModalDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.orderHistory.OrderHistoryFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.ProfileFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.accountSettings.AccountSettingsFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone.UpdatePhoneDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.legal.LegalFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.paymentMethod.savedPaymentMethods.SavedPaymentMethodFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.reward.RewardsFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.profile.savedAddresses.SavedAddressesDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.search.SearchFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.search.result.list.RestaurantSearchListFragment_GeneratedInjector;
import com.garrero.discover.modules.tabs.search.topCuisine.TopCuisineDialogFragment_GeneratedInjector;
import com.garrero.discover.modules.viewAll.restaurant.ViewAllRestaurantsFragment_GeneratedInjector;
import com.garrero.discover.modules.webViewDialog.WebViewDialogFragment_GeneratedInjector;
import com.garrero.discover.services.orderTracker.OrderTrackerService_GeneratedInjector;
import com.garrero.discover.services.pushNotification.FirebasePushNotification_GeneratedInjector;
import com.garrero.discover.viewModels.AccountSettingsViewModel_HiltModules;
import com.garrero.discover.viewModels.AddPaymentViewModel_HiltModules;
import com.garrero.discover.viewModels.AddPhoneViewModel_HiltModules;
import com.garrero.discover.viewModels.AuthEmailLoginViewModel_HiltModules;
import com.garrero.discover.viewModels.AuthLandingViewModel_HiltModules;
import com.garrero.discover.viewModels.AuthLoginSignupViewModel_HiltModules;
import com.garrero.discover.viewModels.AuthPasswordViewModel_HiltModules;
import com.garrero.discover.viewModels.AuthSignupViewModel_HiltModules;
import com.garrero.discover.viewModels.AuthVerificationViewModel_HiltModules;
import com.garrero.discover.viewModels.CheckoutViewModel_HiltModules;
import com.garrero.discover.viewModels.ConfirmAddressViewModel_HiltModules;
import com.garrero.discover.viewModels.CustomerViewModel_HiltModules;
import com.garrero.discover.viewModels.DeepLinkViewModel_HiltModules;
import com.garrero.discover.viewModels.EditNameViewModel_HiltModules;
import com.garrero.discover.viewModels.FeeDescriptionsViewModel_HiltModules;
import com.garrero.discover.viewModels.FilterViewModel_HiltModules;
import com.garrero.discover.viewModels.GooglePayViewModel_HiltModules;
import com.garrero.discover.viewModels.HelpViewModel_HiltModules;
import com.garrero.discover.viewModels.HomeViewModel_HiltModules;
import com.garrero.discover.viewModels.LegalViewModel_HiltModules;
import com.garrero.discover.viewModels.LocationSearchViewModel_HiltModules;
import com.garrero.discover.viewModels.MainViewModel_HiltModules;
import com.garrero.discover.viewModels.MarketingModalViewModel_HiltModules;
import com.garrero.discover.viewModels.MemoryStorageViewModel_HiltModules;
import com.garrero.discover.viewModels.MenuCategoryViewModel_HiltModules;
import com.garrero.discover.viewModels.MenuItemDetailViewModel_HiltModules;
import com.garrero.discover.viewModels.MomentScienceViewModel_HiltModules;
import com.garrero.discover.viewModels.OrderDetailViewModel_HiltModules;
import com.garrero.discover.viewModels.OrderHistoryViewModel_HiltModules;
import com.garrero.discover.viewModels.OrderOptionViewModel_HiltModules;
import com.garrero.discover.viewModels.OrderTimeViewModel_HiltModules;
import com.garrero.discover.viewModels.OrderTypeViewModel_HiltModules;
import com.garrero.discover.viewModels.OtherTipViewModel_HiltModules;
import com.garrero.discover.viewModels.PoaTipViewModel_HiltModules;
import com.garrero.discover.viewModels.PostPurchaseImpactScoreViewModel_HiltModules;
import com.garrero.discover.viewModels.ProfileViewModel_HiltModules;
import com.garrero.discover.viewModels.PromoViewModel_HiltModules;
import com.garrero.discover.viewModels.RestaurantInfoViewModel_HiltModules;
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel_HiltModules;
import com.garrero.discover.viewModels.RewardLearnMoreViewModel_HiltModules;
import com.garrero.discover.viewModels.RewardsViewModel_HiltModules;
import com.garrero.discover.viewModels.SavedPaymentViewModel_HiltModules;
import com.garrero.discover.viewModels.SearchResultsViewModel_HiltModules;
import com.garrero.discover.viewModels.SearchViewModel_HiltModules;
import com.garrero.discover.viewModels.SelectPaymentViewModel_HiltModules;
import com.garrero.discover.viewModels.SplashViewModel_HiltModules;
import com.garrero.discover.viewModels.UpdatePhoneViewModel_HiltModules;
import com.garrero.discover.viewModels.VerifyCVVViewModel_HiltModules;
import com.garrero.discover.viewModels.ViewAllRestaurantsViewModel_HiltModules;
import com.garrero.discover.viewModels.WebviewViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds no state or behaviour; it only groups the nested components and builder modules so they
 * can refer to one another by short names, such as FragmentC.Builder inside
 * FragmentCBuilderModule.
 */
public final class MyApplication_HiltComponents {
  /**
   * The private constructor keeps the class from being instantiated, because only its nested types
   * are used.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Innermost component, reached from FragmentC through ViewWithFragmentCBuilderModule. Its
   * annotation lists no modules and it implements no injector interfaces, so a view created in a
   * fragment gets only what FragmentC and its ancestors bind. Implementing
   * ViewWithFragmentComponent lets ViewComponentManager treat it as the fragment-aware view scope.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger supplies the implementation. Because it extends ViewWithFragmentComponentBuilder,
     * callers that know only the Hilt builder type can create this component through the binding
     * in ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Hilt creates one of these for each injected fragment, using ActivityC's
   * FragmentComponentBuilder. Each *_GeneratedInjector interface adds an inject method for one
   * fragment or dialog fragment class, so a Hilt fragment whose injector is missing from this list
   * cannot be injected here. The single module makes ViewWithFragmentC a child. FragmentEntryPoint
   * gives the fragment its default view model factory, and
   * ViewWithFragmentComponentBuilderEntryPoint lets ViewComponentManager fetch the child builder
   * for a view whose context wraps the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements SplashFragment_GeneratedInjector,
      AuthEmailLoginDialogFragment_GeneratedInjector,
      AuthLandingDialogFragment_GeneratedInjector,
      AuthLoginSignupDialogFragment_GeneratedInjector,
      AuthChangePasswordDialogFragment_GeneratedInjector,
      AuthResetPasswordDialogFragment_GeneratedInjector,
      AuthSignupDialogFragment_GeneratedInjector,
      AuthVerificationDialogFragment_GeneratedInjector,
      CheckoutFragment_GeneratedInjector,
      UnknownPaymentStatusDialogFragment_GeneratedInjector,
      CustomerSurveyDialogFragment_GeneratedInjector,
      ItemExpiredDialogFragment_GeneratedInjector,
      AddPhoneDialogFragment_GeneratedInjector,
      EditNameDialogFragment_GeneratedInjector,
      VerifyCVVDialogFragment_GeneratedInjector,
      PromoDialogFragment_GeneratedInjector,
      SelectPaymentMethodDialogFragment_GeneratedInjector,
      OtherTipDialogFragment_GeneratedInjector,
      HelpFragment_GeneratedInjector,
      ConfirmAddressDialogFragment_GeneratedInjector,
      LocationSearchDialogFragment_GeneratedInjector,
      OrderDetailFragment_GeneratedInjector,
      ItemExplainerDialogFragment_GeneratedInjector,
      ItemUnavailableDialogFragment_GeneratedInjector,
      MomentScienceDialogFragment_GeneratedInjector,
      PoaTipDialogFragment_GeneratedInjector,
      PostPurchaseImpactScoreFragment_GeneratedInjector,
      OrderTimeDialogFragment_GeneratedInjector,
      OrderTypeDialogFragment_GeneratedInjector,
      RestaurantInfoFragment_GeneratedInjector,
      RestaurantMenuFragment_GeneratedInjector,
      MenuCategoryDialogFragment_GeneratedInjector,
      FeeDescriptionsDialogFragment_GeneratedInjector,
      MenuItemDetailDialogFragment_GeneratedInjector,
      RewardLearnMoreDialogFragment_GeneratedInjector,
      RestaurantFilterDialogFragment_GeneratedInjector,
      HomeListFragment_GeneratedInjector,
      MarketingModalDialogFragment_GeneratedInjector,
      OrderHistoryFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      AccountSettingsFragment_GeneratedInjector,
      UpdatePhoneDialogFragment_GeneratedInjector,
      LegalFragment_GeneratedInjector,
      AddPaymentMethodDialogFragment_GeneratedInjector,
      SavedPaymentMethodFragment_GeneratedInjector,
      RewardsFragment_GeneratedInjector,
      SavedAddressesDialogFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      RestaurantSearchListFragment_GeneratedInjector,
      TopCuisineDialogFragment_GeneratedInjector,
      ViewAllRestaurantsFragment_GeneratedInjector,
      WebViewDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained through the binding in FragmentCBuilderModule. The caller passes the Fragment
    // before build(), and that instance becomes a binding inside FragmentC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity rather than to a fragment;
   * ViewCBuilderModule makes it a child of ActivityC. Like ViewWithFragmentC, it lists no modules
   * and no injector interfaces.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewComponentManager supplies the View through the ViewComponentBuilder methods before
     * calling build().
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * HiltViewModelFactory builds one of these, as a child of ActivityRetainedC, each time it
   * creates a view model. The BindsModule entries put each view model's provider into the map that
   * the factory reads through ViewModelFactoriesEntryPoint.
   * HiltWrapper_HiltViewModelFactory_ViewModelModule is the factory's own module for this scope.
   * Every view model listed here also has a KeyModule entry in ActivityRetainedC. Keep the two
   * lists matched, because a class present in only one of them is either not recognised by the
   * factory or has no provider to build it.
   */
  @Subcomponent(
      modules = {
          AccountSettingsViewModel_HiltModules.BindsModule.class,
          AddPaymentViewModel_HiltModules.BindsModule.class,
          AddPhoneViewModel_HiltModules.BindsModule.class,
          AuthEmailLoginViewModel_HiltModules.BindsModule.class,
          AuthLandingViewModel_HiltModules.BindsModule.class,
          AuthLoginSignupViewModel_HiltModules.BindsModule.class,
          AuthPasswordViewModel_HiltModules.BindsModule.class,
          AuthSignupViewModel_HiltModules.BindsModule.class,
          AuthVerificationViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          ConfirmAddressViewModel_HiltModules.BindsModule.class,
          CustomerSurveyViewModel_HiltModules.BindsModule.class,
          CustomerViewModel_HiltModules.BindsModule.class,
          DeepLinkViewModel_HiltModules.BindsModule.class,
          EditNameViewModel_HiltModules.BindsModule.class,
          FeeDescriptionsViewModel_HiltModules.BindsModule.class,
          FilterViewModel_HiltModules.BindsModule.class,
          GooglePayViewModel_HiltModules.BindsModule.class,
          HelpViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LegalViewModel_HiltModules.BindsModule.class,
          LocationSearchViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MarketingModalViewModel_HiltModules.BindsModule.class,
          MemoryStorageViewModel_HiltModules.BindsModule.class,
          MenuCategoryViewModel_HiltModules.BindsModule.class,
          MenuItemDetailViewModel_HiltModules.BindsModule.class,
          MomentScienceViewModel_HiltModules.BindsModule.class,
          OrderDetailViewModel_HiltModules.BindsModule.class,
          OrderHistoryViewModel_HiltModules.BindsModule.class,
          OrderOptionViewModel_HiltModules.BindsModule.class,
          OrderTimeViewModel_HiltModules.BindsModule.class,
          OrderTypeViewModel_HiltModules.BindsModule.class,
          OtherTipViewModel_HiltModules.BindsModule.class,
          PoaTipViewModel_HiltModules.BindsModule.class,
          PostPurchaseImpactScoreViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PromoViewModel_HiltModules.BindsModule.class,
          RestaurantInfoViewModel_HiltModules.BindsModule.class,
          RestaurantOrderingFlowViewModel_HiltModules.BindsModule.class,
          RewardLearnMoreViewModel_HiltModules.BindsModule.class,
          RewardsViewModel_HiltModules.BindsModule.class,
          SavedPaymentViewModel_HiltModules.BindsModule.class,
          SearchResultsViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SelectPaymentViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          UpdatePhoneViewModel_HiltModules.BindsModule.class,
          VerifyCVVViewModel_HiltModules.BindsModule.class,
          ViewAllRestaurantsViewModel_HiltModules.BindsModule.class,
          WebviewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelComponentBuilder takes the SavedStateHandle of the view model being created. Set it
    // before build() so that constructor-injected view models can receive it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component, created from ActivityRetainedC through ActivityCBuilderModule.
   * Installing FragmentCBuilderModule and ViewCBuilderModule here means fragments and plain views
   * can reach their components only through an activity's component. HiltWrapper_ActivityModule
   * supplies activity-level bindings, and the default view model factory module together with
   * ActivityEntryPoint gives the activity its default factory. ActivityCreatorEntryPoint serves
   * view model creation started from the activity. The two activity injectors are the only
   * activity classes this component can inject.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements SplashActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentBuilder needs the Activity instance before build().
    // ActivityComponentManager reaches this builder through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This component survives configuration changes of one activity and is the parent of both
   * ActivityC and ViewModelC, so an activity and the view models created for it share whatever
   * this scope holds. The KeyModule entries tell HiltViewModelFactory which view model classes it
   * builds itself; any other class is handed to the activity's or fragment's fallback factory.
   * LifecycleModule and SavedStateHandleModule provide the retained lifecycle and saved-state
   * support. ActivityRetainedLifecycleEntryPoint exposes that lifecycle to the component manager.
   */
  @Subcomponent(
      modules = {
          AccountSettingsViewModel_HiltModules.KeyModule.class,
          AddPaymentViewModel_HiltModules.KeyModule.class,
          AddPhoneViewModel_HiltModules.KeyModule.class,
          AuthEmailLoginViewModel_HiltModules.KeyModule.class,
          AuthLandingViewModel_HiltModules.KeyModule.class,
          AuthLoginSignupViewModel_HiltModules.KeyModule.class,
          AuthPasswordViewModel_HiltModules.KeyModule.class,
          AuthSignupViewModel_HiltModules.KeyModule.class,
          AuthVerificationViewModel_HiltModules.KeyModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          ConfirmAddressViewModel_HiltModules.KeyModule.class,
          CustomerSurveyViewModel_HiltModules.KeyModule.class,
          CustomerViewModel_HiltModules.KeyModule.class,
          DeepLinkViewModel_HiltModules.KeyModule.class,
          EditNameViewModel_HiltModules.KeyModule.class,
          FeeDescriptionsViewModel_HiltModules.KeyModule.class,
          FilterViewModel_HiltModules.KeyModule.class,
          GooglePayViewModel_HiltModules.KeyModule.class,
          HelpViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LegalViewModel_HiltModules.KeyModule.class,
          LocationSearchViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MarketingModalViewModel_HiltModules.KeyModule.class,
          MemoryStorageViewModel_HiltModules.KeyModule.class,
          MenuCategoryViewModel_HiltModules.KeyModule.class,
          MenuItemDetailViewModel_HiltModules.KeyModule.class,
          MomentScienceViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          OrderDetailViewModel_HiltModules.KeyModule.class,
          OrderHistoryViewModel_HiltModules.KeyModule.class,
          OrderOptionViewModel_HiltModules.KeyModule.class,
          OrderTimeViewModel_HiltModules.KeyModule.class,
          OrderTypeViewModel_HiltModules.KeyModule.class,
          OtherTipViewModel_HiltModules.KeyModule.class,
          PoaTipViewModel_HiltModules.KeyModule.class,
          PostPurchaseImpactScoreViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PromoViewModel_HiltModules.KeyModule.class,
          RestaurantInfoViewModel_HiltModules.KeyModule.class,
          RestaurantOrderingFlowViewModel_HiltModules.KeyModule.class,
          RewardLearnMoreViewModel_HiltModules.KeyModule.class,
          RewardsViewModel_HiltModules.KeyModule.class,
          SavedPaymentViewModel_HiltModules.KeyModule.class,
          SearchResultsViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SelectPaymentViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          UpdatePhoneViewModel_HiltModules.KeyModule.class,
          VerifyCVVViewModel_HiltModules.KeyModule.class,
          ViewAllRestaurantsViewModel_HiltModules.KeyModule.class,
          WebviewViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached from SingletonC through ActivityRetainedCBuilderModule and the
    // ActivityRetainedComponentBuilderEntryPoint that SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component, a child of SingletonC through ServiceCBuilderModule. Only the order
   * tracker service and the Firebase push notification service have injectors here. It lists no
   * modules, so these services draw on SingletonC bindings and the Service instance given to the
   * builder.
   */
  @Subcomponent
  public abstract static class ServiceC implements OrderTrackerService_GeneratedInjector,
      FirebasePushNotification_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentBuilder receives the Service instance. ServiceComponentManager calls it
     * through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CompanyModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ManifestModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          PushNotificationModule.class,
          RestaurantModule.class,
          SchedulersModule.class,
          SearchModule.class,
          ThirdPartyModule.class,
          UserModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents lets FragmentC, where this module is installed,
   * create it. Without this module, FragmentC could not provide the child builder.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC; this is what makes FragmentC a child of the activity component rather
   * than of the retained or singleton scope.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager request the plain Hilt builder type while getting
     * FragmentC.Builder, so FragmentC's injectors are used for every Hilt fragment.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, which gives activity-attached views
   * their own component beside fragments.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ViewComponentManager asks for ViewComponentBuilder through ActivityC's
     * ViewComponentBuilderEntryPoint and receives this ViewC.Builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC. View model components therefore hang off the
   * retained scope and are unaffected when an activity instance is recreated.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory obtains ViewModelComponentBuilder through this binding each time it
     * builds a ViewModelC for a new view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ActivityC is created beneath a retained component
   * that outlives it.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager gets ActivityC.Builder through this binding, via
     * ActivityRetainedC's ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes the retained subtree, and with it activities, fragments,
   * views and view models, descend from the application graph.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * The retained component manager requests ActivityRetainedComponentBuilder from SingletonC's
     * entry point and receives this ActivityRetainedC.Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC beside ActivityRetainedCBuilderModule, so services hang directly off
   * the application graph with no activity or retained scope in between.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager uses this binding to create ServiceC, whose injectors fill the two
     * services' fields.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
