/*
 * Shows a paged list of restaurant cards under a heading taken from the view model, and opens a
 * restaurant's menu when a card is tapped. The adapter is built once in onCreate, and each new
 * view reattaches it and restores the view model's cached pages and pagination settings. A first
 * page is fetched only when nothing is cached. After that, integer states from the view model
 * drive the skeleton loader, whole-list replacement, page appends and blocking error dialogs. The
 * companion object builds the arguments bundle with the title, tag and derived screen name.
 */
package com.garrero.discover.modules.viewAll.restaurant

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.discover.R
import com.garrero.discover.databinding.EmptyRestaurantsBinding
import com.garrero.discover.databinding.FragmentViewAllRestaurantsBinding
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment
import com.garrero.discover.modules.tabs.home.list.RestaurantListCardWithPhotoAdapterDelegate
import com.garrero.discover.modules.tabs.home.list.RestaurantListCardWithoutPhotoAdapterDelegate
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.extensions.convertToCNRestaurantCardModel
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.ViewAllRestaurantsViewModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.CNError
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration.PaddingValues
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class ViewAllRestaurantsFragment : Hilt_ViewAllRestaurantsFragment(R.layout.fragment_view_all_restaurants) {

    /**
     * Scoped to the fragment rather than its view, so the cached list and pagination params
     * survive view recreation while the fragment sits on the back stack; restoreView relies on
     * that.
     */
    private val viewAllRestaurantsViewModel: ViewAllRestaurantsViewModel by viewModels()

    override var shouldClearViewModelOnDestroyView: Boolean = false

    override var screenName: String = ""
    private val binding by viewBinding(FragmentViewAllRestaurantsBinding::bind)

    /**
     * Created in onCreate, so a single instance outlives every view; any access before onCreate
     * throws because the property is lateinit.
     */
    private lateinit var adapter: PaginationAdapter<CNRestaurantCardModel<@JvmSuppressWildcards Restaurant>>

    override var statusBarColor: Int? = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRestaurantListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupInteractions()
        // The list must have its adapter before the observers and restoreView push data into it,
        // and observers are registered before restoreView so the state from a first fetch is not
        // missed.
        setupRestaurantList()
        setupViewModelObservers()
        restoreView()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the list is detached from it before the view goes.
        view?.let { FragmentViewAllRestaurantsBinding.bind(it).viewAllRestaurantsList.adapter = null }
        super.onDestroyView()
    }

    // ---------------------------- UI Setup
    private fun setupViews() {
        binding.viewAllRestaurantsTitle.text = viewAllRestaurantsViewModel.title
    }

    private fun setupInteractions() {
        binding.viewAllRestaurantsBack.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun restoreView() {
        // Pagination params are applied before any items so the adapter's load-more state matches
        // the pages already held by the view model.
        adapter.setPaginationParams(viewAllRestaurantsViewModel.viewAllPaginationParams)

        // A non-empty cache is shown straight away with no network call; an empty one starts the
        // first fetch, whose result arrives through the observer set up earlier.
        if (viewAllRestaurantsViewModel.restaurantListAdapterList.isNotEmpty()) {
            adapter.updateList(viewAllRestaurantsViewModel.restaurantListAdapterList)
            stopSkeletonLoading()
        } else {
            viewAllRestaurantsViewModel.getRestaurants()
        }
    }

    private fun setupViewModelObservers() {
        // Runs on every view creation, not once per fragment.
        viewAllRestaurantsViewModel.initialize()
        viewAllRestaurantsViewModel.listStateObservable.observe(viewLifecycleOwner) { state ->
            when (state) {
                // State 0 depends on the view model's error; if it is null, nothing is shown and
                // the skeleton stays as it was.
                0 -> viewAllRestaurantsViewModel.error?.let { e ->
                    when (e) {
                        is CNError.NetworkError<*> -> {
                            // Codes 504 and 666 get the no-internet texts; any other code, for
                            // example 500, gets the unavailable title with "500" as the body.
                            if (e.httpCode == 504 || e.httpCode == 666) {
                                handleErrorOrNoResults(
                                    getStringSafe(R.string.no_internet_title),
                                    getStringSafe(R.string.no_internet_body),
                                )
                            } else {
                                handleErrorOrNoResults(
                                    getStringSafe(R.string.unavailable_restaurant_title),
                                    e.httpCode.toString()
                                )
                            }
                        }
                        is CNError.InternalError -> {
                            // The internal error's reason text becomes the dialog body.
                            handleErrorOrNoResults(
                                getStringSafe(R.string.unavailable_restaurant_title),
                                e.reason
                            )
                        }
                        else -> {
                            // No-op
                        }
                    }
                }
                1 -> showSkeletonLoading()
                // States 2 and 4 replace the whole list with the view model's accumulated list,
                // but only once a page result exists.
                2, 4 -> {
                    if (viewAllRestaurantsViewModel.paginationRestaurant != null) {
                        adapter.setPaginationParams(viewAllRestaurantsViewModel.viewAllPaginationParams)
                        adapter.updateList(viewAllRestaurantsViewModel.restaurantListAdapterList)
                        stopSkeletonLoading()
                    }
                }
                // State 3 appends only the latest page's restaurants, converted to card models,
                // instead of replacing the list; a null page is ignored.
                3 -> viewAllRestaurantsViewModel.paginationRestaurant
                    ?.let { restaurant ->
                        adapter.setPaginationParams(viewAllRestaurantsViewModel.viewAllPaginationParams)
                        adapter.addList(restaurant.restaurants.map { it.convertToCNRestaurantCardModel(appContext) })
                        stopSkeletonLoading()
                    }
                else -> {} // No-op
            }
        }
    }

    // --------------------------- Recycler View Setup
    private fun setupRestaurantListAdapter() {
        val clickListener = object:AdapterClickListener{
            override fun onClick(v: View, position: Int) {
                // The item is cast to a nullable card model, so a missing item at that position
                // simply skips logging and navigation.
                val model: CNRestaurantCardModel<Restaurant>? = adapter.getItem(position) as CNRestaurantCardModel<Restaurant>?
                model?.let {
                    viewAllRestaurantsViewModel.logSelectRestaurantCardEvent(position, it.data)
                    // A restaurant with a null id still navigates, passing an empty string as the
                    // id.
                    navigate(R.id.restaurant_ordering_graph_start, RestaurantMenuFragment.getBundle(it.data.id ?: ""))
                }
            }
        }

        adapter = PaginationAdapter(
            clickListener,
            RestaurantListCardWithoutPhotoAdapterDelegate(),
            RestaurantListCardWithPhotoAdapterDelegate()
        ).apply {
            setAutoLoad(loadable = false)
            setLoadingLayout(R.layout.skeleton_item_restaurant_list)
            setEmptyLayout(R.layout.empty_restaurants)
            // The empty layout's button leaves the screen the same way the back button does.
            setOnEmptyViewListener { view ->
                EmptyRestaurantsBinding.bind(view).apply {
                    erButton.setOnSafeClickListener {
                        navController?.popBackStack()
                    }
                }
            }
            // Each load-more request calls the same getRestaurants used for the first page.
            setOnLoadMoreListener { viewAllRestaurantsViewModel.getRestaurants() }
        }
    }

    private fun setupRestaurantList() {
        binding.viewAllRestaurantsList.apply {
            // With no item animator, whole-list replacements appear without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@ViewAllRestaurantsFragment.context)
            adapter = this@ViewAllRestaurantsFragment.adapter
            // The white colour resource is loaded as a drawable for the divider; if it resolves to
            // null, no divider is added. The divider is margin_5 pixels high and inset by margin_3
            // at the end.
            ResourcesCompat.getDrawable(this@ViewAllRestaurantsFragment.resources, R.color.white, null)?.let { dr ->
                addItemDecoration(
                    VerticalDividerItemDecoration(
                        dr,
                        this@ViewAllRestaurantsFragment.resources.getDimensionPixelSize(R.dimen.margin_5),
                        padding = PaddingValues(
                            end = this@ViewAllRestaurantsFragment.resources.getDimensionPixelOffset(R.dimen.margin_3)
                        )
                    )
                )
            }
        }
    }

    // ---------------------------- Modals
    private fun handleErrorOrNoResults(title: String, message: String = "") {
        // The dialog can't be dismissed, so its single button, which pops the back stack, is the
        // only way to leave an error.
        ModalUtils.displayInfoModal(
            requireContext(),
            title,
            message,
            button_1_text = getStringSafe(R.string.okay),
            button_1_method = { navController?.popBackStack() },
            isDismissable = false
        )
    }

    // ---------------------------- UI Manipulation
    private fun showSkeletonLoading() {
        // The skeleton frame and the list always have opposite visibility; this hides the list
        // while the loading animation runs.
        with(binding) {
            viewAllRestaurantsFrame.visibility = View.VISIBLE
            viewAllRestaurantsLoadingframe.startAnimation()
            viewAllRestaurantsList.visibility = View.GONE
        }
    }

    /**
     * Called after every successful fill or append, so an earlier showSkeletonLoading is undone
     * once data arrives.
     */
    private fun stopSkeletonLoading() {
        with(binding) {
            viewAllRestaurantsFrame.visibility = View.GONE
            viewAllRestaurantsLoadingframe.stopAnimation()
            viewAllRestaurantsList.visibility = View.VISIBLE
        }
    }


    companion object {
        const val TITLE_KEY = "title_key"
        const val TAG_KEY = "tag_key"

        fun getBundle(
            title: String,
            @APIQueryMap.QueryParams.TagName tag: String
        ): Bundle {
            // The screen name is stored under the base fragment's key so it matches the title
            // passed in.
            return bundleOf(
                TITLE_KEY to title,
                TAG_KEY to tag,
                BaseFragment.getScreenNameKey() to getScreenName(title)
            )
        }

        private fun getScreenName(title: String): String {
            // For example, the title "Pizza" gives "View All Pizza".
            return "View All $title"
        }
    }
}
