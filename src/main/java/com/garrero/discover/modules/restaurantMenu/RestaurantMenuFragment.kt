/*
 * Shows a restaurant's menu screen and turns the ordering-flow view model's state into modals,
 * navigation and Compose UI. onViewCreated attaches LiveData observers, asks the view model to
 * reload the restaurant and logs an analytics event. Each restaurantMenuState emission maps to at
 * most one modal, share sheet or navigate call, and menu deep links are passed on to the view
 * model. UIContent crossfades between a search layout and the menu layout based on
 * viewModel.isSearchMode. It reads view model properties and passes view model methods or handler
 * objects as callbacks, so user actions go back to the view model, which then emits new state.
 * Back presses and the category picker's result are also routed to the view model.
 */
package com.garrero.discover.modules.restaurantMenu

import android.os.Bundle
import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.models.FacetActions
import com.garrero.discover.modules.checkout.CheckoutFragment
import com.garrero.discover.modules.orderOption.OrderTimeDialogFragment
import com.garrero.discover.modules.orderOption.OrderTypeDialogFragment
import com.garrero.discover.modules.restaurantInfo.RestaurantInfoFragment
import com.garrero.discover.modules.restaurantMenu.category.MenuCategoryDialogFragment
import com.garrero.discover.modules.restaurantMenu.feeDescriptionsModal.FeeDescriptionsDialogFragment
import com.garrero.discover.modules.restaurantMenu.item.MenuItemDetailDialogFragment
import com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal.RewardLearnMoreDialogFragment
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.sharesheet.ShareSheetUtils
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.DeepLinkViewModel
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel.RestaurantMenuState
import com.garrero.library.ui.components.header.CNHeaderMenu
import com.garrero.library.ui.components.header.CNHeaderSearch
import com.garrero.library.ui.components.header.CNHeaderState
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.menu.CNMenuCard
import com.garrero.library.ui.components.menu.CNMenuCardItem
import com.garrero.library.ui.components.menu.CNMenuItemOrderAgain
import com.garrero.library.ui.components.search.CNSearchDefaults
import com.garrero.library.ui.components.search.CNSearchStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.ShoppingCartItem
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment that owns no menu data itself: state lives in the graph-scoped ordering view model, and
 * this class only renders it and forwards user actions back.
 */
@AndroidEntryPoint
class RestaurantMenuFragment : Hilt_RestaurantMenuFragment() {

    override var screenName: String = "menu"
    override var isFullScreen = true
    override var statusBarColor: Int? = 1

    /**
     * Scoped to the restaurant_ordering_graph_start navigation graph rather than to this fragment.
     * The same instance therefore outlives this fragment while that graph is on the back stack,
     * and it is shared with any destination in the graph that requests it the same way.
     */
    internal val viewModel by hiltNavGraphViewModels<RestaurantOrderingFlowViewModel>(
        R.id.restaurant_ordering_graph_start
    )

