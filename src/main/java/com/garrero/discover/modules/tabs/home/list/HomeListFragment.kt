/*
 * Shows the home tab's scrolling list of carousels and restaurant cards under two Compose headers,
 * and keeps it in step with a HomeViewModel shared across the home navigation graph. The paginated
 * adapter is built once in onCreate, so the same instance is reused when the view is rebuilt;
 * onViewCreated then wires views, listeners, the RecyclerView and LiveData observers in that
 * order, and last asks the view model to re-emit its body state. Body-state emissions switch
 * between skeleton loading, data, empty and error views, while separate pagination LiveData feed
 * rows into the adapter. Row and carousel clicks log analytics, then navigate or switch bottom
 * tabs. The MotionLayout transition state is saved into the fragment bundle on stop and reapplied
 * in setupViews.
 */
package com.garrero.discover.modules.tabs.home.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.discover.R
import com.garrero.discover.databinding.FragmentHomeListBinding
import com.garrero.discover.models.Facet
import com.garrero.discover.models.HomeCuisines
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment
import com.garrero.discover.modules.order.OrderDetailFragment
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment
import com.garrero.discover.modules.tabs.home.brandModule.BrandModuleAdapterDelegate
import com.garrero.discover.modules.tabs.home.list.topCuisine.TopCuisineCarouselAdapterDelegate
import com.garrero.discover.modules.tabs.home.marketingModal.MarketingModalDialogFragment
import com.garrero.discover.modules.tabs.home.orderCarousel.OrderCarouselAdapterDelegate
import com.garrero.discover.modules.tabs.home.restaurantCarousel.RestaurantCarouselAdapterDelegate
import com.garrero.discover.modules.tabs.search.result.list.RestaurantSearchListFragment
import com.garrero.discover.modules.viewAll.restaurant.ViewAllRestaurantsFragment
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.toMParticleFriendlyName
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.navigation.BaseTabListener
import com.garrero.discover.services.navigation.BottomTabNavItem
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.services.ui.views.Tooltip
import com.garrero.discover.viewModels.DeepLinkViewModel
import com.garrero.discover.viewModels.HomeViewModel
import com.garrero.discover.viewModels.HomeViewModel.HomeViewModelStates
import com.garrero.library.ui.models.CNBrandModuleCardModel
import com.garrero.library.ui.models.CNBrandModuleCarouselModel
import com.garrero.library.ui.models.CNHomeCarouselModel
import com.garrero.library.ui.models.CNOrderAgainCardModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CuisineType
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.CNError
import com.zalrofen.models.OrderHistory
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class HomeListFragment : Hilt_HomeListFragment(R.layout.fragment_home_list) {

    /**
     * Assigned in onCreate and read by every observer, the click listener, the item decoration and
     * the tab-reselect listener, so it must exist before onViewCreated runs. It is kept across
     * view rebuilds; onDestroyView only detaches it from the old RecyclerView.
     */
    lateinit var adapter: PaginationAdapter<Serializable>

    @Inject
    lateinit var searchRepository: SearchRepository

    override var screenName: String = "home"
    override var statusBarColor: Int? = 1
    override var isTabParentPage = true



    /**
     * Null means no tooltip is showing; showTooltip builds one only while this is null, and
     * dismissTooltip sets it back to null.
     */
    private var tooltip: Tooltip? = null

    /**
     * Scoped to the home_graph_start navigation graph, so the list state lives as long as that
     * graph's back stack entry rather than this fragment's view.
     */
    internal val homeViewModel: HomeViewModel by hiltNavGraphViewModels(R.id.home_graph_start)
    /**
     * Activity-scoped, so a deep link set anywhere in the activity reaches this fragment's
     * observer.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels()

    private val binding by viewBinding { FragmentHomeListBinding.bind(it) }
    override var isFullScreen = true

    /**
     * Key inside the fragment's bundle under which the MotionLayout transition state is saved and
     * read back.
     */
    private val motionLayoutState = "mlkey"

    /**
     * The adapter is built here instead of in onViewCreated so one instance, with the rows it has
     * loaded, serves every view this fragment creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRestaurantListAdapter()
    }


    override fun onStop() {
        // Saved before super.onStop; setupViews reads the same key back when a new view is
        // created, so the header's transition progress is restored.
        getBundle().putBundle(motionLayoutState, binding.homelistRoot.transitionState)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseCallback?.isEnabled = false
        // The top padding is the integer stored under the "statusH" key; the other three sides
        // keep their current padding.
        view.setPadding(
            view.paddingLeft,
            SpStorage.getIntKey(requireContext(), "statusH"),
            view.paddingRight,
            view.paddingBottom
        )
        // Order matters: the transition state and headers are set first, the adapter is attached
        // before observers push lists into it, and restoreView runs last so the re-emitted body
        // state finds every view ready.
        setupViews()
        setupInteractions()
        setupRestaurantList()
        setupViewModelObservers()
        restoreView()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the list is detached from it before the view goes.
        view?.let { FragmentHomeListBinding.bind(it).homelistList.adapter = null }
        super.onDestroyView()
        // Clearing the field after dismissing lets the next view show a fresh tooltip, since
        // showTooltip builds one only while the field is null.
        dismissTooltip()
    }

    override fun updateParentFragmentWithFailure(vararg data: Any?) {
        // Only the first argument is inspected: the "na" value routes to onNoAddressSelected, any
        // other value is logged, and an empty call or a null first argument does nothing.
        data.firstOrNull()?.let {
            when (it) {
                "na" -> {
                    homeViewModel.onNoAddressSelected()
                }
                else -> {
                    Timber.e("Update Parent With Failure Called. result = $it")
                }
            }
        }

    }

    private fun setupViews() {
        // Reapplied before the header content is set, so the MotionLayout starts from the saved
        // progress instead of its default start state.
        getBundle().getBundle(motionLayoutState)?.let { binding.homelistRoot.setTransitionState(it) }
        binding.homelistHeaderDynamic.apply {
            // This strategy ties each composition to the view tree's lifecycle owner, so for a
            // fragment it is disposed with the view in onDestroyView rather than when the view
            // detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CNTheme {
                    HomeListFragment_setupViews_1_2_1_1(this@HomeListFragment).Content()
                }
            }
        }

        binding.homelistHeaderSticky.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CNTheme {
                    HomeListFragment_setupViews_1_3_1_1(this@HomeListFragment).Content()
                }
            }
        }
    }

    private fun setupInteractions() {
        binding.homelistSwiperefresh.setOnRefreshListener {
            // The spinner is not cleared here; it stops when a DISPLAY_LOADING or DISPLAY_ERROR
            // body state arrives.
            homeViewModel.refreshList()
        }

        setTabListener(object : BaseTabListener {
            override var tabId: Int = R.id.home_graph_start
            override fun onTabReselected() {
                // takeIf returns null for an empty adapter, so reselecting the tab with no rows
                // does nothing instead of scrolling.
                binding.homelistList.takeIf { adapter.isListEmpty().not() }
                    ?.smoothScrollToPosition(0)
            }
        })
    }

    /**
     * Does nothing without a view. Because the tooltip is built only while the field is null,
     * repeated true emissions neither stack tooltips nor log the analytics screen again.
     */
    internal fun showTooltip() {
        view?.let {
            if (tooltip == null) {
                Timber.d("Show Tooltip")
                tooltip = Tooltip(it.context, getStringSafe(R.string.tooltip_text))
                    .apply {
                        // Anchored to the dynamic header with a small spacer dimension as its
                        // offset.
                        showAtAnchor(
                            binding.homelistHeaderDynamic,
                            resources.getDimensionPixelSize(R.dimen.cn_d_spacer_width_s)
                        )
                    }
                MParticleAnalytics.openScreen("search_location_far")
            }
        }
    }

    private fun dismissTooltip() {
        tooltip?.dismiss()
        tooltip = null
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each is removed in onDestroyView and
     * registered again for the next view.
     */
    private fun setupViewModelObservers() {
        deepLinkViewModel.deepLink.observe(viewLifecycleOwner) { link ->
            if (link is DeepLink.Home) {
                // Only Home deep links are consumed. Resetting afterwards matters because LiveData
                // hands its latest value to each new observer, so the link would otherwise be
                // handled again on the next view.
                homeViewModel.onDeepLink(link)
                deepLinkViewModel.resetDeepLink()
            }
        }

        homeViewModel.toastMessage.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }

        // Only NAVIGATE_TO_LOCATION_SEARCH acts. Both anchor flags are true only when
        // fulfillmentType is "delivery"; for example "pickup" sends both as false. An address is
        // always required.
        homeViewModel.headerState.observe(viewLifecycleOwner) { headerState ->
            if (headerState.state == HomeViewModelStates.NAVIGATE_TO_LOCATION_SEARCH) {
                navigate(
                    R.id.locationSearchDialogFragment,
                    LocationSearchDialogFragment.getBundle(
                        anchor = headerState.fulfillmentType == "delivery",
                        deliveryTypeAnchor = headerState.fulfillmentType == "delivery",
                        addressRequired = true
                    )
                )
            }
        }

        homeViewModel.bodyState.observe(viewLifecycleOwner) { data ->
            when (data.state) {
                HomeViewModelStates.DISPLAY_LOADING -> {
                    // Loading resets the header transition to its start, scrolls to the top and
                    // stops the pull-to-refresh spinner before swapping the list for the skeleton.
                    binding.homelistRoot.transitionToStart()
                    binding.homelistList.smoothScrollToPosition(0)
                    binding.homelistSwiperefresh.isRefreshing = false
                    hideNoResultsView()
                    showSkeletonLoading()
                }
                HomeViewModelStates.DISPLAY_DATA -> {
                    // Rows arrive separately through paginationList; this state only swaps the
                    // skeleton for the list.
                    hideNoResultsView()
                    stopSkeletonLoading()
                }
                HomeViewModelStates.DISPLAY_NO_DATA -> {
                    // The list is emptied so stale rows do not reappear when the list is shown
                    // again.
                    adapter.updateList(arrayListOf<Serializable>())
                    showNoResultsView()
                    stopSkeletonLoading()
                }
                HomeViewModelStates.DISPLAY_ERROR -> {
                    // Network errors show the no-internet view; an InternalError or a null error
                    // goes to handleInternalError. Any other error type only stops the refresh
                    // spinner and leaves the current views as they are.
                    binding.homelistSwiperefresh.isRefreshing = false
                    val error: CNError<Any>? = data.error
                    if (error is CNError.NetworkError) {
                        stopSkeletonLoading()
                        showNoInternetView()
                        adapter.updateList(arrayListOf<Serializable>())
                    } else if (error is CNError.InternalError) {
                        handleInternalError(error)
                    } else if (error == null) {
                        handleInternalError(null)
                    }
                }
            }
        }

        homeViewModel.marketingModalModel.observe(viewLifecycleOwner) {
            // Each emission opens the marketing modal with the emitted model as its argument.
            navigate(R.id.marketingModalDialogFragment, MarketingModalDialogFragment.getBundle(it))
        }

        homeViewModel.paginationParams.observe(viewLifecycleOwner) { params ->
            adapter.setPaginationParams(params)
        }

        homeViewModel.shouldClearList.observe(viewLifecycleOwner) { shouldClear ->
            if (shouldClear) adapter.reset(false)
        }

        homeViewModel.paginationList.observe(viewLifecycleOwner) { items ->
            adapter.addList(ArrayList(items))
        }

        // The tooltip observer is registered only after a 300 ms delay. A null or false value
        // dismisses any showing tooltip.
        getHandler().postDelayed({
            homeViewModel.headerShouldShowTooltip.observe(viewLifecycleOwner) { shouldDisplayTooltip ->
                if (shouldDisplayTooltip == true) {
                    showTooltip()
                } else {
                    dismissTooltip()
                }
            }
        }, 300)
    }

    /**
     * Shows the empty view, clears the rows and opens an info modal that includes the error code;
     * with a null error the template prints "null" in place of the code.
     */
    private fun handleInternalError(error: CNError.InternalError?) {
        stopSkeletonLoading()
        showNoResultsView()
        adapter.updateList(arrayListOf<Serializable>())
        ModalUtils.displayInfoModal(requireContext(), message = "Something went wrong Internally ${error?.code}", button_1_text = getString(R.string.okay))
    }

    private fun restoreView() {
        // Makes the view model re-emit its current body state, so a rebuilt view shows that state
        // instead of the layout's default visibility.
        homeViewModel.refreshBodyState()
    }

    internal fun showSkeletonLoading() {
        // The list is hidden while the skeleton frame animates in its place.
        binding.homelistList.visibility = View.GONE
        binding.homelistLoadingframe.visibility = View.VISIBLE
        binding.homelistLoadingframe.startAnimation()
    }

    private fun stopSkeletonLoading() {
        // The guard makes a second stop a no-op, so repeated DISPLAY_DATA emissions do not touch
        // the animation again once the list is visible.
        if (binding.homelistList.visibility != View.VISIBLE) {
            binding.homelistLoadingframe.visibility = View.GONE
            binding.homelistLoadingframe.stopAnimation()
            binding.homelistList.visibility = View.VISIBLE
        }
    }

    private fun showNoResultsView() {
        Timber.i("showNoResultsView")
        // This and showNoInternetView share one ComposeView, and each setContent replaces the
        // other's content, so the later call decides what is shown.
        binding.homelistNoResults.apply {
            visibility = View.VISIBLE
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CNTheme {
                    HomeListFragment_showNoResultsView_1_1_1_1(this@HomeListFragment).Content()
                }
            }
        }
    }

    private fun showNoInternetView() {
        Timber.i("showNoInternetView")
        binding.homelistNoResults.apply {
            visibility = View.VISIBLE
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CNTheme {
                    HomeListFragment_showNoInternetView_1_1_1_1(this@HomeListFragment).Content()
                }
            }
        }
    }

    internal fun hideNoResultsView() {
        // Acts and logs only when the view is actually visible.
        if (binding.homelistNoResults.visibility == View.VISIBLE) {
            Timber.i("hideNoResultsView")
            binding.homelistNoResults.visibility = View.GONE
        }
    }

    private fun setupRestaurantListAdapter() {
        // The listener reads the adapter field at click time, so it works even though the adapter
        // is assigned after this object is built.
        val adapterClickListener = object : AdapterClickListener {
            override fun onClick(v: View, position: Int) {
                // Rows are resolved by adapter position; a null item is ignored, and types matched
                // by no branch do nothing.
                val item = adapter.getItem(position)
                if (item != null) {
                    when (item) {
                        is CNHomeCarouselModel.OrderModel<*> -> {
                            // A click on a whole order carousel is logged as its view-all action
                            // and opens the order history tab.
                            homeViewModel.logSelectCarouselViewAllEvent("order_again")
                            router?.switchTabs(BottomTabNavItem.OrderHistory)
                        }
                        is CNHomeCarouselModel.RestaurantModel<*, *> -> {
                            // Without a Facet the click returns before anything is logged.
                            val facet = item.data as? Facet ?: return
                            homeViewModel.logSelectCarouselViewAllEvent(item.title.toMParticleFriendlyName())
                            navigate(
                                R.id.viewAllRestaurantsFragment,
                                ViewAllRestaurantsFragment.getBundle(item.title, facet.tag)
                            )
                        }
                        is HomeCuisines -> {
                            router?.switchTabs(BottomTabNavItem.Search)
                        }
                        is CNOrderAgainCardModel<*> -> {
                            // A missing order id returns without navigating.
                            val id = (item.data as? OrderHistory)?.id ?: return
                            navigate(
                                R.id.order_detail_graph_start,
                                OrderDetailFragment.getBundle(id)
                            )
                        }
                        is CNRestaurantCardModel<*> -> {
                            val restaurant = item.data as? Restaurant

                            // A non-Restaurant payload is ignored. The list position is logged as
                            // the card index, the restaurant is cached in the view model, and a
                            // missing id is sent as an empty string.
                            restaurant?.let {
                                homeViewModel.logSelectRestaurantCardEvent(
                                    "home",
                                    "all",
                                    position,
                                    it
                                )
                                homeViewModel.cacheRestaurant(it)
                                navigate(
                                    R.id.restaurant_ordering_graph_start,
                                    RestaurantMenuFragment.getBundle(it.id ?: "")
                                )
                            }

                        }
                        is CNMapEntryPoint -> {
                            // Both view models are notified before the Search tab is shown.
                            homeViewModel.onHomeEntryPointClick()
                            deepLinkViewModel.onHomeMapEntryPointClick()
                            router?.switchTabs(BottomTabNavItem.Search)
                        }
                    }
                }
            }

            // Handles taps on a single card inside a carousel; the carousel type decides both the
            // payload cast and the destination.
            override fun onCarouselItemClick(v: View, carousel: Any, carouselItem: Any) {
                when (carousel) {
                    is CNHomeCarouselModel.OrderModel<*> -> {
                        val history = (carouselItem as? CNOrderAgainCardModel<*>)?.data as? OrderHistory
                            ?: return
                        // indexOf gives the card's place in the carousel, for example 2 for the
                        // third card, or -1 if the card is not in carouselList.
                        val carouselIndex = carousel.carouselList.indexOf(carouselItem)
                        homeViewModel.logSelectReceiptCardEvent("order_again", "carousel", carouselIndex, history.restaurant?.id ?: "")
                        navigate(
                            R.id.order_detail_graph_start,
                            OrderDetailFragment.getBundle(history.id ?: "")
                        )
                    }
                    is CNHomeCarouselModel.RestaurantModel<*, *> -> {
                        val restaurant =
                            (carouselItem as? CNRestaurantCardModel<*>)?.data as? Restaurant
                                ?: return
                        // The restaurant and the Facet are both required; if either is missing the
                        // tap returns silently. The facet's action is passed on to the menu
                        // screen.
                        val facet = carousel.data as? Facet ?: return
                        val carouselIndex = carousel.carouselList.indexOf(carouselItem)
                        homeViewModel.logSelectRestaurantCardEvent(carousel.title.toMParticleFriendlyName(),
                            "carousel", carouselIndex, restaurant)
                        homeViewModel.cacheRestaurant(restaurant)
                        navigate(
                            R.id.restaurant_ordering_graph_start,
                            RestaurantMenuFragment.getBundle(restaurant.id ?: "", facet.action)
                        )
                    }
                    is HomeCuisines -> {
                        (carouselItem as? CuisineType)?.let {
                            // The index comes from the cuisine list, so the first cuisine logs as
                            // 0.
                            val carouselIndex = carousel.list.indexOf(carouselItem)
                            homeViewModel.onTopCuisineItemClick(it.label, carouselIndex)
                            navigate(
                                R.id.restaurantSearchListFragment,
                                RestaurantSearchListFragment.getBundle(
                                    query = it.queryValue,
                                    queryMap = HashMap(APIQueryMap().apply {
                                        // The query map is built from the stored search query's
                                        // params, read synchronously with blockingGet, then
                                        // clearAll runs and a Cuisines param holding the tapped
                                        // queryValue is added. The result is copied into a HashMap
                                        // for the bundle.
                                        searchRepository.getSearchQuery().blockingGet()
                                            .valueOrNull()
                                            ?.queryParams
                                            ?.toTypedArray()
                                            ?.let { params -> update(*params) }
                                        clearAll()
                                        update(APIQueryMap.QueryParams.Cuisines(it.queryValue))
                                    }.queryMap)
                                )
                            )
                        }
                    }
                    is CNBrandModuleCarouselModel -> {
                        (carouselItem as? CNBrandModuleCardModel)?.let {
                            // Only the card's header reaches the view model; no navigation happens
                            // here.
                            homeViewModel.onBrandModuleItemClick(it.header)
                        }
                    }
                }
            }
        }

        adapter = PaginationAdapter(
            adapterClickListener,
            OrderCarouselAdapterDelegate(),
            RestaurantCarouselAdapterDelegate(),
            TopCuisineCarouselAdapterDelegate(),
            RestaurantTitleAdapterDelegate(),
            RestaurantListCardWithoutPhotoAdapterDelegate(),
            RestaurantListCardWithPhotoAdapterDelegate(),
            BrandModuleAdapterDelegate(),
            MapEntryPointAdapterDelegate()
        ).apply {
            // PREVENT_WHEN_EMPTY makes RecyclerView wait to restore its scroll position until the
            // adapter has items.
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
            // Auto-loading is off, and the load-more listener calls searchRestaurants to fetch the
            // next page.
            setAutoLoad(false)
            setLoadingLayout(R.layout.skeleton_item_restaurant_list)
            setOnLoadMoreListener {
                Timber.e("OnLoadMore")
                homeViewModel.searchRestaurants()
            }
        }
    }

    private fun setupRestaurantList() {
        // With no item animator, appended pages and list resets appear without change animations.
        binding.homelistList.itemAnimator = null
        binding.homelistList.layoutManager = LinearLayoutManager(context)
        // Restaurant cards get xs spacing above and below, and the last row gets xl bottom
        // spacing; for a card that is also the last row, the footer value replaces the card's
        // bottom spacing.
        binding.homelistList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val footerPadding =
                resources.getDimensionPixelOffset(R.dimen.cn_d_spacer_height_xl)
            private val restaurantCardOffset =
                resources.getDimensionPixelOffset(R.dimen.cn_d_spacer_height_xs)

            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                val index = parent.getChildAdapterPosition(view)
                adapter.apply {
                    if (getItem(index) is CNRestaurantCardModel<*>) {
                        outRect.top = restaurantCardOffset
                        outRect.bottom = restaurantCardOffset
                    }

                    // For example, with an itemCount of 10, only index 9 gets the footer; an empty
                    // list gets no footer.
                    if (isListEmpty().not() && index + 1 == itemCount) {
                        outRect.bottom = footerPadding
                    }
                }
            }
        })
        // The adapter is attached after the layout manager and decoration, and onDestroyView
        // detaches it again.
        binding.homelistList.adapter = adapter
    }



}
