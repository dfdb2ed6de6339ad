/*
 * Hosts the app's bottom-tab shell: it builds a TabNavController over four per-tab navigation
 * graphs and serves the BaseRouter calls that fragments use to switch tabs, show or hide the tab
 * bar, navigate and register tab listeners. onCreate has a set order: set the content view, create
 * the tab controller, attach the view-model observers (this also creates deepLinkObserver), then
 * run the first deep-link check. Each deep-link check attaches that observer to
 * DeepLinkViewModel's LiveData, and the observer detaches itself after it handles one non-null
 * link. MainViewModel's LiveData drives the edit-name dialog, tab badges and foreground
 * notifications. The activity also runs a circular reveal on a plain launch and opens and closes
 * the Sift session with its own lifecycle.
 */
package com.garrero.discover.modules.main

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.view.WindowCompat
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.garrero.discover.R
import com.garrero.discover.databinding.ActivityMainBinding
import com.garrero.discover.modules.checkout.modals.EditNameDialogFragment
import com.garrero.discover.modules.order.OrderDetailFragment
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.navigation.BaseRouter
import com.garrero.discover.services.navigation.BaseTabListener
import com.garrero.discover.services.navigation.BottomTabNavItem
import com.garrero.discover.services.navigation.TabNavController
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.utils.NavigationUtils
import com.garrero.discover.services.utils.NotificationUtils
import com.garrero.discover.viewModels.DeepLinkViewModel
import com.garrero.discover.viewModels.MainViewModel
import com.zalrofen.models.DeviceToken
import com.zalrofen.services.storage.SpStorage
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import siftscience.android.Sift
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), BaseRouter {

    /**
     * Hilt fills this inside super.onCreate, so it is set before any code below that reads it,
     * such as the token listener.
     */
    @Inject
    lateinit var memoryStorage: MemoryStorage


    /**
     * Set only in setupTabNavController; the listener methods check isInitialized so that calls
     * made before then are dropped instead of throwing.
     */
    private lateinit var tabNavController: TabNavController

    private val viewModel: MainViewModel by viewModels()
    private val deepLinkViewModel: DeepLinkViewModel by viewModels()

    private lateinit var deepLinkObserver: Observer<DeepLink?>

    /**
     * Built on first access, which is setContentView in onCreate; NONE skips locking because only
     * the main thread touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reaching the running activity goes through the same deep-link path as the
        // launch intent.
        checkForDeepLink(intent)
    }

    // triggers deep link check
    private fun checkForDeepLink(intent: Intent) {
        Timber.d("Check for deep link")
        // Re-attaches the observer, which detached itself after the previous link; it must already
        // exist, so this depends on setupViewModelObservers having run.
        observeDeepLinks()
        deepLinkViewModel.checkForDeepLink(intent)
    }

    ///Variables
    override var screenName = ""

    /**
     * Called when the current tab has nothing left to pop: on Home the app closes, and on any
     * other tab the back press returns to Home.
     */
    override fun onLastBackStackFragmentPopped() {
        if (binding.mainBottomNavbar.selectedItemId == BottomTabNavItem.Home.tabId) {
            // This is a local copy of android's behaviour:
            // BackPress calls finish method of current activity
            finish()
        } else {
            // switch to home tab if current page is not in home tab
            switchTabs(BottomTabNavItem.Home)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //edge to edge
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // üî• disable Activity transition animation
        overridePendingTransition(0, 0)

        //sift science
        Sift.open(this)
        Sift.collect()

        setContentView(binding.root)

        window.statusBarColor = Color.TRANSPARENT
        // Together with the transparent status bar and decorFitsSystemWindows false, this lets
        // content draw behind the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        setupTabNavController()

        // This listener replaces the bar's own inset handling, so the bar applies no system-window
        // padding itself and the insets pass on unchanged.
        binding.mainBottomNavbar.setOnApplyWindowInsetsListener { _, insets ->
            insets
        }


        // True only on a fresh launch with no extras. A restored instance, or a launch that
        // carries extras such as a notification or a link, skips the hidden start and the reveal.
        val cond =  savedInstanceState == null && intent.extras == null
        if (cond) {
            binding.mainRootlayout.visibility = View.INVISIBLE
        }

        val vto = binding.mainRootlayout.viewTreeObserver
        if (vto.isAlive) {
            // Runs on the first layout pass only, because it removes itself at the end; by then
            // the root and the bar have real sizes for the reveal and for the stored height.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (cond) {
                        circularRevealActivity()
                    }

                    val h = binding.mainBottomNavbar.height
                    // Stores the bottom bar's measured height in pixels under "navBarH".
                    SpStorage.saveIntKey(this@MainActivity, "navBarH", h)

                    binding.mainRootlayout
                        .viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            })
        }

        // Runs any fragment transactions queued so far right away, so the steps after this see
        // them applied rather than pending.
        supportFragmentManager.executePendingTransactions()

        //life cycle
        setupLifeCycleObserver()
        setupViewModelObservers()

        // Must follow setupViewModelObservers, which creates deepLinkObserver; with the calls in
        // the other order the lateinit access would throw.
        checkForDeepLink(intent)

        getservicePermission()

    }

    fun getservicePermission() {
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun circularRevealActivity() {
        // Reveals from the centre of the root. For example, on a 1080×2340 root: cx 540, cy 1170,
        // finalRadius 2340, which is more than the 1288 px half-diagonal, so the circle covers
        // every corner.
        val cx = binding.mainRootlayout.getWidth() / 2
        val cy = binding.mainRootlayout.getHeight() / 2

        val finalRadius = Math.max(binding.mainRootlayout.getWidth(), binding.mainRootlayout.getHeight()).toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(binding.mainRootlayout, cx, cy, 0f, finalRadius)
        anim.duration = 500L
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // The root was made INVISIBLE in onCreate; it is shown at the start, when the clip
                // radius is still 0, so nothing appears before the circle grows.
                binding.mainRootlayout.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}
        })
        anim.startDelay = 1
        anim.start()
    }

    override fun onMoveToForeground() {
        // Each return to the foreground requests the user profile again.
        viewModel.getUserProfile()
    }

    override fun onReloadRequired() {
    }

    override fun onResume() {
        super.onResume()
        // Sift resume and pause follow the activity's own resume and pause; open is in onCreate
        // and close in onDestroy.
        Sift.resume(this)
    }

    override fun onPause() {
        super.onPause()
        Sift.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Sift.close()
    }

    override fun showTabBar() {
        val tb = binding.mainBottomNavbar
        if (tb.visibility != View.VISIBLE) {
            tb.visibility = View.VISIBLE
        }
    }

    /**
     * GONE rather than INVISIBLE, so the bar gives up its layout space while hidden.
     */
    override fun hideTabBar() {
        val tb = binding.mainBottomNavbar
        if (tb.visibility != View.GONE) {
            tb.visibility = View.GONE
        }
    }

    override fun getSelectedTabId() = binding.mainBottomNavbar.selectedItemId

    override fun switchTabs(tabNavItem: BottomTabNavItem) {
        // Switches tabs by changing the bar's selected item, so the change goes through the same
        // selection path as a tap on the tab.
        binding.mainBottomNavbar.selectedItemId = tabNavItem.tabId
    }

    /**
     * Navigates within the selected tab's NavController only. Nothing happens when no tab is
     * selected, and a failure, such as an id the current graph does not contain, is logged rather
     * than thrown.
     */
    override fun navigate(@IdRes resId: Int, bundle: Bundle?, navOptions: NavOptions) {
        try {
            tabNavController.selectedNavController.value?.navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun addTabListeners(tabListener: BaseTabListener) {
        if (this::tabNavController.isInitialized) {
            tabNavController.tabListeners.add(tabListener)
        }
    }

    override fun removeTabListeners(tabListener: BaseTabListener) {
        if (this::tabNavController.isInitialized) {
            tabNavController.tabListeners.remove(tabListener)
        }
    }

    private fun setupTabNavController() {
        // The graph ids for the four tabs, passed to TabNavController in this order; the deep-link
        // branches below name these same graphs.
        val tabGraphs = listOf(
            R.navigation.home_tab_graph,
            R.navigation.search_tab_graph,
            R.navigation.orderhistory_tab_graph,
            R.navigation.profile_tab_graph
        )
        tabNavController = TabNavController(
            supportFragmentManager,
            binding.mainBottomNavbar,
            tabGraphs,
            R.id.main_fragment_container,
            intent
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no tab controller is selected, so the system handles the up action.
        return tabNavController.selectedNavController.value?.navigateUp() ?: false
    }

    private fun setupViewModelObservers() {

        viewModel.state.observe(this@MainActivity) {
            // State 0 with a loaded user opens the edit-name dialog in the current tab.
            when (it.state) {
                0 -> {
                    var user = it.user
                    if (user != null) {
                        navigate(R.id.editNameDialogFragment, EditNameDialogFragment.getBundle())
                    }
                }
            }
        }

        deepLinkObserver = Observer { link ->
            link ?: return@Observer

            link.let {
                //self destruct DeepLinkObserves after linking
                when (it) {
                    is DeepLink.Home -> {

                        // Home and OrderHistory links select their tab and pop back to that
                        // graph's start destination, keeping the start destination itself.
                        tabNavController.handleDeepLink(
                            BottomTabNavItem.Home,
                            R.navigation.home_tab_graph
                        ) { navController ->
                            navController.popBackStack(navController.graph.startDestinationId, false)
                        }
                    }
                    is DeepLink.OrderHistory -> {

                        tabNavController.handleDeepLink(
                            BottomTabNavItem.OrderHistory,
                            R.navigation.orderhistory_tab_graph
                        ) { navcontroller ->
                            navcontroller.popBackStack(
                                navcontroller.graph.startDestinationId,
                                false
                            )
                        }
                    }
                    is DeepLink.Menu -> {

                        // Opens the restaurant menu in the Home tab. popUpTo that same start,
                        // inclusive, means a repeat menu link replaces the earlier menu instead of
                        // stacking on top of it.
                        tabNavController.handleDeepLink(
                            BottomTabNavItem.Home,
                            R.navigation.home_tab_graph
                        ) { navcontroller ->
                            navcontroller.navigate(
                                R.id.restaurant_ordering_graph_start,
                                RestaurantMenuFragment.getBundle(it.restaurantId),
                                NavigationUtils.getNavOption(
                                    android.R.anim.fade_in,
                                    popUpTo = R.id.restaurant_ordering_graph_start,
                                    popUpInclusive = true
                                )
                            )
                        }
                    }
                    is DeepLink.Search -> {

                        // findStartDestination follows nested graphs down to the real start
                        // destination. The third argument saves the state of the popped entries.
                        tabNavController.handleDeepLink(
                            BottomTabNavItem.Search,
                            R.navigation.search_tab_graph
                        ) { navController ->
                            navController.popBackStack(
                                navController.graph.findStartDestination().id,
                                false,
                                true
                            )
                        }
                    }
                    is DeepLink.OrderDetail -> {

                        // Pushes the order detail onto the OrderHistory tab's existing back stack,
                        // with no pop options.
                        tabNavController.handleDeepLink(
                            BottomTabNavItem.OrderHistory,
                            R.navigation.orderhistory_tab_graph
                        ) { navController ->
                            navController.navigate(
                                R.id.order_detail_graph_start,
                                OrderDetailFragment.getBundle(it.orderId)
                            )
                        }
                    }
                }
                // Runs after any branch, including a link that no branch matches, so each
                // registration handles at most one link.
                removeDeepLinkObservers()
            }
        }

        viewModel.badgeItem.observe(this) {
            // Read before any change, so the icon is swapped only when the badge state actually
            // flips.
            var itemHasBadge = binding.mainBottomNavbar.getBadge(it.tabItem.tabId) != null
            if (it.showBadge) {
                if (!itemHasBadge) {
                    binding.mainBottomNavbar.menu[it.tabItem.menuPos].setIcon(it.tabItem.badgeIcon)
                }
                val badge = binding.mainBottomNavbar.getOrCreateBadge(
                    it.tabItem.tabId
                )
                badge.backgroundColor = resources.getColor(
                    R.color.cn_content_active,
                    null
                )
                // Shifts the badge by half its own size, so it sits centred on the anchor corner.
                badge.horizontalOffset = badge.intrinsicWidth / 2
                badge.verticalOffset = badge.intrinsicHeight / 2
            } else {
                if (itemHasBadge) {
                    binding.mainBottomNavbar.menu[it.tabItem.menuPos].setIcon(it.tabItem.defaultIcon)
                }
                binding.mainBottomNavbar.removeBadge(it.tabItem.tabId)
            }
        }
        viewModel.remoteMessage.observe(this@MainActivity) {
            // Only messages with a notification payload are shown; data-only messages are ignored
            // here.
            if (it.notification != null) {
                NotificationUtils.startNotification(
                    it!!,
                    applicationContext,
                    NotificationUtils.getGeneralChannel(applicationContext)
                )
            }
        }

        // Requested on each onCreate. The credential's first value is null when no one is logged
        // in, and the token is still sent with it.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                viewModel.updateDeviceToken(
                    DeviceToken(
                        memoryStorage.loggedInCredential?.first,
                        it
                    )
                )
            }
            .addOnCompleteListener {
            }
    }

    private fun observeDeepLinks() {
        deepLinkViewModel.deepLink.observe(this, deepLinkObserver)
    }

    private fun removeDeepLinkObservers() {
        deepLinkViewModel.deepLink.removeObserver(deepLinkObserver)
    }

}
