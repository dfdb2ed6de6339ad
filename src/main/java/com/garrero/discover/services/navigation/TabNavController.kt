/*
 * Keeps one NavHostFragment per navigation graph in a single container and swaps them as
 * bottom-bar items are selected, exposing the active NavController as LiveData. On construction,
 * setup creates or reuses each host by an index-based tag, attaches only the one matching the
 * bar's selected id, maps graph ids to tags, wires the select and reselect listeners, applies the
 * intent's deep links and watches the fragment back stack. The fields selectedItemTag,
 * firstFragmentTag and isOnFirstFragment hold the selection state; onItemSelected updates them and
 * the back-stack listener reads them. Menu item ids are used as graph ids throughout, so each item
 * id must equal the id of its graph.
 */
package com.garrero.discover.services.navigation

import android.content.Intent
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.core.util.set
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garrero.discover.R
import com.garrero.discover.services.analytics.events.MPEventSelect
import com.garrero.discover.services.analytics.logEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mparticle.MParticle
import timber.log.Timber

/**
 * The order of navGraphIds matters: the graph at index 0 becomes the fixed first tab that every
 * other tab returns to on Back.
 */
class TabNavController(
    private val fragmentManager: FragmentManager,
    private val bottomNavigationView: BottomNavigationView,
    private val navGraphIds: List<Int>,
    private val containerId: Int,
    private val intent: Intent
) {
    /**
     * On reselect, the first listener whose tabId matches replaces the default pop-to-start
     * behaviour.
     */
    val tabListeners = ArrayList<BaseTabListener>()
    /**
     * Keyed by the inflated graph's id, which doubles as the menu item id; the value is the
     * positional tag.
     */
    private val graphIdToTagMap = SparseArray<String>()
    private val mutableSelectedNavController = MutableLiveData<NavController>()
    private var selectedItemTag = ""
    private var firstFragmentTag = ""
    private var isOnFirstFragment = false
    
    val selectedNavController: LiveData<NavController>
        get() = mutableSelectedNavController
    
    init {
        setupTabNavController()
    }
    
    /**
     * Checks the target item by hand, gets or creates its host, and switches tabs without
     * analytics. The caller receives the controller even when the tab was already selected,
     * because onItemSelected runs the listener in both branches.
     */
    fun handleDeepLink(
        tabItem: BottomTabNavItem,
        navGraphId: Int,
        getNavController: (NavController) -> Unit
    ) {
        // attach appropriate nav host and select correct item on bottom nav bar
        val selectedItem = bottomNavigationView.menu.findItem(bottomNavigationView.selectedItemId)
        selectedItem.isChecked = false
        val bottomNavItem = bottomNavigationView.menu.findItem(tabItem.tabId)
        bottomNavItem.isChecked = true
        // Throws if the tab's id is not a graph id seen during setup.
        val fragmentTag = graphIdToTagMap[tabItem.tabId]!!
        val navHostFragment = obtainNavHostFragment(fragmentTag, navGraphId)
        onItemSelected(tabItem.tabId, shouldTrackAnalytics = false) {
            // execute pending transactions so the nav host fragment is attached
            // before its nav controller is retrieved
            fragmentManager.executePendingTransactions()
            Timber.e("FIND NAV CONTROLLER ** ${navHostFragment::class.java.simpleName}")
            getNavController(navHostFragment.navController)
        }
    }
    
    private fun setupTabNavController() {
        // Stays 0 when navGraphIds is empty.
        var firstFragmentGraphId = 0
        navGraphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = getFragmentTag(index)
            
            val navHostFragment = obtainNavHostFragment(
                fragmentTag = fragmentTag,
                navGraphId = navGraphId
            )
            
            // This id comes from the inflated graph rather than the resource id, and it is what
            // gets compared with menu item ids.
            val graphId = navHostFragment.navController.graph.id
            if (index == 0) {
                firstFragmentGraphId = graphId
            }
            
            // Save to the map
            graphIdToTagMap[graphId] = fragmentTag
            
            // Attach or detach nav host fragment depending on whether it's the selected item.
            if (bottomNavigationView.selectedItemId == graphId) {
                mutableSelectedNavController.value = navHostFragment.navController
                // Only the first graph is made primary here, so system Back goes to its controller
                // at startup.
                attachNavHostFragment(
                    fragmentManager,
                    navHostFragment,
                    index == 0
                )
            } else {
                // commitNow applies the detach before the next host is looked up or added.
                detachNavHostFragment(fragmentManager, navHostFragment)
            }
        }
        
        // Now connect selecting an item with swapping the navigation menu contextual to the currently selected menu
        // item.
        selectedItemTag = graphIdToTagMap[bottomNavigationView.selectedItemId]
        firstFragmentTag = graphIdToTagMap[firstFragmentGraphId]
        // Example: the bar starts on the first item, both tags are "bottomNavigation#0", and this
        // is true.
        isOnFirstFragment = selectedItemTag == firstFragmentTag
        bottomNavigationView.setOnItemSelectedListener { item ->
            if (fragmentManager.isStateSaved) {
                // Returning false rejects the selection while state is saved, since committing a
                // transaction then would throw IllegalStateException.
                false
            } else {
                onItemSelected(item.itemId)
            }
        }
        
        // On item reselected, pop back stack to the start destination of the graph
        bottomNavigationView.setOnItemReselectedListener { menuItem ->
            sendSelectTabAnalytics(menuItem.itemId)
            // check for any tab listeners that were registered for this tab
            // and run the reselected tab listener if registered
            tabListeners.firstOrNull { it.tabId == menuItem.itemId }?.onTabReselected() ?: run {
                val fragmentTag = graphIdToTagMap[menuItem.itemId]
                val selectedFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment
                val navController = selectedFragment.navController
                // Passing false keeps the start destination itself on the stack.
                navController.popBackStack(navController.graph.startDestinationId, false)
            }
        }
        
        // Handle deep link
        setupDeepLinks(intent = intent)
        
        // Ensure the correct Navigation Graph is restored
        fragmentManager.addOnBackStackChangedListener {
            // Example: Home (first) to Search pushes an entry named "bottomNavigation#0"; Back
            // pops it, so Home is reselected in the bar, which runs the selection listener.
            if (!isOnFirstFragment && !isOnBackStack(fragmentManager, firstFragmentTag)) {
                bottomNavigationView.selectedItemId = firstFragmentGraphId
            }
            
            // Reset the graph if the currentDestination is not valid.
            mutableSelectedNavController.value?.let { navController ->
                if (navController.currentDestination == null) {
                    // Navigating to the graph's own id restarts it at its start destination.
                    navController.navigate(navController.graph.id)
                }
            }
        }
    }
    
    /**
     * Each host gets a chance to handle the intent; a later host that also matches overrides the
     * selected item.
     */
    private fun setupDeepLinks(intent: Intent) {
        navGraphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = getFragmentTag(index)
            val navHostFragment = obtainNavHostFragment(
                fragmentTag = fragmentTag,
                navGraphId = navGraphId
            )
            
            // Handle deep link
            if (navHostFragment.navController.handleDeepLink(intent)) {
                bottomNavigationView.selectedItemId = navHostFragment.navController.graph.id
            }
        }
    }
    
    private fun onItemSelected(
        itemId: Int,
        shouldTrackAnalytics: Boolean = true,
        onCompleteListener: () -> Unit = {}
    ): Boolean {
        // Null when itemId is not a known graph id; the !! below then throws.
        val newlySelectedItemTag = graphIdToTagMap[itemId]
        if (selectedItemTag != newlySelectedItemTag) {
            // Pop everything above the first fragment (the "fixed start destination")
            fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
            // Exclude the first fragment tab from the back stack
            if (firstFragmentTag != newlySelectedItemTag) {
                val transaction = fragmentManager.beginTransaction()
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)
                graphIdToTagMap.forEach { _, value ->
                    if (value != newlySelectedItemTag) {
                        transaction.detach(fragmentManager.findFragmentByTag(firstFragmentTag)!!)
                    }
                }
                // Naming the entry after the first tab lets the pop above and isOnBackStack find
                // it.
                transaction.addToBackStack(firstFragmentTag)
                    .setCustomAnimations(
                        R.anim.nav_default_enter_anim,
                        R.anim.nav_default_exit_anim,
                        R.anim.nav_default_pop_enter_anim,
                        R.anim.nav_default_pop_exit_anim
                    )
                    .setReorderingAllowed(true)
                    .commit()
            }
            selectedItemTag = newlySelectedItemTag!!
            isOnFirstFragment = selectedItemTag == firstFragmentTag
            mutableSelectedNavController.value = selectedFragment.navController
            
            // handleDeepLink turns this off, so deep-link switches are not logged as taps.
            if (shouldTrackAnalytics) {
                sendSelectTabAnalytics(itemId)
            }
            
            onCompleteListener()
            return true
        } else {
            onCompleteListener()
            // False tells the caller that the selection did not change.
            return false
        }
    }
    
    private fun detachNavHostFragment(
        fragmentManager: FragmentManager,
        navHostFragment: NavHostFragment
    ) {
        // Runs synchronously, so the host is detached by the time the call returns.
        fragmentManager.beginTransaction()
            .detach(navHostFragment)
            .commitNow()
    }
    
    private fun attachNavHostFragment(
        fragmentManager: FragmentManager,
        navHostFragment: NavHostFragment,
        isPrimaryNavFragment: Boolean
    ) {
        fragmentManager.beginTransaction()
            .attach(navHostFragment)
            .apply {
                if (isPrimaryNavFragment) {
                    setPrimaryNavigationFragment(navHostFragment)
                }
            }
            .commitNow()
    }
    
    /**
     * Reusing by tag means hosts restored by the FragmentManager after recreation are not added
     * twice.
     */
    private fun obtainNavHostFragment(
        fragmentTag: String,
        navGraphId: Int
    ): NavHostFragment {
        // If the Nav Host Fragment exists, return it
        val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
        existingFragment?.let { return it }
        
        // Otherwise, create it and return it.
        val navHostFragment = NavHostFragment.create(navGraphId)
        // commitNow makes the new host findable by tag and gives it a navController before it is
        // returned.
        fragmentManager.beginTransaction()
            .add(containerId, navHostFragment, fragmentTag)
            .commitNow()
        return navHostFragment
    }
    
    /**
     * Linear scan of back-stack entry names; this returns false on an empty stack.
     */
    private fun isOnBackStack(fragmentManager: FragmentManager, backStackName: String): Boolean {
        val backStackCount = fragmentManager.backStackEntryCount
        for (index in 0 until backStackCount) {
            if (fragmentManager.getBackStackEntryAt(index).name == backStackName) {
                return true
            }
        }
        return false
    }
    
    /**
     * Example: index 2 gives "bottomNavigation#2". Tags depend only on position, so reordering
     * navGraphIds changes which restored host a graph reuses.
     */
    private fun getFragmentTag(index: Int) = "bottomNavigation#$index"
    
    private fun sendSelectTabAnalytics(itemId: Int) {
        // Ids outside the four known tabs are logged with an empty screen name.
        val screenName = when (itemId) {
            BottomTabNavItem.Home.tabId -> "home"
            BottomTabNavItem.Search.tabId -> "search"
            BottomTabNavItem.OrderHistory.tabId -> "order_history"
            BottomTabNavItem.Profile.tabId -> "profile"
            else -> ""
        }
        
        MPEventSelect("tab", MParticle.EventType.Other, mapOf("screen_name" to screenName)).logEvent()
    }
}
