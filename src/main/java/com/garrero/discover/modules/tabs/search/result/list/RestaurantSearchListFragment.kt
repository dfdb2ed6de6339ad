/*
 * Shows search results as a paged restaurant list, backed by a view model shared with the
 * activity. The adapter is built once in onCreate and kept across view rebuilds. Each
 * onViewCreated binds the views, attaches the adapter, subscribes to listStateObservable, then
 * either replays cached results or starts a search with the argument map. The observer switches
 * between the skeleton frame and the list by state code, and load-more requests go to
 * searchRestaurants. The view model's data is cleared only in onDestroy, not when the view goes.
 */
package com.garrero.discover.modules.tabs.search.result.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.discover.R
import com.garrero.discover.databinding.EmptyRestaurantsBinding
import com.garrero.discover.databinding.FragmentRestaurantSearchListBinding
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment
import com.garrero.discover.modules.tabs.home.list.RestaurantListCardWithPhotoAdapterDelegate
import com.garrero.discover.modules.tabs.home.list.RestaurantListCardWithoutPhotoAdapterDelegate
import com.garrero.discover.services.extensions.convertToCNRestaurantCardModel
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.SearchResultsViewModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class RestaurantSearchListFragment : Hilt_RestaurantSearchListFragment(R.layout.fragment_restaurant_search_list) {

    companion object {
        const val queryKey = "qKey"
        const val queryMapKey = "qmKey"

        /**
         * The query string only becomes the title. The map is what restoreView passes to
         * startSearchResults. HashMap is Serializable, which lets it go into the bundle and come
         * back through getSerializable.
         */
        fun getBundle(query: String, queryMap: HashMap<String, Any?>) = bundleOf(Pair(queryKey, query), Pair(queryMapKey, queryMap))
    }

    private val searchResultsViewModel: SearchResultsViewModel by activityViewModels()

    private val binding: FragmentRestaurantSearchListBinding by viewBinding(FragmentRestaurantSearchListBinding::bind)
    private lateinit var adapter: PaginationAdapter<Serializable>

    override var isTabParentPage: Boolean = true
    /**
     * Kept false. onDestroy clears the view model's data instead, and restoreView depends on
     * cached results surviving a view rebuild.
     */
    override var shouldClearViewModelOnDestroyView = false
    override var statusBarColor: Int? = 1

    override var screenName: String = "search_results"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created here rather than in onViewCreated, so its items and pagination
        // state persist while the view is destroyed and recreated.
        setupRestaurantListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupInteractions()
        setupRestaurantList()
        setupViewModelObservers()
        // This runs after the observer is registered, so states emitted by startSearchResults
        // reach it.
        restoreView()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the list is detached from it before the view goes.
        view?.let { FragmentRestaurantSearchListBinding.bind(it).restaurantsearchlistList.adapter = null }
        super.onDestroyView()
    }

    override fun onDestroy() {
        searchResultsViewModel.clearData()
        super.onDestroy()
    }

    private fun retrieveQuery() = arguments?.getString(queryKey)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun retrieveQueryMap() = arguments?.getSerializable(queryMapKey) as? HashMap<String, Any>

    private fun setupView() = with(binding) {
        restaurantsearchlistTitle.text = retrieveQuery() ?: ""
    }

    private fun setupInteractions() = with(binding) {
        restaurantsearchlistClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    private fun setupViewModelObservers() {
        // Called on every view creation, before observing, so the view model is prepared before
        // the observer attaches.
        searchResultsViewModel.initialize()

        // 0: error, 1: loading, 2 and 4: replace the list, 3: append a page
        searchResultsViewModel.listStateObservable.observe(viewLifecycleOwner) { state ->
            when (state) {
                1 -> showSkeletonLoading()
                // The modal only appears when serverResponse is non-null. A null reason shows an
                // empty message.
                0 -> searchResultsViewModel.serverResponse?.let {
                    val reason = it.reason ?: ""
                    ModalUtils.displayInfoModal(requireContext(), message = reason, button_1_text = getString(R.string.okay))
                }
                // Both codes replace the whole list with the view model's accumulated list. The
                // list then scrolls to the top, so new results start at the first item.
                2,
                4 -> searchResultsViewModel.paginationRestaurant?.let {
                    adapter.setPaginationParams(searchResultsViewModel.paginationParams)
                    adapter.updateList(searchResultsViewModel.restaurantListAdapterList)

                    binding.restaurantsearchlistList.scrollToPosition(0)

                    stopSkeletonLoading()
                }
                // Only the latest page's restaurants are converted and appended. For example, a
                // first page of 10 plus a second page of 10 leaves 20 items.
                3 -> searchResultsViewModel.paginationRestaurant?.let {
                    val list = ArrayList(it.restaurants.map { r -> r.convertToCNRestaurantCardModel(requireContext()) })
                    adapter.addList(list)
                    adapter.setPaginationParams(searchResultsViewModel.paginationParams)
                    stopSkeletonLoading()
                }
            }
        }
    }

    private fun restoreView() {
        adapter.setPaginationParams(searchResultsViewModel.paginationParams)

        // A non-empty cached list means the view is being rebuilt, for example after returning
        // from a menu. The cached results are shown with no new request.
        if (searchResultsViewModel.restaurantListAdapterList.isNotEmpty()) {
            adapter.updateList(searchResultsViewModel.restaurantListAdapterList)
            stopSkeletonLoading()
        } else searchResultsViewModel.startSearchResults(retrieveQueryMap())
    }

    private fun setupRestaurantListAdapter() {
        adapter = PaginationAdapter(object : AdapterClickListener {
            override fun onClick(v: View, position: Int) {
                // Only card models whose data is a Restaurant react to taps. Rows from the title
                // delegate are ignored. A null id is passed on as an empty string.
                with(adapter) {
                    (getItem(position) as? CNRestaurantCardModel<*>)?.data?.let { data ->
                        if (data is Restaurant) {
                            searchResultsViewModel.logSelectRestaurantCardEvent(
                                "search_results", "", position, data
                            )
                            navigate(R.id.restaurant_ordering_graph_start, RestaurantMenuFragment.getBundle(data.id ?: ""))
                        }
                    }
                }
            }
        }, RestaurantSearchTitleAdapterDelegate(), RestaurantListCardWithoutPhotoAdapterDelegate(),
            RestaurantListCardWithPhotoAdapterDelegate()).apply {
            // RecyclerView waits to restore its saved scroll position until the adapter holds
            // items, so a rebuilt view can return to where the user was.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        adapter.autoLoad = false
        adapter.loadingLayout = R.layout.skeleton_item_restaurant_list
        adapter.emptyLayout = R.layout.empty_restaurants
        // The empty view's button pops the back stack, the same as the close button.
        adapter.setOnEmptyViewListener {
            EmptyRestaurantsBinding.bind(it).erButton.setOnSafeClickListener {
                navController?.popBackStack()
            }
        }
    }

    private fun setupRestaurantList() = with(binding.restaurantsearchlistList) {
        addItemDecoration(
            VerticalDividerItemDecoration(
                this@RestaurantSearchListFragment.resources.getDrawable(R.color.white, null),
                this@RestaurantSearchListFragment.resources.getDimensionPixelSize(R.dimen.margin_7),
                true,
                paddingValues = VerticalDividerItemDecoration.PaddingValues(end = this@RestaurantSearchListFragment.resources.getDimensionPixelOffset(R.dimen.margin_3)),
            )
        )

        // Results of a load-more request come back through the observer as state 3.
        this@RestaurantSearchListFragment.adapter.setOnLoadMoreListener { searchResultsViewModel.searchRestaurants() }

        // Item animations are disabled, so list replacements and appends are drawn without
        // animating.
        itemAnimator = null
        layoutManager = LinearLayoutManager(this@RestaurantSearchListFragment.context)
        this.adapter = this@RestaurantSearchListFragment.adapter
    }

    /**
     * The skeleton frame and the list are never visible together. Each of these two helpers shows
     * one and hides the other.
     */
    private fun showSkeletonLoading() = with(binding) {
        restaurantsearchlistLoadingframe.visibility = View.VISIBLE
        restaurantsearchlistLoadingframe.startAnimation()
        restaurantsearchlistList.visibility = View.GONE
    }

    private fun stopSkeletonLoading() = with(binding) {
        restaurantsearchlistLoadingframe.visibility = View.GONE
        restaurantsearchlistLoadingframe.stopAnimation()
        restaurantsearchlistList.visibility = View.VISIBLE
    }
}
