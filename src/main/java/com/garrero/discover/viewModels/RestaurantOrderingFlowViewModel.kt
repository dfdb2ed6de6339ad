/*
 * Runs a restaurant menu screen: it loads a restaurant with its cart, then fetches the menu and
 * flattens it into one list of headers, carousels and item rows for a lazy list. While that list
 * is built, two maps are filled: one from category id to list position, used for
 * scroll-to-category, and one from category to items, used for search. Display and navigation
 * requests go out as RestaurantMenuStateVMData values on one event stream, and screen fields live
 * in Compose state and LiveData. RxJava work is held in two composite disposables, observed on the
 * injected main scheduler and disposed in onCleared. Loading starts only when reloadRestaurant is
 * called.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPEventSelect
import com.garrero.discover.services.analytics.events.MPEventSelectMenuItem
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.events.MPSelectMenuCategory
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.extensions.mergeSimilarItemsIntoOne
import com.garrero.discover.services.extensions.convertCNListMenuItemModel
import com.garrero.discover.services.extensions.convertToCNListNavModel
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.usecase.menu.GetMenuUseCase
import com.garrero.discover.services.usecase.menu.GetRestaurantWithCartUseCase
import com.garrero.discover.services.usecase.menu.SearchMenuUseCase
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase
import com.garrero.discover.services.utils.OrderOptionUtils
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.list.CNLazyListItem
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListHeaderModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.models.CNMenuPromoCardModel
import com.garrero.library.ui.models.CNStickerCardModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.utils.TimeStamp
import com.google.firebase.analytics.FirebaseAnalytics
import com.mparticle.MParticle
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.annotation.AnnotationTarget
import timber.log.Timber

/**
 * View model for the menu screen and the screens it opens. The restaurant id and facet action are
 * read from the saved state once, at construction. The injected scheduler is used for every
 * observeOn, so tests can swap in their own.
 */
class RestaurantOrderingFlowViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val localPreferencesRepository: LocalPreferencesRepository,
    private val restaurantRepository: RestaurantRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val getMenuUseCase: GetMenuUseCase,
    private val getRestaurantWithCartUseCase: GetRestaurantWithCartUseCase,
    private val getOrCreateShoppingCartUseCase: GetOrCreateShoppingCartUseCase,
    private val getMarketingModalModelUseCase: GetMarketingModalModelUseCase,
    private val searchMenuUseCase: SearchMenuUseCase,
    private val mainScheduler: Scheduler
) : ViewModel() {

    /**
     * Limits Int values marked with RestaurantMenuState to the fifteen constants listed here, so
     * lint can flag any other number assigned to RestaurantMenuStateVMData.state.
     */
    @IntDef(
        RestaurantMenuState.DISPLAY_MENU,
        RestaurantMenuState.DISPLAY_NO_MENU,
        RestaurantMenuState.DISPLAY_ERROR_MENU,
        RestaurantMenuState.DISPLAY_ERROR_RESTAURANT_DETAILS,
        RestaurantMenuState.DISPLAY_MENU_DISCLAIMER,
        RestaurantMenuState.DISPLAY_HOME_FULFILLMENT_NOT_SELECTED,
        RestaurantMenuState.NAVIGATE_RESTAURANT_INFO,
        RestaurantMenuState.NAVIGATE_ORDER_TYPE,
        RestaurantMenuState.NAVIGATE_ORDER_TIME,
        RestaurantMenuState.NAVIGATE_CHECKOUT,
        RestaurantMenuState.NAVIGATE_MENU_ITEM_DETAILS,
        RestaurantMenuState.NAVIGATE_ORDERAGAIN_MENU_ITEM_DETAILS,
        RestaurantMenuState.NAVIGATE_RESTAURANT_SHARE_SHEET,
        RestaurantMenuState.NAVIGATE_REWARD_LEARN_MORE,
        RestaurantMenuState.NAVIGATE_FEE_DESCRIPTIONS
    )
    /**
     * Lets the marker sit on properties, parameters and type uses, which covers the state
     * parameter of RestaurantMenuStateVMData.
     */
    @Target(
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    /**
     * Keeps the marker in the compiled class at runtime as well as for lint.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RestaurantMenuState {
        /**
         * DISPLAY_ values 1 to 6 change what the menu screen shows. NAVIGATE_ values 7 to 15 ask
         * the host to open another screen with the payload in the same RestaurantMenuStateVMData.
         */
        companion object {
            const val DISPLAY_MENU = 1
            /**
             * Posted by handleBadMenu when no menu has loaded before; the list is cleared and
             * isMenuUnavailable turns true.
             */
            const val DISPLAY_NO_MENU = 2
            /**
             * Posted by handleBadMenu after an earlier menu result, together with the error.
             */
            const val DISPLAY_ERROR_MENU = 3
            /**
             * Posted when the restaurant id is empty, or when the restaurant-with-cart call fails
             * or errors.
             */
            const val DISPLAY_ERROR_RESTAURANT_DETAILS = 4
            const val DISPLAY_MENU_DISCLAIMER = 5
            /**
             * Carries the restaurant, the cart, a message built from the home fulfillment type,
             * and that type itself.
             */
            const val DISPLAY_HOME_FULFILLMENT_NOT_SELECTED = 6

            const val NAVIGATE_RESTAURANT_INFO = 7
            const val NAVIGATE_ORDER_TYPE = 8
            const val NAVIGATE_ORDER_TIME = 9
            /**
             * Carries the cart. For reorder carts, its items may first get menuItemInfo filled in
             * by onRestaurantReviewOrderClick.
             */
            const val NAVIGATE_CHECKOUT = 10
            const val NAVIGATE_MENU_ITEM_DETAILS = 11
            /**
             * Carries a cloned cart item with fresh ids instead of a MenuItemUI.
             */
            const val NAVIGATE_ORDERAGAIN_MENU_ITEM_DETAILS = 12
            const val NAVIGATE_RESTAURANT_SHARE_SHEET = 13
            const val NAVIGATE_REWARD_LEARN_MORE = 14
            const val NAVIGATE_FEE_DESCRIPTIONS = 15
        }
    }

    /**
     * Data class to store data required for restaurant menu flow.
     *
     * @property state Current [RestaurantMenuState] of the restaurant menu flow.
     * @property restaurantMenu Stores [RestaurantMenu] of the displayed menu.
     * @property restaurant [Restaurant] of the current menu flow, passed on to the
     *                          screens launched from this view model.
     * @property menuId [ShoppingCart.menuId] for which the item detail screen should launch.
     * @property shoppingCart [ShoppingCart] for current menu flow, passed on to the
     *                        screens launched from this view model.
     * @property shoppingCartItem Item to be added to cart.
     * @property menuItemUI Selected menu item.
     * @property error [CNError] if needs to show in snackbar or otherwise.
     * @property modalMessage Description of restaurant disclaimer.
     * @property preferredFulfilmentType Fulfillment type selected on home.
     * @property rewardLearnMoreData Data for the reward learn more screen.
     *
     */
    data class RestaurantMenuStateVMData(
        @RestaurantMenuState val state: Int,
        val restaurantMenu: RestaurantMenu? = null,
        val restaurant: Restaurant? = null,
        val menuId: String? = null,
        val shoppingCart: ShoppingCart? = null,
        val shoppingCartItem: ShoppingCartItem? = null,
        val menuItemUI: MenuItemUI? = null,
        val error: CNError<Any>? = null,
        val modalMessage: String? = null,
        val preferredFulfilmentType: String? = null,
        val rewardLearnMoreData: RewardLearnMoreViewModel.RewardLearnMoreVMData? = null,
    )

    /**
     * Holds the restaurant load, the cart observer, the menu fetch and the repository writes that
     * run without waiting for a result. reset clears it, which disposes all of these but leaves it
     * usable for new adds.
     */
    private val disposable = CompositeDisposable()
    /**
     * Holds only the menu search chain. Each search clears it first, so only the latest query
     * stays subscribed.
     */
    private val searchMenuDisposable = CompositeDisposable()
    /**
     * The latest menu fetch, replaced by each new fetch.
     */
    private var menuFetchDisposable: Disposable? = null

    /**
     * Falls back to an empty string when the key is absent; loadRestaurant treats empty as missing
     * and posts DISPLAY_ERROR_RESTAURANT_DETAILS.
     */
    private val restaurantId = savedStateHandle.get<String>("idKey") ?: ""
    /**
     * Only the value "default_to_delivery" matters here: it makes loadRestaurant pass true to the
     * restaurant-with-cart use case.
     */
    private val facetAction = savedStateHandle.get<String>("faKey") ?: ""
    /**
     * Read once, on first use, for the life of the view model. It decides showShareIcon after each
     * menu result and whether onShareRestaurantClick does anything.
     */
    private val shouldShowShareSheetIcon by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant("share-sheet-on-menu")
    }
    private var deepLinkData: DeepLink.Menu? = null
    /**
     * Chooses between DISPLAY_NO_MENU and DISPLAY_ERROR_MENU in handleBadMenu. fetchMenu sets it
     * after any result, failure included. So the first failed fetch shows DISPLAY_NO_MENU and a
     * later failed fetch shows DISPLAY_ERROR_MENU.
     */
    private var hasSuccessfullyLoadedMenuOnce = false
    /**
     * Set by loadRestaurant or onDeepLink. Click handlers that need it do nothing while it is
     * null.
     */
    private var restaurant: Restaurant? = null
    /**
     * Replaced by loadRestaurant, by every cart change seen in observeShoppingCartChanges, and by
     * onDeepLink. The handlers below change it in place.
     */
    var shoppingCart: ShoppingCart? = null
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

    /**
     * Every display and navigation request goes through this one stream. postValue hands the value
     * to the main thread, so it can be posted from any subscriber.
     */
    private val mutableRestaurantMenuState = SingleLiveEvent<RestaurantMenuStateVMData>()
    private val mutableIsMenuUnavailable = MutableLiveData<Boolean>()
    private val mutableRestaurantReviewOrderButton = MutableLiveData<Int>()
    private val mutableRestaurantName = MutableLiveData<String>()
    private val mutableRestaurantCoverPhoto = MutableLiveData<String>()
    /**
     * Filled only by onBannerCarouselClick, with the modal model for a promo card.
     */
    private val mutableMarketingModalModel = SingleLiveEvent<CNMarketingModalModel>()

    /* Menu section */
    private val dummyMenuListItem = CNListMenuItemModel<Any>(
        title = "Dummy title",
        body = "Dummy body",
        price = "Dummy price",
        imageUrl = "Dummy image".toString(),
        data = Unit,
    ).apply {
        showShimmer = true
    }
    /**
     * Eight placeholders, used only when the list is empty, as on first load.
     */
    private val dummyMenuListItems = buildList {
        repeat(8) {
            add(dummyMenuListItem)
        }
    }
    /**
     * Maps a category id to the index of its header in menuListItems. Each entry is the list size
     * just before that header is added. For example, with a disclaimer at index 0, the first
     * category header gets index 1.
     */
    private val categoryIdIndexMap = mutableMapOf<String, Int>()
    /**
     * The category-to-items map handed to the search use case. The order-again header adds a
     * synthetic category with an empty item list.
     */
    private val searchMenuMap = mutableMapOf<MenuCategory, List<MenuItemUI>>()

    /**
     * Returns the screen to its loading look before a fresh load: pending work is disposed, both
     * maps are emptied, rows turn to shimmer, the header cells are cleared and the cart badge goes
     * to zero. searchMenuDisposable is not touched.
     */
    private fun reset() {
        disposable.clear()
        categoryIdIndexMap.clear()
        searchMenuMap.clear()
        showLoadingMenuItems()

        tagsLabel = emptyList()
        fulfillmentTypeCell = null
        fulfillmentTimeCell = null
        showFulfillmentOptions = false
        isHeaderLoading = true

        mutableRestaurantReviewOrderButton.postValue(0)
    }

    private fun showLoadingMenuItems() {
        // Ensure all cells show shimmers.
        if (menuListItems.isEmpty()) {
            // A first load shows the eight shimmer rows.
            menuListItems.addAll(dummyMenuListItems)
        } else {
            // Keeps the current row count so the list does not change length while loading. For
            // example, a menu of 30 rows becomes 30 shimmer rows.
            val loadingItems = List(menuListItems.size) { dummyMenuListItem }
            menuListItems.clear()
            menuListItems.addAll(loadingItems)
        }
    }

    /**
     * Public entry point for loading. Nothing else in the class starts loadRestaurant.
     */
    fun reloadRestaurant() {
        reset()
        loadRestaurant()
    }

    /**
     * Fetches the restaurant with its cart and, if both are present, drives the rest of the setup.
     * Any failure, or an empty restaurant id, posts DISPLAY_ERROR_RESTAURANT_DETAILS and empties
     * the list instead.
     */
    private fun loadRestaurant() {
        // An empty id turns into null here, which sends control to the run branch at the end.
        restaurantId.ifEmpty { null }?.apply {
            disposable.add(
                getRestaurantWithCartUseCase(this, facetAction == "default_to_delivery")
                    .observeOn(mainScheduler)
                    .subscribe({ result ->
                        when (result) {
                            is CNSuccess -> {
                                restaurant = result.value.first
                                // Shows the fees link only when the restaurant has at least one
                                // fee description; a null list counts as none.
                                showFeesLink = restaurant?.feeDescriptions?.isNotEmpty() ?: false

                                shoppingCart = result.value.second
                                // The rest of the setup runs only when both the restaurant and the
                                // cart are non-null. loadMenu comes last, after the header, the
                                // cart cells and the change observer are in place.
                                shoppingCart?.takeIf { restaurant != null }?.apply {
                                    // Stores the cart as temporary without waiting for the write
                                    // to finish.
                                    disposable.add(shoppingCartRepository.addTemp(this).justSubscribe())
                                    checkIfFulfillmentMatchesHome(restaurant!!, shoppingCart!!)
                                    updateUIWithRestaurant(restaurant!!)
                                    updateUIWithShoppingCart(restaurant!!, shoppingCart!!)
                                    observeShoppingCartChanges(restaurant!!)
                                    loadMenu(restaurant!!, shoppingCart!!)
                                }

                                // The header stops loading even when the cart was null and no menu
                                // load started.
                                isHeaderLoading = false
                            }
                            is CNFailure -> {
                                mutableRestaurantMenuState.postValue(
                                    RestaurantMenuStateVMData(
                                        state = RestaurantMenuState.DISPLAY_ERROR_RESTAURANT_DETAILS
                                    )
                                )

                                // Clear any existing menu on error.
                                menuListItems.clear()
                                // Clears the repository's current menu, so nothing keeps pointing
                                // at a menu for the restaurant that failed.
                                disposable.add(restaurantRepository.setCurrentMenu(null).subscribe())
                                Timber.e(result.error.toString())
                            }
                        }
                    }, { throwable ->
                        mutableRestaurantMenuState.postValue(
                            RestaurantMenuStateVMData(
                                state = RestaurantMenuState.DISPLAY_ERROR_RESTAURANT_DETAILS
                            )
                        )

                        // Clear any existing menu on error.
                        menuListItems.clear()
                        disposable.add(restaurantRepository.setCurrentMenu(null).justSubscribe())
                        Timber.e(throwable)
                    })
            )
        } ?: run {
            // No restaurant id was supplied, so nothing is fetched.
            mutableRestaurantMenuState.postValue(
                RestaurantMenuStateVMData(
                    state = RestaurantMenuState.DISPLAY_ERROR_RESTAURANT_DETAILS
                )
            )
            // Clear any existing menu on error.
            menuListItems.clear()
        }
    }

    private fun updateUIWithRestaurant(restaurant: Restaurant) {
        mutableRestaurantName.postValue(restaurant.shortName)
        mutableRestaurantCoverPhoto.postValue(restaurant.coverImageUrl)
        // These tags feed the tagsLabel Compose state shown in the header.
        tagsLabel = restaurant.operationalHoursTags
    }

    private fun updateUIWithShoppingCart(restaurant: Restaurant, shoppingCart: ShoppingCart) {
        // Update the number of items to show on the review order button
        // based on quantity of items added to shopping cart.
        mutableRestaurantReviewOrderButton.postValue(shoppingCart.items.sumOf { it.quantity ?: 0 })
        prepareOrderOption(restaurant, shoppingCart)
    }

    /**
     * Each time the repository reports a change whose value is true, the cart is read again by
     * restaurant id and the badge and order-option cells are rebuilt. Errors are only logged, and
     * the observer is subscribed until disposable is cleared.
     */
    private fun observeShoppingCartChanges(restaurant: Restaurant) {
        disposable.add(
            shoppingCartRepository.observeChanges()
                .filter { it.valueOrNull() == true }
                .flatMapSingle { shoppingCartRepository.getById(restaurant.id ?: "") }
                .observeOn(mainScheduler)
                .subscribe(
                    { result ->
                        shoppingCart = result.valueOrNull()
                        // A failed or empty read leaves shoppingCart null, so the click handlers
                        // that need a cart do nothing until a later change loads one.
                        shoppingCart?.apply {
                            updateUIWithShoppingCart(restaurant, this)
                            // Adding an item while searching ends search mode and asks the list to
                            // scroll to the top.
                            if (isSearchMode) {
                                // Reset search mode when adding the item to cart.
                                scrollToTop = true
                                isSearchMode = false
                            }
                        }
                    },
                    {
                        Timber.e(it)
                    }
                )
        )
    }

    /**
     * Builds the fulfillment type and time cells under the header. A cell's caret and click are
     * enabled only when OrderOptionUtils allows changing that option.
     */
    private fun prepareOrderOption(restaurant: Restaurant, shoppingCart: ShoppingCart) {
        // The options are hidden when the restaurant state is null or not available.
        showFulfillmentOptions = restaurant.state?.isAvailable ?: false
        //  Fulfillment type
        val isFulfillmentTypeEnabled = OrderOptionUtils.isFulfillmentTypeEnabled(restaurant)

        // Shown only when the type can be changed, through the takeIf below.
        val fulfillmentTypeRightArrowIconModel =
            CNIconModel(R.drawable.v_icon_caret_right_thin_medium, "Right Caret")

        //time
        val isFulfillmentTimeEnabled =
            OrderOptionUtils.isFulfillmentTimeEnabled(restaurant, shoppingCart.orderOptions)

        // Shown only when the time can be changed, through the takeIf below.
        val fulfillmentTimeRightArrowIconModel =
            CNIconModel(R.drawable.v_icon_caret_right_thin_medium, "Right Caret")

        // Uses the cart's selected time if there is one. Otherwise it uses an ASAP timestamp, with
        // the restaurant's pickup estimate only when the delivery type is "pickup"; for any other
        // type the estimate is left blank.
        val selectedTimeStamp = shoppingCart.orderOptions.selectedTime?.let { TimeStamp(it) } ?: run {
            TimeStamp(
                TimeStamp.ASAP(
                    restaurant.fulfillment?.pickup?.estimatedFulfillmentTime
                        .takeIf { shoppingCart.orderOptions.selectedDeliveryType == "pickup" } ?: ""
                )
            )
        }

        // The label and left icon come from the cart's order options.
        fulfillmentTypeCell = CNListLinkModel(
            title = OrderOptionUtils.getFulfillmentTypeLabel(appContext, restaurant, shoppingCart.orderOptions),
            leftIcon = CNIconModel(
                OrderOptionUtils.getFulfillmentTypeIconRes(shoppingCart.orderOptions.selectedDeliveryType),
                "fulfillmentTypeIcon"
            ),
            rightIcon = fulfillmentTypeRightArrowIconModel.takeIf { isFulfillmentTypeEnabled },
            showRuleLine = true,
            isEnabled = isFulfillmentTypeEnabled,
            data = shoppingCart.orderOptions
        )

        // Label and icon both come from selectedTimeStamp, so an ASAP cart shows the ASAP label
        // and icon.
        fulfillmentTimeCell = CNListLinkModel(
            title = OrderOptionUtils.getFulfillmentTimeLabel(appContext, selectedTimeStamp),
            leftIcon = CNIconModel(
                vectorId = OrderOptionUtils.getFulfillmentTimeIconRes(selectedTimeStamp),
                iconDescription = "fulfillmentTypeIcon"
            ),
            rightIcon = fulfillmentTimeRightArrowIconModel.takeIf { isFulfillmentTimeEnabled },
            showRuleLine = false,
            isEnabled = isFulfillmentTimeEnabled,
            data = shoppingCart.orderOptions
        )
    }

    /**
     * Compares the fulfillment type chosen on the home screen with the cart's. When they differ
     * and the restaurant's availability does not list the home type, it posts
     * DISPLAY_HOME_FULFILLMENT_NOT_SELECTED. There is no observeOn here because postValue moves
     * the value to the main thread.
     */
    private fun checkIfFulfillmentMatchesHome(restaurant: Restaurant, shoppingCart: ShoppingCart) {
        disposable.add(
            localPreferencesRepository.getSelectedFulfillmentType()
                .subscribe(
                    { result ->
                        val fulfillment = result.valueOrNull() ?: return@subscribe
                        // Tell the user when the home fulfillment type differs from the cart's
                        // and the restaurant does not offer it.
                        if (fulfillment != shoppingCart.orderOptions.selectedDeliveryType &&
                            !restaurant.state.availability.contains(fulfillment)
                        ) {
                            // The message string is formatted with the home fulfillment type,
                            // which is also passed on so the host can offer it.
                            mutableRestaurantMenuState.postValue(
                                RestaurantMenuStateVMData(
                                    state = RestaurantMenuState.DISPLAY_HOME_FULFILLMENT_NOT_SELECTED,
                                    restaurant = restaurant,
                                    shoppingCart = shoppingCart,
                                    modalMessage = appContext.getString(R.string.unable_to_use_default_fulfillment, fulfillment),
                                    preferredFulfilmentType = fulfillment
                                )
                            )
                        }
                    },
                    { throwable ->
                        Timber.e(throwable)
                    }
                )
        )
    }

    /**
     * Empties the index and search maps and turns the rows into shimmer before a new fetch. The
     * fetch runs only when the restaurant state is available; otherwise the menu is treated as
     * bad.
     */
    private fun loadMenu(restaurant: Restaurant, shoppingCart: ShoppingCart) {
        // Clear previous collections for a new menu load.
        categoryIdIndexMap.clear()
        searchMenuMap.clear()

        showLoadingMenuItems()

        if (restaurant.state?.isAvailable == true) {
            // The menu time comes from the selected time through getCnWhen; with no selected time
            // it stays null.
            val menuTime = shoppingCart.orderOptions.selectedTime?.getCnWhen()
            // Load menu.
            fetchMenu(menuTime, restaurant, shoppingCart)
        } else {
            // An unavailable or null restaurant state goes through the same handling as a failed
            // fetch, with an empty internal error.
            handleBadMenu(restaurant.id ?: "", CNError.InternalError(""))
        }
    }

    /**
     * Records the menu time in the repository, cancels the previous fetch and subscribes the new
     * one. On success it rebuilds menuListItems from scratch along with both maps and posts
     * DISPLAY_MENU; on failure or error it calls handleBadMenu.
     */
    private fun fetchMenu(menuTime: String?, restaurant: Restaurant, shoppingCart: ShoppingCart) {
        // Shadows the saved-state id with the restaurant's own id, or an empty string when it is
        // null.
        val restaurantId = restaurant.id ?: ""
        disposable.add(restaurantRepository.setCurrentMenuTime(menuTime).subscribe())
        // Removing the disposable from the composite also disposes it, so only the newest fetch
        // can reach the subscriber.
        menuFetchDisposable?.let { disposable.remove(it) }
        disposable.add(
            getMenuUseCase(restaurantId, restaurant, menuTime)
                .observeOn(mainScheduler)
                .subscribe(
                    { result ->
                        when (result) {
                            is CNSuccess -> {
                                hasSuccessfullyLoadedMenuOnce = true
                                // The fetched menu id is written onto the cart, where item clicks
                                // and analytics read it.
                                shoppingCart.menuId = result.value.menuId
                                trackViewMenuEvent(restaurant, shoppingCart)
                                // Clears again so the shimmer rows and any maps filled since
                                // loadMenu are dropped before the real rows are added.
                                categoryIdIndexMap.clear()
                                searchMenuMap.clear()
                                menuListItems.clear()
                                // Rows are added in this order: disclaimer, promo carousel,
                                // order-again header and carousel, then each category header
                                // followed by its items. For example, with a disclaimer, category
                                // A with 3 items and category B with 2, A's header sits at 1, A's
                                // items at 2 to 4, and B's header at 5.
                                result.value.apply {
                                    // Add menu disclaimer if message is provided.
                                    menuDisclaimer?.apply {
                                        menuListItems.add(this)
                                    }

                                    // Add multi-promo carousel if available.
                                    menuPromoCarousel?.apply {
                                        menuListItems.add(this)
                                    }

                                    // Add items for reorder carousel if available.
                                    orderAgainCarousel?.also {
                                        // The order-again header is indexed under the category id
                                        // of the first carousel item. If that category also
                                        // appears among the menu categories, its later entry
                                        // replaces this index.
                                        val firstOrderedItemCategoryId =
                                            it.items.firstOrNull()?.data?.menuItemUI?.categoryId
                                        val categoryTitle = appContext.getString(R.string.menu_order_again_carousel_title)
                                        CNListHeaderModel<Any>(title = categoryTitle, data = Unit).also { model ->
                                            firstOrderedItemCategoryId?.apply {
                                                categoryIdIndexMap[this] = menuListItems.size
                                            }
                                            // Adds the order-again title as its own search
                                            // category with no items, keyed by a category carrying
                                            // the same id.
                                            searchMenuMap[MenuCategory(name = categoryTitle).apply {
                                                id = firstOrderedItemCategoryId
                                            }] = emptyList()
                                            menuListItems.add(model)

                                            // The carousel model itself follows its header as a
                                            // separate row.
                                            menuListItems.add(it)
                                        }
                                    }

                                    // Adding categories and their items.
                                    categoryMenuItemsMap.forEach { (category, menuItems) ->
                                        val categoryModel = category.convertToCNListNavModel()
                                            .copy(trailingIcon = CNIconModel(R.drawable.v_icon_search_category_thin_medium,
                                                appContext.getString(R.string.categories)))

                                        // Categories with a null id get a header row but no index
                                        // entry, so they cannot be scrolled to.
                                        category.id?.apply {
                                            categoryIdIndexMap[this] = menuListItems.size
                                        }
                                        menuListItems.add(categoryModel)
                                        menuListItems.addAll(menuItems.map { it.convertCNListMenuItemModel() })
                                    }

                                    // Set data for menu search functionality.
                                    searchMenuMap.putAll(categoryMenuItemsMap)

                                    // A successful fetch always shows the search icon, while the
                                    // share icon follows the flag.
                                    mutableIsMenuUnavailable.postValue(false)
                                    showSearchIcon = true
                                    showShareIcon = shouldShowShareSheetIcon
                                    // Only the category keys go into the posted RestaurantMenu.
                                    // onRestaurantReviewOrderClick later reads them back from this
                                    // stream.
                                    mutableRestaurantMenuState.postValue(
                                        RestaurantMenuStateVMData(
                                            state = RestaurantMenuState.DISPLAY_MENU,
                                            restaurantMenu = RestaurantMenu(menuCategories = categoryMenuItemsMap.keys.toList())
                                        )
                                    )
                                }
                            }
                            is CNFailure -> handleBadMenu(
                                restaurantId,
                                CNError.InternalError(result.error.toString())
                            )
                        }
                        // Runs after success and failure alike. After a first failure,
                        // handleBadMenu has already run with the flag still false.
                        hasSuccessfullyLoadedMenuOnce = true
                    },
                    { throwable ->
                        handleBadMenu(restaurantId, CNError.InternalError(throwable.toString()))
                        Timber.e(throwable)
                    }
                )
                .also { menuFetchDisposable = it }
        )
    }

    private fun trackViewMenuEvent(restaurant: Restaurant, shoppingCart: ShoppingCart) {
        // Sends the view-menu analytics event with the menu id just set on the cart.
        MParticleAnalytics.viewMenu(shoppingCart.menuId, shoppingCart, restaurant)
    }

    /**
     * Clears the repository's current menu, removes this restaurant's stored cart and empties the
     * list. If a menu result came in before, it posts DISPLAY_ERROR_MENU with the error. Otherwise
     * it posts DISPLAY_NO_MENU, hides the fulfillment options and marks the menu unavailable.
     * Search is hidden in both cases.
     */
    private fun handleBadMenu(restaurantId: String, error: CNError<Any>) {
        disposable.add(restaurantRepository.setCurrentMenu(null).justSubscribe())
        disposable.add(shoppingCartRepository.remove(restaurantId).justSubscribe())
        if (hasSuccessfullyLoadedMenuOnce) {
            mutableRestaurantMenuState.postValue(
                RestaurantMenuStateVMData(
                    state = RestaurantMenuState.DISPLAY_ERROR_MENU,
                    error = error
                )
            )
            // Clear any existing menu.
            menuListItems.clear()
        } else {
            mutableRestaurantMenuState.postValue(
                RestaurantMenuStateVMData(
                    state = RestaurantMenuState.DISPLAY_NO_MENU
                )
            )
            showFulfillmentOptions = false
            // Clear any existing menu.
            menuListItems.clear()
            mutableIsMenuUnavailable.postValue(true)
        }

        showSearchIcon = false
        showShareIcon = shouldShowShareSheetIcon
    }

    /* For scroll to position with ability to do it more than once on the same position */
    var scrollToItemIndex: Int? by mutableStateOf(null)

    fun onHandledScrollToItem() {
        Timber.d("onHandledScrollToItem")
        scrollToItemIndex = null
    }

    /* For scroll to top */
    var scrollToTop: Boolean by mutableStateOf(false)

    fun onHandledScrollToTop() {
        Timber.d("onHandledScrollToTop")
        scrollToTop = false
    }

    /* Menu item search */
    var isSearchMode: Boolean by mutableStateOf(false)

    var searchValue: String by mutableStateOf("")

    /**
     * The query the shown results belong to. It is set only when a search finishes, so it can
     * trail searchValue while typing.
     */
    var searchResultsValue: String by mutableStateOf("")

    val searchResultsList = mutableStateListOf<Any>()

    /**
     * Each change starts a new search, and searchMenu cancels the one before it.
     */
    fun onSearchValueChange(value: String) {
        Timber.d("onSearchValueChange: $value")
        searchValue = value
        searchMenu()
    }

    fun onSearchDismiss() {
        Timber.d("onSearchDismiss")
        isSearchMode = false
        logEvent(MPGenericSelectEvent("menu", "menu_search_dismiss"))
    }

    fun onSearchBarFocusChange(isFocused: Boolean) {
        Timber.d("onSearchBarFocusChange: isFocused=$isFocused")
        if (isFocused) {
            logEvent(MPGenericSelectEvent("menu", "menu_search_bar"))
        }
    }

    /**
     * Cancels any earlier search and captures the query. The use case runs over searchMenuMap, and
     * its category-to-items map is flattened into one list of header and item rows. Results, or an
     * empty list on error, are written to the Compose state on the main scheduler.
     */
    private fun searchMenu() {
        searchMenuDisposable.clear()
        val value = searchValue
        searchMenuDisposable.add(
            searchMenuUseCase(value, searchMenuMap)
                .map { map ->
                    map
                        .mapKeys { it.key.convertToCNListNavModel() }
                        .mapValues { it.value.map { mi -> mi.convertCNListMenuItemModel() } }
                        // Each category header is followed by its matching items
                        .flatMap {
                            // For example, {A: [x, y], B: [z]} becomes [A, x, y, B, z].
                            buildList<CNLazyListItem> {
                                add(it.key)
                                addAll(it.value)
                            }
                        }
                }
                .observeOn(mainScheduler)
                .doOnSuccess { results ->
                    searchResultsValue = value
                    // Results are replaced as a whole, so rows from an older query never mix with
                    // the new ones.
                    searchResultsList.clear()
                    searchResultsList.addAll(results)
                }
                .doOnError {
                    searchResultsValue = value
                    searchResultsList.clear()
                }
                .delay(800L, TimeUnit.MILLISECONDS)
                .flatMap { searchResults ->
                    Single.zip(
                        restaurantRepository.getById(restaurantId),
                        restaurantRepository.getCurrentMenu(),
                        BiFunction { restaurantResult, menuResult ->
                            Triple(searchResults, restaurantResult.valueOrNull(), menuResult.valueOrNull())
                        }
                    )
                }
                .subscribe(
                    { results ->
                        Timber.d("searchMenu: value=$value, results=${results.first.size}")
                    },
                    { error ->
                        Timber.e(error)
                    }
                )
        )
    }

    /* Menu section */
    val menuListItems = mutableStateListOf<Any>()

    /**
     * Whether the collapsing header starts expanded or collapsed.
     */
    var headerPosition by mutableStateOf(CNHeaderPosition.Expanded)

    /**
     * True at start and after reset; set false once the restaurant call succeeds.
     */
    var isHeaderLoading: Boolean by mutableStateOf(true)

    var showFeesLink: Boolean by mutableStateOf(false)

    /**
     * Read-only views of the private streams, exposed for the host screen to observe.
     */
    val restaurantMenuState: LiveData<RestaurantMenuStateVMData> get() = mutableRestaurantMenuState
    val isMenuUnavailable: LiveData<Boolean> get() = mutableIsMenuUnavailable
    val restaurantReviewOrderButtonComponent: LiveData<Int> get() = mutableRestaurantReviewOrderButton
    val restaurantNameComponent: LiveData<String> get() = mutableRestaurantName
    val restaurantCoverPhotoComponent: LiveData<String> get() = mutableRestaurantCoverPhoto


    /**
     * Emptied by reset and filled from the restaurant's operational hours tags.
     */
    var tagsLabel: List<String> by mutableStateOf(emptyList())

    var showShareIcon: Boolean by mutableStateOf(false)

    var showSearchIcon: Boolean by mutableStateOf(false)

    // Fulfillment type
    var showFulfillmentOptions: Boolean by mutableStateOf(false)

    /**
     * Null until prepareOrderOption runs, and null again after reset.
     */
    var fulfillmentTypeCell: CNListLinkModel<OrderOptions>? by mutableStateOf(null)
    var fulfillmentTimeCell: CNListLinkModel<OrderOptions>? by mutableStateOf(null)
    val marketingModalModel: LiveData<CNMarketingModalModel> get() = mutableMarketingModalModel

    /**
     * Posts the current restaurant, which is still null if nothing has loaded yet.
     */
    fun onRestaurantInfoClick() {
        mutableRestaurantMenuState.postValue(
            RestaurantMenuStateVMData(
                state = RestaurantMenuState.NAVIGATE_RESTAURANT_INFO,
                restaurant = restaurant,
            )
        )
    }

    fun onFeesClick() {
        mutableRestaurantMenuState.postValue(
            RestaurantMenuStateVMData(
                state = RestaurantMenuState.NAVIGATE_FEE_DESCRIPTIONS,
                restaurant = restaurant,
            )
        )
    }

    /**
     * Starts search mode from a blank state and runs the search once with the empty query.
     */
    @Suppress("unused")
    fun onSearchMenuClick() {
        searchValue = ""
        searchResultsValue = ""
        searchResultsList.clear()
        isSearchMode = true
        searchMenu()

        logEvent(MPGenericSelectEvent("menu", "menu_categories_search_icon"))
    }

    /**
     * Leaves search mode and scrolls to the category's header if its id is indexed. An unknown or
     * null id does not scroll but is still logged, with an empty menu id when there is no cart.
     */
    fun onCategoryClick(category: MenuCategory) {
        isSearchMode = false
        categoryIdIndexMap[category.id]?.also { index ->
            Timber.d("onCategoryClick: id=${category.id}, index=$index")
            scrollToItemIndex = index
        }
        logEvent(MPSelectMenuCategory(category.name, shoppingCart?.menuId ?: "", restaurant))
    }

    /**
     * Scrolls to the category picked in the category picker, as onCategoryClick does; the picker
     * logs the pick itself.
     */
    fun onMenuCategoryPicked(categoryId: String?) {
        // A null or unknown id leaves the list where it is.
        categoryIdIndexMap[categoryId]?.also { scrollToItemIndex = it }
    }

    /**
     * Opens item details with the cart's menu id and logs the tap as coming from the menu list at
     * the given position. It does nothing unless both a restaurant and a cart are loaded.
     */
    fun onMenuItemClick(menuItemUI: MenuItemUI, position: Int) {
        restaurant?.let { restaurant ->
            shoppingCart?.apply {
                mutableRestaurantMenuState.postValue(
                    RestaurantMenuStateVMData(
                        state = RestaurantMenuState.NAVIGATE_MENU_ITEM_DETAILS,
                        menuId = menuId,
                        menuItemUI = menuItemUI,
                        restaurant = restaurant
                    )
                )
                logEvent(
                    MPEventSelectMenuItem(
                        menuId,
                        menuItemUI,
                        restaurant,
                        "menu_list",
                        position
                    )
                )
            }
        }
    }

    /**
     * Same as onMenuItemClick, except the analytics source is "menu_search".
     */
    fun onSearchMenuItemClick(menuItemUI: MenuItemUI, position: Int) {
        restaurant?.let { restaurant ->
            shoppingCart?.apply {
                mutableRestaurantMenuState.postValue(
                    RestaurantMenuStateVMData(
                        state = RestaurantMenuState.NAVIGATE_MENU_ITEM_DETAILS,
                        menuId = menuId,
                        menuItemUI = menuItemUI,
                        restaurant = restaurant
                    )
                )
                logEvent(
                    MPEventSelectMenuItem(
                        menuId,
                        menuItemUI,
                        restaurant,
                        "menu_search",
                        position
                    )
                )
            }
        }
    }

    /**
     * Opens the order-type screen with the current restaurant and cart; either may be null.
     */
    fun onFulfillmentTypeClick() {
        mutableRestaurantMenuState.postValue(
            RestaurantMenuStateVMData(
                state = RestaurantMenuState.NAVIGATE_ORDER_TYPE,
                restaurant = restaurant,
                shoppingCart = shoppingCart
            )
        )
    }

    fun onFulfillmentTimeClick() {
        mutableRestaurantMenuState.postValue(
            RestaurantMenuStateVMData(
                state = RestaurantMenuState.NAVIGATE_ORDER_TIME,
                restaurant = restaurant,
                shoppingCart = shoppingCart
            )
        )
    }

    /**
     * Updates the cart in place and saves it. The menu is reloaded only when the selected time
     * changed, because fetchMenu picks the menu by that time. For example, going from one null
     * time to another null time skips the reload.
     */
    fun onOrderOptionsUpdate(orderOptions: OrderOptions) {
        restaurant?.let { restaurant ->
            shoppingCart?.apply {
                // Compared before the new options overwrite the old ones.
                val isSameTime = this.orderOptions.selectedTime == orderOptions.selectedTime
                this.orderOptions = orderOptions
                this.cnWhen = orderOptions.selectedTime?.getCnWhen()
                if (!isSameTime) {
                    loadMenu(restaurant, this)
                }
                // The save runs whether or not the menu reloads.
                disposable.add(shoppingCartRepository.addOrUpdate(this).justSubscribe())
            }
        }
    }

    /**
     * For reorder carts, each item gets menuItemInfo as (category id, item id) from the first
     * category in the last DISPLAY_MENU that contains an item with its id. This only happens while
     * the most recent posted state is still DISPLAY_MENU. Then it opens checkout with the cart.
     */
    fun onRestaurantReviewOrderClick() {
        restaurant?.let { restaurant ->
            shoppingCart?.apply {
                if (isReorder) {
                    mutableRestaurantMenuState.value?.also {
                        if (it.state == RestaurantMenuState.DISPLAY_MENU) {
                            items.forEach { shoppingCartItem ->
                                it.restaurantMenu?.menuCategories
                                    ?.firstOrNull { menuCategory ->
                                        menuCategory.items.any { categoryItem ->
                                            categoryItem.id == shoppingCartItem.id
                                        }
                                    }?.let { menuCategory ->
                                        shoppingCartItem.menuItemInfo =
                                            Pair(menuCategory.id ?: "", shoppingCartItem.id ?: "")
                                    }
                            }
                        }
                    }
                }
                mutableRestaurantMenuState.postValue(
                    RestaurantMenuStateVMData(
                        state = RestaurantMenuState.NAVIGATE_CHECKOUT,
                        restaurant = restaurant,
                        shoppingCart = this
                    )
                )
            }
        }
    }

    /**
     * Makes a deep copy of the carousel item through Java serialization, so changes on the detail
     * screen do not reach the carousel's instance. The copy gets a new random internal id and a
     * regenerated unique id before it is sent to the detail screen.
     */
    fun onOrderAgainCarouselItemClick(shoppingCartItem: ShoppingCartItem, position: Int) {
        restaurant?.let { restaurant ->
            shoppingCart?.apply {
                // Cloning shopping cart item.
                val clonedShoppingCartItem = ByteArrayOutputStream().use { byteArrayOutputStream ->
                    ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                        objectOutputStream.writeObject(shoppingCartItem)
                    }
                    // The bytes of the serialized item are read back into a new ShoppingCartItem;
                    // the cast assumes the stream holds one.
                    val bytes = byteArrayOutputStream.toByteArray()
                    ObjectInputStream(ByteArrayInputStream(bytes)).use { objectInputStream ->
                        objectInputStream.readObject() as ShoppingCartItem
                    }
                }.apply {
                    internalUuid = UUID.randomUUID().toString()
                    generateUniqueId()
                }
                mutableRestaurantMenuState.postValue(
                    RestaurantMenuStateVMData(
                        state = RestaurantMenuState.NAVIGATE_ORDERAGAIN_MENU_ITEM_DETAILS,
                        shoppingCartItem = clonedShoppingCartItem,
                        menuId = menuId,
                        restaurant = restaurant
                    )
                )
                // Analytics uses the original item's MenuItemUI, with the carousel as source.
                logEvent(
                    MPEventSelectMenuItem(
                        menuId,
                        shoppingCartItem.menuItemUI,
                        restaurant,
                        "reorder_items_carousel",
                        position
                    )
                )
            }
        }
    }

    /**
     * Clones the carousel item the same way as onOrderAgainCarouselItemClick, sets its quantity to
     * 1 and adds it to the cart. The cart is then passed to mergeSimilarItemsIntoOne and saved.
     * The badge is recomputed straight from the cart, and add-to-cart is reported to both
     * analytics services.
     */
    fun onQuickAddActionClick(cartItem: ShoppingCartItem, itemPosition: Int) {
        restaurant?.let { restaurant ->
            shoppingCart?.let { shoppingCart ->
                // Cloning shopping cart item.
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                        objectOutputStream.writeObject(cartItem)
                    }
                    val bytes = byteArrayOutputStream.toByteArray()
                    ObjectInputStream(ByteArrayInputStream(bytes)).use { objectInputStream ->
                        objectInputStream.readObject() as ShoppingCartItem
                    }
                }.apply {
                    internalUuid = UUID.randomUUID().toString()
                    // Quick add always adds one unit, whatever quantity the earlier order had.
                    quantity = 1
                    generateUniqueId()
                    shoppingCart.items.add(this)

                    shoppingCart.mergeSimilarItemsIntoOne(this)

                    // Qualified with the class name because this block's receiver is the cloned
                    // item.
                    disposable.add(this@RestaurantOrderingFlowViewModel.shoppingCartRepository.addOrUpdate(shoppingCart).justSubscribe())

                    // Update the number of items on the review order button.
                    mutableRestaurantReviewOrderButton.postValue(shoppingCart.items.sumOf { item -> item.quantity ?: 0 })

                    // Track add to cart.
                    MParticleAnalytics.addToCart(
                        this,
                        shoppingCart,
                        restaurant,
                        "reorder_items_carousel",
                        itemPosition,
                        false
                    )
                    // The add-to-cart event is logged here without any parameters.
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, null)
                }
            }
        }
    }

    /**
     * Promo cards load a marketing modal for their discount and post it when the result holds a
     * value. Reward banners log a tap and open the learn-more screen built from the banner's data.
     * A promo card whose data is not a Discount makes the cast throw.
     */
    fun onBannerCarouselClick(card: CNMenuCardModel<*>) {
        when (card) {
            is CNMenuPromoCardModel -> {
                disposable.add(
                    getMarketingModalModelUseCase
                        .getPromoDescriptionMarketingModalModel(card.data as Discount)
                        .subscribe(
                            {
                                it.valueOrNull()?.also { result ->
                                    mutableMarketingModalModel.postValue(result)
                                }
                            },
                            {
                                Timber.e(it)
                            }
                        )
                )
            }
            is CNBannerRewardModel -> {
                logEvent(MPGenericSelectEvent("menu", "learn-more-loyalty"))
                when (val rewardData = card.data) {
                    is CustomerRewards -> {
                        (rewardData.progressCards.firstOrNull() as? CustomerRewardsProgress)?.apply {
                            val rewardModalData = RewardLearnMoreViewModel.RewardLearnMoreVMData(
                                title = this.rewardsProgressMessage,
                                stickerCardModel = CNStickerCardModel(numberOfQualifiedOrders, orderThreshold),
                                learnMoreTitle = this.learnMoreTitle,
                                learnMoreDescription = this.learnMoreDescription
                            )
                            mutableRestaurantMenuState.postValue(
                                RestaurantMenuStateVMData(
                                    state = RestaurantMenuState.NAVIGATE_REWARD_LEARN_MORE,
                                    rewardLearnMoreData = rewardModalData
                                )
                            )
                        }
                    }
                    is RestaurantReward -> {
                        // A restaurant reward with no customer progress shows zero collected
                        // orders out of the restaurant's threshold.
                        val rewardModalData = RewardLearnMoreViewModel.RewardLearnMoreVMData(
                            title = appContext.getString(R.string.rewards_modal_noloaylty_title),
                            stickerCardModel = CNStickerCardModel(collectedCount = 0, totalCount = rewardData.orderThreshold),
                            learnMoreTitle = rewardData.learnMoreTitle,
                            learnMoreDescription = rewardData.learnMoreDescription
                        )
                        mutableRestaurantMenuState.postValue(
                            RestaurantMenuStateVMData(
                                state = RestaurantMenuState.NAVIGATE_REWARD_LEARN_MORE,
                                rewardLearnMoreData = rewardModalData
                            )
                        )
                    }
                    else -> {
                        // Any other reward type is logged and ignored.
                        Timber.e("NA Reward $rewardData")
                    }
                }
            }
        }
    }

    fun onShareRestaurantClick() {
        // With the flag off, the tap does nothing.
        if (shouldShowShareSheetIcon) {
            logEvent(MPGenericSelectEvent("menu", "menu_share_button"))
            mutableRestaurantMenuState.postValue(
                RestaurantMenuStateVMData(
                    state = RestaurantMenuState.NAVIGATE_RESTAURANT_SHARE_SHEET,
                    restaurant = restaurant,
                )
            )
        }
    }

    fun onMenuDisclaimerViewMoreClick(disclaimer: String) {
        // Logs the disclaimer tap with an empty attribute map before the modal opens.
        MPEventSelect(
            "menu_disclaimer",
            MParticle.EventType.Other,
            mapOf()
        ).apply {
            logEvent(this)
        }
        mutableRestaurantMenuState.postValue(
            RestaurantMenuStateVMData(
                state = RestaurantMenuState.DISPLAY_MENU_DISCLAIMER,
                modalMessage = disclaimer
            )
        )
    }

    /**
     * Deeplink data to navigate menu.
     *
     * @param data Data contained in deep link, of type [DeepLink.Menu].
     *
     */
    fun onDeepLink(data: DeepLink.Menu) {
        // We only handle delivery links.
        if (data.fulfillmentType == "delivery") {
            // Handles only delivery links. It loads the restaurant, gets or creates its cart,
            // stores both along with the link, and opens the order-type screen. Missing values end
            // the chain silently, and errors are only logged. Only the inner cart call is moved to
            // the main scheduler.
            disposable.add(
                restaurantRepository.getById(data.restaurantId).subscribe(
                    { result ->
                        result.valueOrNull()?.also { restaurant ->
                            disposable.add(getOrCreateShoppingCartUseCase(restaurant)
                                .observeOn(mainScheduler)
                                .subscribe(
                                    { cartResult ->
                                        cartResult.valueOrNull()?.also { cart ->
                                            deepLinkData = data
                                            // Qualified because the lambda parameter named
                                            // restaurant shadows the field.
                                            this@RestaurantOrderingFlowViewModel.restaurant = restaurant
                                            shoppingCart = cart
                                            // The delivery type comes from the deep link, not
                                            // from the cart.
                                            mutableRestaurantMenuState.postValue(
                                                RestaurantMenuStateVMData(
                                                    state = RestaurantMenuState.NAVIGATE_ORDER_TYPE,
                                                    restaurant = restaurant,
                                                    shoppingCart = cart,
                                                    preferredFulfilmentType = data.fulfillmentType
                                                )
                                            )
                                        }
                                    },
                                    {
                                        Timber.e(it)
                                    }
                                ))
                        }
                    },
                    {
                        Timber.e(it)
                    }
                )
            )
        }
    }

    /**
     * Disposes both composites. After this, any later add to them is disposed at once instead of
     * running.
     */
    override fun onCleared() {
        disposable.dispose()
        searchMenuDisposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }
}
