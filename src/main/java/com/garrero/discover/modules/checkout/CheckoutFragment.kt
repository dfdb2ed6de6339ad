/*
 * Runs the checkout screen. It draws a Compose UI from CheckoutViewModel state and callbacks, and
 * turns the view model's events into navigation, an app restart, browser launches or a Google Pay
 * sheet. User actions call view model methods, and the view model answers through its `state`
 * LiveData and `event` flow. Results from child dialogs come back in through
 * updateParentFragmentWithSuccess. In onViewCreated the view model observers are set up first,
 * then Google Pay, which builds a GooglePayUtil, hands it to GooglePayViewModel and forwards
 * availability and payment data into CheckoutViewModel.
 */
package com.garrero.discover.modules.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.BuildConfig
import com.garrero.discover.R
import com.garrero.discover.modules.checkout.itemExpiredDialog.ItemExpiredDialogFragment
import com.garrero.discover.modules.checkout.modals.EditNameDialogFragment
import com.garrero.discover.modules.checkout.modals.VerifyCVVDialogFragment
import com.garrero.discover.modules.checkout.modals.promo.PromoDialogFragment
import com.garrero.discover.modules.checkout.payment.SelectPaymentMethodDialogFragment
import com.garrero.discover.modules.checkout.tip.otherTip.OtherTipDialogFragment
import com.garrero.discover.modules.locationSearch.ConfirmAddressDialogFragment
import com.garrero.discover.modules.order.OrderDetailFragment
import com.garrero.discover.modules.order.itemExplainer.ItemExplainerDialogFragment
import com.garrero.discover.modules.order.postPurchaseImpactScore.PostPurchaseImpactScoreFragment
import com.garrero.discover.modules.orderOption.OrderTimeDialogFragment
import com.garrero.discover.modules.orderOption.OrderTypeDialogFragment
import com.garrero.discover.modules.restaurantMenu.item.MenuItemDetailDialogFragment
import com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal.RewardLearnMoreDialogFragment
import com.garrero.discover.modules.tabs.home.marketingModal.MarketingModalDialogFragment
import com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.utils.AlertUtils
import com.garrero.discover.services.utils.AppUtils
import com.garrero.discover.services.utils.NavigationUtils
import com.garrero.discover.services.utils.RatingUtil
import com.garrero.discover.viewModels.CheckoutViewModel
import com.garrero.discover.viewModels.CheckoutViewModel.CheckoutUiEvent
import com.garrero.discover.viewModels.GooglePayViewModel
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.useIfEmpty
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.utils.ApplicationUtils
import com.zalrofen.services.utils.GooglePayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {
    companion object {
        /**
         * Argument key written by getBundle; any reader of the restaurant id must use this same
         * string.
         */
        const val restaurantIdKey = "resIdKey"

        /**
         * Builds the navigation arguments as a one-entry bundle that maps restaurantIdKey to the
         * given id.
         */
        fun getBundle(restaurantId: String): Bundle {
            return bundleOf(restaurantIdKey to restaurantId)
        }
    }

    override var screenName = "checkout"
    override var statusBarColor: Int? = 1

    private val viewModel: CheckoutViewModel by viewModels()
    private val googlePayViewModel: GooglePayViewModel by viewModels()
    /**
     * Assigned only in setupGooglePay, so onActivityResult and the Google Pay event throw
     * UninitializedPropertyAccessException if they reach it before onViewCreated has run.
     */
    private lateinit var googlePayUtil: GooglePayUtil

    @Composable
    override fun UIContent() {
        // Remembered across recompositions so the scroll-to-top effect below and CheckoutUI act on
        // the same list position.
        val lazyScrollState = rememberLazyListState()
        // Restarts whenever alertModel changes to a different value; a null model shows nothing.
        // Each non-null model opens one info modal wired to the view model's handlers, and the
        // fifth handler is an empty lambda.
        LaunchedEffect(key1 = viewModel.alertModel) {
            launch {
                viewModel.alertModel?.let {
                    AlertUtils.displayInfoModal(
                        requireContext(),
                        it,
                        viewModel::onAlertModalPrimaryClick,
                        viewModel::onAlertModalSecondaryClick,
                        viewModel::onAlertModalDismiss,
                        {},
                        viewModel::onAlertModalCancel,
                    )
                }
            }
        }
        // Keyed on the flag, so it runs when the flag changes, but it scrolls only when the flag
        // is true; scrollToItem(0) jumps to the first item without animating.
        LaunchedEffect(key1 = viewModel.shouldScrollToTop) {
            if (viewModel.shouldScrollToTop) {
                launch {
                    lazyScrollState.scrollToItem(0)
                }
            }
        }

        // Arguments are positional, so their order must match CheckoutUI's parameter list. The
        // fourth argument is the negation of isLoading: while isLoading is true it passes false.
        CheckoutUI(
            viewModel.restaurantName,
            viewModel.isLoading,
            lazyScrollState,
            !viewModel.isLoading,
            viewModel::onBackClick,
            viewModel.bannerNotice,
            viewModel.fulfillmentType,
            viewModel::onFulfillmentTypeClick,
            viewModel.fulfillmentTime,
            viewModel::onFulfillmentTimeClick,
            viewModel.fulfillmentInstructions,
            viewModel::onFulfillmentInstructionsClick,
            viewModel.pickupAddress,
            viewModel.orderSummary,
            viewModel::onOrderSummaryItemClick,
            viewModel::onOrderSummaryItemRemoved,
            viewModel.singleUseItem,
            viewModel::onSingleUseItemSelected,
            viewModel.tipTitle,
            viewModel.tipOptions,
            viewModel::onTipSelected,
            viewModel.paymentCell,
            viewModel::onPaymentCardClick,
            viewModel.promoCell,
            viewModel::onPromoCardClick,
            viewModel.emailOptIn,
            viewModel.smsOptIn,
            viewModel::onEmailOptInClick,
            viewModel::onSmsOptInClick,
            viewModel::onEmailOptInLinkClick,
            viewModel::onSmsOptInLinkClick,
            viewModel.orderTotal,
            viewModel.loyaltyReward,
            viewModel::onLoyaltyLearnMoreClick,
            viewModel::onLoyaltyCheckedChangeClick,
            viewModel::onSubTotalItemClick,
            viewModel.isPlaceOrderCtaEnabled,
            viewModel::onPlaceOrderClick
        )
    }

    /**
     * Observers in the setup calls are tied to viewLifecycleOwner, so they drop when the view is
     * destroyed and are added again if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupGooglePay()
    }

    /**
     * Back presses go to the view model instead of popping here; the screen closes only when the
     * view model emits DISMISS or DISMISS_FLOW.
     */
    override fun onBackPressed() {
        viewModel.onBackClick()
    }

    /**
     * Child dialogs report results here, and only the first element picks the action. Strings and
     * class simple names are matched by equality, and a PaymentMethod is matched by type. Empty or
     * unmatched data does nothing. For example, a VerifyCVVDialogFragment result of
     * "VerifyCVVDialogFragment" calls onPlaceOrderClick again to retry the order.
     */
    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        when (data.firstOrNull()) {
            "NOCARD" -> {
                viewModel.onNoPaymentMethodSelectedFromModal()
            }

            is PaymentMethod -> {
                viewModel.onPaymentMethodSelected(data.first() as PaymentMethod)
            }

            "VerifyCVVDialogFragment" -> {
                viewModel.onPlaceOrderClick()
            }
            "EditNameDialogFragment" -> {
                viewModel.onPlaceOrderClick()
            }
            // simpleName is a nullable String compared with equals against the first element, so
            // it matches the same text a dialog sends.
            ItemExpiredDialogFragment::class.simpleName -> {
                viewModel.onRemoveExpiredItems()
            }
            ConfirmAddressDialogFragment::class.simpleName -> {
                viewModel.onFulfillmentInstructionsUpdated()
            }
        }
    }

    private fun setupViewModel() {
        // Each emission holds an event enum plus optional payloads, and null ids are replaced with
        // "" before they go into argument bundles.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it.state) {
                CheckoutUiEvent.DISMISS -> {
                    navController?.popBackStack()
                }
                CheckoutUiEvent.DISMISS_FLOW -> {
                    // Passing true as the inclusive flag also removes the ordering graph's start
                    // destination, so the whole ordering flow closes, not just checkout.
                    navController?.popBackStack(R.id.restaurant_ordering_graph_start, true)
                }
                CheckoutUiEvent.RESTART_APP -> {
                    AppUtils.restartApp(requireContext())
                }
                CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME -> {
                    navigate(R.id.orderTimeDialogFragment, OrderTimeDialogFragment.getBundle(it.restaurantId ?: ""))
                }
                CheckoutUiEvent.NAVIGATE_TO_ORDER_TYPE -> {
                    navigate(R.id.orderTypeDialogFragment, OrderTypeDialogFragment.getBundle(it.restaurantId ?: ""))
                }
                CheckoutUiEvent.NAVIGATE_TO_CONFIRM_ADDRESS -> {
                    navigate(R.id.confirmAddressDialogFragment, ConfirmAddressDialogFragment.getBundle())
                }
                CheckoutUiEvent.NAVIGATE_TO_SELECT_PAYMENT_MODAL -> {
                    navigate(R.id.selectPaymentMethodDialogFragment, SelectPaymentMethodDialogFragment.getBundle(it.restaurantId ?: ""))
                }
                // Needs its payload: a null subTotalModel opens nothing, and a missing description
                // is sent as "".
                CheckoutUiEvent.NAVIGATE_TO_SUBTOTAL_ITEM_EXPLAINER -> {
                    it.subTotalModel?.let { itemExplainerData ->
                        navigate(R.id.itemExplainerDialogFragment, ItemExplainerDialogFragment.getBundle(itemExplainerData.label, itemExplainerData.description ?: ""))
                    }
                }
                CheckoutUiEvent.NAVIGATE_TO_OTHER_TIP_MODAL -> {
                    navigate(R.id.otherTipDialogFragment, OtherTipDialogFragment.getBundle(it.restaurantId ?: ""))
                }
                CheckoutUiEvent.NAVIGATE_TO_MENU_ITEM_MODAL -> {
                    // this::class is the runtime class, so the last argument is this fragment's
                    // simple class name, or "" if that is null.
                    navigate(
                        R.id.menuItemDetailDialogFragment,
                        MenuItemDetailDialogFragment.getBundleForShoppingCartItem(
                            it.restaurantId ?: "",
                            it.shoppingCartItemId ?: "",
                            it.menuId ?: "",
                            this::class.simpleName ?: ""
                        )
                    )
                }
                CheckoutUiEvent.NAVIGATE_TO_GOOGLE_PAY_MODAL -> {
                    // Opens the Google Pay sheet directly instead of navigating, and a null amount
                    // skips it. The outcome returns through onActivityResult and the googlePayData
                    // observer.
                    it.googlePayAmount?.let { amount ->
                        googlePayUtil.payWithGoogle(amount)
                    }
                }
                CheckoutUiEvent.NAVIGATE_TO_MARKETING_MODAL -> {
                    it.marketingModalModel?.let { model ->
                        navigate(R.id.marketingModalDialogFragment, MarketingModalDialogFragment.getBundle(model))
                    }
                }

                CheckoutUiEvent.NAVIGATE_TO_EDIT_PAYMENT_METHOD -> {
                    // With no selected payment method, isLocal defaults to false and the id is
                    // sent as null.
                    navigate(R.id.addPaymentMethodDialogFragment, AddPaymentMethodDialogFragment.getBundleForEditMode(it.selectedPaymentMethod?.isLocal ?: false, it.selectedPaymentMethod?.id))
                }
                CheckoutUiEvent.NAVIGATE_TO_PROMO_MODAL -> {
                    navigate(R.id.promoDialogFragment, PromoDialogFragment.getBundle(it.restaurantId ?: ""))
                }
                CheckoutUiEvent.NAVIGATE_TO_EDIT_NAME_MODAL -> {
                    navigate(R.id.editNameDialogFragment, EditNameDialogFragment.getBundle())
                }
                CheckoutUiEvent.NAVIGATE_TO_ADD_PHONE_MODAL -> navigate(R.id.addPhoneDialogFragment)

                CheckoutUiEvent.NAVIGATE_TO_UNKNOWN_PAYMENT_STATUS -> {
                    // The nav option names the ordering graph start as its popUpTo target, set by
                    // NavigationUtils.getNavOption.
                    navigate(R.id.unknownPaymentStatusDialogFragment, UnknownPaymentStatusDialogFragment.getBundle(it.orderId ?: ""), NavigationUtils.getNavOption(popUpTo = R.id.restaurant_ordering_graph_start))
                }
                CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW -> {
                    navigate(R.id.auth_graph_start)
                }
                CheckoutUiEvent.NAVIGATE_TO_CVV_MODAL -> {
                    navigate(R.id.verifyCVVDialogFragment, VerifyCVVDialogFragment.getBundle(it.restaurantId ?: ""))
                }
                CheckoutUiEvent.NAVIGATE_TO_EXPIRED_ITEMS_MODAL -> {
                    // Navigates only for a non-null, non-empty list; an empty list is ignored
                    // without notice.
                    it.expiredItems?.let { items ->
                        if (items.isNotEmpty())
                            navigate(R.id.itemExpiredDialogFragment, ItemExpiredDialogFragment.getBundle(items, it.restaurantId ?: ""))
                    }
                }
                CheckoutUiEvent.NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL -> {
                    it.rewardLearnMoreData?.let { reward ->
                        navigate(R.id.rewardLearnMoreDialogFragment, RewardLearnMoreDialogFragment.getBundle(reward))
                    }
                }
                CheckoutUiEvent.NAVIGATE_TO_ORDER_DETAIL -> {
                    // The rating prompt starts only while an activity is attached, but the
                    // navigation below runs either way.
                    activity?.run {
                        RatingUtil.start(this)
                    }
                    navigate(R.id.order_detail_graph_start, OrderDetailFragment.getBundle(it.orderId ?: "", it.orderGuid, true), NavigationUtils.getNavOption(R.anim.slide_up, R.anim.slide_down))
                }
                CheckoutUiEvent.NAVIGATE_TO_POST_PURCHASE_IMPACT -> {
                    activity?.run {
                        RatingUtil.start(this)
                    }
                    // The order id and savings come from it.order, so a null order sends "" as the
                    // id and null as the savings.
                    navigate(R.id.postPurchaseImpactScoreFragment, PostPurchaseImpactScoreFragment.getBundle(it.order?.id ?: "", it.restaurantId ?: "", it.order?.orderRestaurantSavings, it.orderGuid), NavigationUtils.getNavOption(R.anim.fade_in, R.anim.fade_out))
                }
            }
        }

        // Collected in the view lifecycle's scope so collecting stops with the view; only Browser
        // intents are acted on, and all other routes are dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.event.collect {
                when (it) {
                    is NavigationRoutes.AppIntent.Browser -> ApplicationUtils.openBrowser(requireContext(), it.urlPath)
                    else -> {}
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code, so googlePayUtil itself must ignore
        // results that aren't its own.
        googlePayUtil.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupGooglePay() {
        // The release flag is true only when the build type name contains "release", and the
        // currency is fixed to USD. The processor key comes from stored preferences and falls back
        // to the string resource when the stored value is empty.
        googlePayUtil = GooglePayUtil(
            requireActivity(),
            BuildConfig.BUILD_TYPE.contains("release"),
            "USD",
            SpStorage.getStringKey(requireContext(), "payment_processor_key").useIfEmpty(getStringSafe(R.string.stripe_key))
        )
        // GooglePayViewModel gets this same util instance before the availability check starts, so
        // both share one client.
        googlePayViewModel.setupGooglePaymentObservers(googlePayUtil)
        registerForActivityOnActivityResult()
        setupGooglePayModalObservers()
        checkForGooglePayAvailability()
    }

    private fun checkForGooglePayAvailability() {
        // One-shot observer: on the first value it removes every observer this lifecycle owner has
        // on isGooglePayAvailable, so only the first availability result is forwarded.
        googlePayViewModel.isGooglePayAvailable.observe(viewLifecycleOwner) {
            googlePayViewModel.isGooglePayAvailable.removeObservers(viewLifecycleOwner)
            viewModel.onGooglePayAvailabilityUpdate(it)
        }
        // Started after the observer is attached, so its result reaches the one-shot handler
        // above.
        googlePayUtil.checkGooglePayAvailability(true)
    }

    private fun setupGooglePayModalObservers() {
        // Every googlePayData emission is logged at error level and then passed to the checkout
        // view model, which acts on the payment data.
        googlePayViewModel.googlePayData.observe(viewLifecycleOwner) {
            Timber.e("setupGooglePayObservers - data _ $it")
            viewModel.onGooglePayDataAvailable(it)
        }
    }
}