    /**
     * Activity-scoped, so a deep link set anywhere in the activity reaches this observer.
     */
    private val deepLinkViewModel by activityViewModels<DeepLinkViewModel>()

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and attached again each time the view is recreated. They are attached before
     * reloadRestaurant is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        viewModel.reloadRestaurant()
        // Logged with no parameters on every view creation, including when the view is recreated
        // on return from the back stack.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, null)
    }

    private fun setupViewModel() {
        // Null values are ignored, and only DeepLink.Menu is handled. After forwarding it to the
        // ordering view model, resetDeepLink is called at once. Other deep link kinds are left
        // untouched for other observers in the activity.
        deepLinkViewModel.deepLink.observe(viewLifecycleOwner) { deepLink ->
            deepLink ?: return@observe

            if (deepLink is DeepLink.Menu) {
                viewModel.onDeepLink(deepLink)
                deepLinkViewModel.resetDeepLink()
            }
        }

        // Each emission picks one reaction by state.state, and unlisted states fall to else and do
        // nothing. Missing ids are handled per branch. NAVIGATE_RESTAURANT_INFO with a null
        // restaurant returns from the observer without navigating. NAVIGATE_ORDER_TYPE,
        // NAVIGATE_ORDER_TIME and NAVIGATE_CHECKOUT still navigate, passing an empty id string.
        // The item-detail branches need a non-null menu item id or cart-item clientId, but pass
        // restaurantId through even when it is null. The share sheet opens only for a restaurant
        // whose id is neither null nor blank. The restaurant-unavailable modal cannot be dismissed
        // and pops the back stack through its button.
        viewModel.restaurantMenuState.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                // menu unavailable
                RestaurantMenuState.DISPLAY_ERROR_MENU -> ModalUtils.displayInfoModal(
                    context = requireContext(),
                    message = getStringSafe(R.string.unavailable_restaurant_menu),
                    button_1_text = getString(R.string.ok)
                )

                // restaurant unavailable
                RestaurantMenuState.DISPLAY_ERROR_RESTAURANT_DETAILS -> ModalUtils.displayInfoModal(
                    context = requireContext(),
                    title = getStringSafe(R.string.unavailable_restaurant_title),
                    message = getStringSafe(R.string.unavailable_restaurant_body),
                    button_1_text = getStringSafe(R.string.unavailable_restaurant_button),
                    button_1_method = PopBackStackHandler(this),
                    isDismissable = false
                )

                // menu disclaimer
                RestaurantMenuState.DISPLAY_MENU_DISCLAIMER -> ModalUtils.displayMenuDisclaimer(
                    context = requireContext(),
                    title = getString(R.string.menu_disclaimer),
                    message = state.modalMessage ?: ""
                )

                // info message
                RestaurantMenuState.DISPLAY_HOME_FULFILLMENT_NOT_SELECTED -> ModalUtils.displayInfoModal(
                    context = requireContext(),
                    title = "",
                    message = state.modalMessage ?: "",
                    button_1_text = getString(R.string.sounds_good)
                )

                // restaurant info
                RestaurantMenuState.NAVIGATE_RESTAURANT_INFO ->
                    navigate(
                        R.id.restaurantInfoDialogFragment,
                        RestaurantInfoFragment.getBundle(restaurantId = state.restaurant?.id ?: return@observe)
                    )

                // order type
                RestaurantMenuState.NAVIGATE_ORDER_TYPE ->
                    navigate(R.id.orderTypeDialogFragment, OrderTypeDialogFragment.getBundle(state.restaurant?.id ?: ""))

                // order time
                RestaurantMenuState.NAVIGATE_ORDER_TIME ->
                    navigate(R.id.orderTimeDialogFragment, OrderTimeDialogFragment.getBundle(state.restaurant?.id ?: ""))

                // checkout
                RestaurantMenuState.NAVIGATE_CHECKOUT ->
                    navigate(R.id.checkoutFragment, CheckoutFragment.getBundle(state.shoppingCart?.restaurantId ?: ""))

                // menu item detail
                RestaurantMenuState.NAVIGATE_MENU_ITEM_DETAILS ->
                    navigate(
                        R.id.menuItemDetailDialogFragment,
                        MenuItemDetailDialogFragment.getBundleForMenuItem(
                            restaurantId = state.restaurant?.id,
                            menuItemId = state.menuItemUI?.id ?: return@observe,
                            menuId = state.menuId,
                            openedFrom = RestaurantMenuFragment::class.simpleName ?: return@observe
                        )
                    )

                // order again item detail
                RestaurantMenuState.NAVIGATE_ORDERAGAIN_MENU_ITEM_DETAILS ->
                    navigate(
                        R.id.menuItemDetailDialogFragment,
                        MenuItemDetailDialogFragment.getBundleForOrderAgainItem(
                            restaurantId = state.restaurant?.id,
                            orderAgainCartItemClientId = state.shoppingCartItem?.clientId ?: return@observe,
                            menuId = state.menuId,
                            openedFrom = RestaurantMenuFragment::class.simpleName ?: return@observe
                        )
                    )

                // share restaurant
                RestaurantMenuState.NAVIGATE_RESTAURANT_SHARE_SHEET -> state.restaurant?.takeIf { !it.id.isNullOrBlank() }?.let { restaurant ->
                    ShareSheetUtils.navigateToShareSheet(requireContext(), restaurant)
                }

                // reward learn more
                RestaurantMenuState.NAVIGATE_REWARD_LEARN_MORE ->
                    state.rewardLearnMoreData?.let { vmData ->
                        navigate(R.id.rewardLearnMoreDialogFragment, RewardLearnMoreDialogFragment.getBundle(vmData))
                    }

                // fee descriptions
                RestaurantMenuState.NAVIGATE_FEE_DESCRIPTIONS ->
                    state.restaurant?.id?.let { id ->
                        navigate(R.id.feeDescriptionsDialogFragment, FeeDescriptionsDialogFragment.getBundle(id))
                    }

                else -> Unit
            }
        }

        // Each emitted marketing model is handed to a new MarketingModalHandler bound to this
        // fragment.
        viewModel.marketingModalModel.observe(viewLifecycleOwner) {
            MarketingModalHandler(this@RestaurantMenuFragment)(it)
        }
    }

    /**
     * lazyListState is remembered outside the Crossfade, so the menu list keeps its scroll
     * position across a trip into search and back. The header state is remembered inside the menu
     * branch, so it is rebuilt from viewModel.headerPosition each time that branch re-enters
     * composition.
     */
    @Composable
    override fun UIContent() {
        val lazyListState = rememberLazyListState()
        Crossfade(
            targetState = viewModel.isSearchMode,
            label = "",
        ) { isSearchMode ->
            if (isSearchMode) {
                // Every search callback is a direct view model method reference. Typing, focus
                // changes, dismissal and result clicks all update view model state, and that state
                // drives this layout.
                CNRestaurantMenuSearch(
                    searchValue = viewModel.searchValue,
                    searchResultsValue = viewModel.searchResultsValue,
                    searchResultsList = viewModel.searchResultsList,
                    onSearchValueChange = viewModel::onSearchValueChange,
                    onSearchBarFocusChange = viewModel::onSearchBarFocusChange,
                    onSearchDismiss = viewModel::onSearchDismiss,
                    onCategoryClick = viewModel::onCategoryClick,
                    onMenuItemClick = viewModel::onSearchMenuItemClick
                )
            } else {
                // HeaderPositionHandler, bound to this fragment, is given to the header state
                // together with the view model's stored position.
                val headerState = rememberCNHeaderState(viewModel.headerPosition, HeaderPositionHandler(this@RestaurantMenuFragment))
                // LiveData-backed values go through observeAsState, which gives defaults until the
                // first emission: an empty name, a null cover, false for menu-unavailable and 0
                // for the item count. The order-again card, the quick-add action and menu-item
                // clicks go through handler objects bound to this fragment instead of view model
                // references.
                CNRestaurantMenu(
                    isHeaderLoading = viewModel.isHeaderLoading,
                    headerState = headerState,
                    lazyListState = lazyListState,
                    onNavigateBack = { onBackPressed() },
                    showShareIcon = viewModel.showShareIcon,
                    onShareRestaurantClick = viewModel::onShareRestaurantClick,
                    showSearchIcon = viewModel.showSearchIcon,
                    onSearchMenuClick = viewModel::onSearchMenuClick,
                    restaurantName = viewModel.restaurantNameComponent.observeAsState("").value,
                    coverUrl = viewModel.restaurantCoverPhotoComponent.observeAsState().value,
                    tagLabels = viewModel.tagsLabel,
                    onStoreInfoClick = viewModel::onRestaurantInfoClick,
                    onFeesClick = viewModel::onFeesClick,
                    isMenuUnavailable = viewModel.isMenuUnavailable.observeAsState(false).value,
                    scrollToItemIndex = viewModel.scrollToItemIndex,
                    scrollToTop = viewModel.scrollToTop,
                    onHandledScrollToItem = viewModel::onHandledScrollToItem,
                    onHandledScrollToTop = viewModel::onHandledScrollToTop,
                    menuListItems = viewModel.menuListItems,
                    onBannerCarouselClick = viewModel::onBannerCarouselClick,
                    onOrderAgainItemClick = OrderAgainCarouselItemClickHandler(this@RestaurantMenuFragment),
                    onOrderAgainItemQuickAddClick = OrderAgainQuickAddClickHandler(this@RestaurantMenuFragment),
                    onMenuItemClick = MenuItemClickHandler(this@RestaurantMenuFragment),
                    onMenuDisclaimerViewMoreClick = viewModel::onMenuDisclaimerViewMoreClick,
                    itemCount = viewModel.restaurantReviewOrderButtonComponent.observeAsState(0).value,
                    onReviewOrderClick = viewModel::onRestaurantReviewOrderClick
                )
            }
        }
    }

    /**
     * Search layout: a search header padded below the status bar, and below it either the
     * no-results view or a results list headed by searchResultsValue.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    @Suppress("LongParameterList")
    private fun CNRestaurantMenuSearch(
        searchValue: String,
        searchResultsValue: String,
        searchResultsList: List<Any>,
        onSearchValueChange: (String) -> Unit,
        onSearchBarFocusChange: (Boolean) -> Unit,
        onSearchDismiss: () -> Unit,
        onCategoryClick: (category: MenuCategory) -> Unit,
        onMenuItemClick: (menuItem: MenuItemUI, position: Int) -> Unit
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val focusManager = LocalFocusManager.current
            // This is local composable state. It starts true, follows the search bar's focus, and
            // is forced to true by the search action. For example, pressing the keyboard's Done
            // button clears focus. onFocusChanged then reports false, so the back button hides and
            // the view model receives false.
            var isBackButtonVisible by remember { mutableStateOf(true) }

            CNHeaderSearch(
                value = searchValue,
                onValueChange = onSearchValueChange,
                onSearchClick = { isBackButtonVisible = true },
                placeholder = stringResource(R.string.search_menu),
                searchStyle = CNSearchStyle.White,
                modifier = Modifier
                    .background(CNTheme.colors.surfaceSecondary)
                    .windowInsetsPadding(WindowInsets.statusBarsIgnoringVisibility)
                    .onFocusChanged { focus ->
                        isBackButtonVisible = focus.isFocused
                        // The view model is told about every focus change, including a loss of
                        // focus caused by clearFocus from the Done action or from scrolling.
                        onSearchBarFocusChange(focus.isFocused)
                    },
                icon = CNIconModel(ImageVector.vectorResource(R.drawable.v_icon_arrow_left_thin_medium), "Back"),
                onDismiss = onSearchDismiss,
                isBackButtonVisible = isBackButtonVisible,
                keyboardOptions = CNSearchDefaults.keyboardOptions.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
            )

            // An empty list shows the no-results view no matter what searchValue holds.
            if (searchResultsList.isEmpty()) {
                CNRestaurantMenuSearchNoResults()
            } else {
                // Remembered only while the results branch is composed, so the scroll position
                // resets whenever the results become empty and later return.
                val listState = rememberLazyListState()

                // The effect enters the composition only while a scroll is in progress, and it
                // clears focus once per entry, which hides the keyboard. When scrolling stops the
                // effect leaves. The next scroll brings it back, so focus is cleared again for
                // each new scroll.
                if (listState.isScrollInProgress) {
                    LaunchedEffect(Unit) {
                        focusManager.clearFocus()
                    }
                }

                CNLazyListNew(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // The first row shows searchResultsValue as a caption above the results.
                    item {
                        CNText(
                            text = searchResultsValue,
                            style = CNTheme.textStyle.body2,
                            color = CNTheme.colors.contentPrimary
                        )
                    }
                    // SearchResultsListContent returns a function that is invoked with this list
                    // scope as its argument. It adds the result rows after the caption item and
                    // receives the same results, text, focus manager and click callbacks.
                    SearchResultsListContent(searchResultsList, searchResultsValue, focusManager, onCategoryClick, onMenuItemClick)(this)
                }
            }
        }
    }

    /**
     * Empty-state view for search: a centered pictogram above the no-results text, with vertical
     * padding around both.
     */
    @Composable
    private fun CNRestaurantMenuSearchNoResults() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = CNTheme.dimensions.spacerHeight.xxl)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.v_picto_chinese_medium),
                contentDescription = "Chinese Pictogram",
                tint = Color.Unspecified
            )
            CNText(
                text = stringResource(R.string.search_menu_no_results),
                style = CNTheme.textStyle.body2,
                color = CNTheme.colors.contentPrimary,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Menu layout: a collapsible restaurant header whose trailing lambda holds the scroll side
     * effects, the menu list and the review-order button. Fee visibility and the fulfillment cells
     * are read from the view model directly, not taken as parameters.
     */
    @Composable
    @Suppress("LongParameterList")
    private fun CNRestaurantMenu(
        isHeaderLoading: Boolean,
        headerState: CNHeaderState,
        lazyListState: LazyListState,
        onNavigateBack: () -> Unit,
        showShareIcon: Boolean?,
        onShareRestaurantClick: () -> Unit,
        showSearchIcon: Boolean?,
        onSearchMenuClick: () -> Unit,
        restaurantName: String,
        coverUrl: String?,
        onStoreInfoClick: () -> Unit,
        onFeesClick: () -> Unit,
        isMenuUnavailable: Boolean,
        scrollToItemIndex: Int?,
        scrollToTop: Boolean,
        onHandledScrollToItem: () -> Unit,
        onHandledScrollToTop: () -> Unit,
        menuListItems: List<Any>,
        tagLabels: List<String>,
        onBannerCarouselClick: (CNMenuCardModel<*>) -> Unit,
        onOrderAgainItemClick: (position: Int, model: CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
        onOrderAgainItemQuickAddClick: (position: Int, model: CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
        onMenuItemClick: (position: Int, model: MenuItemUI) -> Unit,
        onMenuDisclaimerViewMoreClick: (url: String) -> Unit,
        itemCount: Int,
        onReviewOrderClick: () -> Unit
    ) {
        val backIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back")

        // A null or false flag yields a null icon model, so the header gets no share icon; only
        // true builds one. The search icon below follows the same rule.
        val shareIcon = showShareIcon?.takeIf { it }?.let {
            CNIconModel(R.drawable.v_icon_share_thin_medium, "Share Icon")
        }

        val searchIcon = showSearchIcon?.takeIf { it }?.let {
            CNIconModel(R.drawable.v_icon_search_category_thin_medium, "Search Menu")
        }

        // feeLabel is null unless viewModel.showFeesLink is true.
        CNHeaderMenu(
            isLoading = isHeaderLoading,
            restaurantName = restaurantName,
            infoLabel = stringResource(R.string.info),
            feeLabel = stringResource(R.string.fee).takeIf { viewModel.showFeesLink },
            tagLabels = tagLabels,
            headerState = headerState,
            coverUrl = coverUrl,
            leadingIcon = backIcon,
            onLeadingIconClick = onNavigateBack,
            firstTrailingIcon = shareIcon,
            onFirstTrailingIconClick = onShareRestaurantClick,
            secondTrailingIcon = searchIcon,
            onSecondTrailingIconClick = onSearchMenuClick,
            showFulfillmentOption = viewModel.showFulfillmentOptions,
            fulfillmentTypeCell = viewModel.fulfillmentTypeCell,
            fulfillmentTimeCell = viewModel.fulfillmentTimeCell,
            onFulfillmentTypeClick = { viewModel.onFulfillmentTypeClick() },
            onFulfillmentTimeClick = { viewModel.onFulfillmentTimeClick() },
            onStoreInfoClick = onStoreInfoClick,
            onFeesClick = onFeesClick,
        ) {
            // Navigates back once each time this branch enters the composition. Because the key is
            // Unit, the effect does not run again while isMenuUnavailable stays true.
            if (isMenuUnavailable) {
                LaunchedEffect(Unit) {
                    onNavigateBack()
                }
            }

            // The effect is keyed on the index. A new index cancels any running animation and
            // scrolls to the new item. onHandledScrollToItem runs only after the animation
            // finishes, so the view model can clear the request. If the same index is requested
            // again without first turning null, the effect does not restart.
            scrollToItemIndex?.let { index ->
                LaunchedEffect(index) {
                    lazyListState.animateScrollToItem(index)
                    onHandledScrollToItem()
                }
            }

            // Expanding the header and scrolling to item 0 run in order inside one coroutine, and
            // onHandledScrollToTop is called only after both return. If scrollToTop turns false or
            // this content leaves the composition mid-run, the effect is cancelled and that
            // callback is skipped.
            if (scrollToTop) {
                LaunchedEffect(Unit) {
                    headerState.expand()
                    lazyListState.animateScrollToItem(0)
                    onHandledScrollToTop()
                }
            }

            CNRestaurantMenuList(
                lazyListState = lazyListState,
                menuListItems = menuListItems,
                onBannerCarouselClick = onBannerCarouselClick,
                onOrderAgainItemClick = onOrderAgainItemClick,
                onOrderAgainItemQuickAddClick = onOrderAgainItemQuickAddClick,
                onMenuItemClick = onMenuItemClick,
                onMenuDisclaimerViewMoreClick = onMenuDisclaimerViewMoreClick,
            )

            // The button appears only for a positive count, and the count is also the format
            // argument of the review_order string. For example, 3 items gives the string formatted
            // with 3.
            if (itemCount > 0) {
                Button(
                    onClick = onReviewOrderClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    CNText(
                        text = stringResource(R.string.review_order, itemCount),
                        style = CNTheme.textStyle.body2
                    )
                }
            }
        }
    }

    /**
     * The list has bottom padding of the xxl spacer so that its last rows can scroll clear of the
     * bottom edge. Category clicks skip the view model and open the category dialog directly. That
     * dialog's result comes back through updateParentFragmentWithSuccess.
     */
    @Composable
    internal fun CNRestaurantMenuList(
        lazyListState: LazyListState,
        menuListItems: List<Any>,
        onBannerCarouselClick: (menuCardModel: CNMenuCardModel<*>) -> Unit,
        onOrderAgainItemClick: (position: Int, model: CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
        onOrderAgainItemQuickAddClick: (position: Int, model: CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
        onMenuItemClick: (position: Int, model: MenuItemUI) -> Unit,
        onMenuDisclaimerViewMoreClick: (String) -> Unit,
    ) {
        CNLazyListNew(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(bottom = CNTheme.dimensions.spacerHeight.xxl),
        ) {
            // RestaurantMenuListContent returns a function that is invoked with this list scope.
            // The trailing lambda handles category clicks by passing the cart's restaurantId, or
            // an empty string when there is no cart, together with the picked category's id.
            RestaurantMenuListContent(
                menuListItems, onMenuDisclaimerViewMoreClick, onBannerCarouselClick,
                onOrderAgainItemClick, onOrderAgainItemQuickAddClick, onMenuItemClick
            ) { category ->
                navigate(R.id.menuCategoryDialogFragment,
                    MenuCategoryDialogFragment.getBundle(viewModel.shoppingCart?.restaurantId ?: "", category.id))
            }(this)
        }
    }

    /**
     * The category picker hands back its simple name and the picked category's id.
     */
    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        // Acts only when the first argument equals the picker's simple name. An empty data array
        // makes firstOrNull return null, and nothing happens. When the name matches, data[1] must
        // be present and must be a String or null, because it is cast and passed to
        // onMenuCategoryPicked.
        if (data.firstOrNull() == MenuCategoryDialogFragment::class.simpleName) viewModel.onMenuCategoryPicked(data[1] as String?)
    }

    /**
     * In search mode, back closes the search and keeps the user on this screen. Otherwise the base
     * class handles it. The header's back icon goes through this method too.
     */
    override fun onBackPressed() {
        if (viewModel.isSearchMode) {
            viewModel.onSearchDismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Argument keys and the bundle builder used to open this fragment.
     */
    companion object {
        /**
         * getBundle stores its two arguments under these keys. facetAction is stored under its key
         * even when it is null.
         */
        const val idKey = "idKey"
        const val facetActionKey = "faKey"

        /**
         * Sets up bundle args to launch the RestaurantMenuFragment.
         *
         * @param restaurantId - a required String representing the restaurantId.
         * @param facetAction  - an optional facet action.
         */
        fun getBundle(
            restaurantId: String,
            @FacetActions facetAction: String? = null
        ) = bundleOf(
            idKey to restaurantId,
            facetActionKey to facetAction
        )
    }
}
