package com.garrero.discover

import android.app.Application
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The navigation graphs against the code: each navigate(R.id.x) resolves from the destination that
 * calls it, each hiltNavGraphViewModels(R.id.g) scope encloses its destination, and each tab graph
 * carries the id of its bottom menu item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphsTest {

    /** Destination -> the ids its class passes to navigate(...). */
    private val targets = mapOf(
        R.id.splashFragment to listOf(R.id.locationSearchDialogFragment, R.id.editNameDialogFragment),
        R.id.homeListFragment to listOf(R.id.locationSearchDialogFragment, R.id.marketingModalDialogFragment,
            R.id.order_detail_graph_start, R.id.restaurantSearchListFragment, R.id.restaurant_ordering_graph_start,
            R.id.viewAllRestaurantsFragment, R.id.restaurantFilterDialogFragment),
        R.id.searchFragment to listOf(R.id.restaurantSearchListFragment, R.id.restaurant_ordering_graph_start,
            R.id.topCuisineDialogFragment),
        R.id.orderHistoryFragment to listOf(R.id.auth_graph_start, R.id.order_detail_graph_start),
        R.id.profileFragment to listOf(R.id.accountSettingsFragment, R.id.auth_graph_start, R.id.help_graph_start,
            R.id.legalFragment, R.id.rewardsFragment, R.id.savedAddressesDialogFragment, R.id.savedPaymentMethodFragment),
        R.id.accountSettingsFragment to listOf(R.id.updatePhoneDialogFragment, R.id.webViewDialogFragment),
        R.id.updatePhoneDialogFragment to listOf(R.id.authVerificationDialogFragment),
        R.id.savedPaymentMethodFragment to listOf(R.id.addPaymentMethodDialogFragment),
        R.id.savedAddressesDialogFragment to listOf(R.id.confirmAddressDialogFragment, R.id.locationSearchDialogFragment),
        R.id.locationSearchDialogFragment to listOf(R.id.confirmAddressDialogFragment),
        R.id.legalFragment to listOf(R.id.webViewDialogFragment),
        R.id.marketingModalDialogFragment to listOf(R.id.auth_graph_start),
        R.id.viewAllRestaurantsFragment to listOf(R.id.restaurant_ordering_graph_start),
        R.id.restaurantSearchListFragment to listOf(R.id.restaurant_ordering_graph_start),
        R.id.restaurantMenuFragment to listOf(R.id.checkoutFragment, R.id.feeDescriptionsDialogFragment,
            R.id.menuCategoryDialogFragment, R.id.menuItemDetailDialogFragment, R.id.momentScienceDialogFragment,
            R.id.orderTimeDialogFragment, R.id.orderTypeDialogFragment, R.id.restaurantInfoDialogFragment,
            R.id.rewardLearnMoreDialogFragment),
        R.id.orderTypeDialogFragment to listOf(R.id.locationSearchDialogFragment),
        R.id.checkoutFragment to listOf(R.id.addPaymentMethodDialogFragment, R.id.addPhoneDialogFragment,
            R.id.auth_graph_start, R.id.confirmAddressDialogFragment, R.id.editNameDialogFragment,
            R.id.itemExpiredDialogFragment, R.id.itemExplainerDialogFragment, R.id.marketingModalDialogFragment,
            R.id.menuItemDetailDialogFragment, R.id.orderTimeDialogFragment, R.id.orderTypeDialogFragment,
            R.id.order_detail_graph_start, R.id.otherTipDialogFragment, R.id.postPurchaseImpactScoreFragment,
            R.id.promoDialogFragment, R.id.rewardLearnMoreDialogFragment, R.id.selectPaymentMethodDialogFragment,
            R.id.unknownPaymentStatusDialogFragment, R.id.verifyCVVDialogFragment, R.id.webViewDialogFragment),
        R.id.selectPaymentMethodDialogFragment to listOf(R.id.addPaymentMethodDialogFragment),
        R.id.unknownPaymentStatusDialogFragment to listOf(R.id.webViewDialogFragment),
        R.id.postPurchaseImpactScoreFragment to listOf(R.id.order_detail_graph_start),
        R.id.restaurantInfoDialogFragment to listOf(R.id.webViewDialogFragment, R.id.auth_graph_start),
        R.id.momentScienceDialogFragment to listOf(R.id.webViewDialogFragment),
        R.id.orderDetailFragment to listOf(R.id.auth_graph_start, R.id.customerSurveyDialogFragment,
            R.id.help_graph_start, R.id.itemExplainerDialogFragment, R.id.itemUnavailableDialogFragment,
            R.id.momentScienceDialogFragment, R.id.poaTipDialogFragment, R.id.restaurant_ordering_graph_start,
            R.id.webViewDialogFragment),
        R.id.authLandingDialogFragment to listOf(R.id.authLoginSignupDialogFragment, R.id.webViewDialogFragment),
        R.id.authLoginSignupDialogFragment to listOf(R.id.authEmailLoginDialogFragment, R.id.authSignupDialogFragment,
            R.id.authVerificationDialogFragment),
        R.id.authEmailLoginDialogFragment to listOf(R.id.authVerificationDialogFragment, R.id.auth_password_graph_start),
        R.id.authSignupDialogFragment to listOf(R.id.authVerificationDialogFragment, R.id.webViewDialogFragment),
        R.id.authResetPasswordDialogFragment to listOf(R.id.authChangePasswordDialogFragment),
        R.id.authChangePasswordDialogFragment to listOf(R.id.authVerificationDialogFragment),
        R.id.helpFragment to listOf(R.id.helpCallRestaurantFragment, R.id.helpFragment, R.id.helpTextSupportFragment),
    )

    /** Destination -> the graph its hiltNavGraphViewModels scope names. */
    private val scopes = mapOf(
        R.id.homeListFragment to R.id.home_graph_start,
        R.id.searchFragment to R.id.search_flow_graph_start,
        R.id.topCuisineDialogFragment to R.id.search_flow_graph_start,
        R.id.orderDetailFragment to R.id.order_detail_graph_start,
        R.id.itemUnavailableDialogFragment to R.id.order_detail_graph_start,
        R.id.restaurantMenuFragment to R.id.restaurant_ordering_graph_start,
        R.id.menuItemDetailDialogFragment to R.id.restaurant_ordering_graph_start,
        R.id.orderTypeDialogFragment to R.id.restaurant_ordering_graph_start,
        R.id.orderTimeDialogFragment to R.id.restaurant_ordering_graph_start,
        R.id.authResetPasswordDialogFragment to R.id.auth_password_graph_start,
        R.id.authChangePasswordDialogFragment to R.id.auth_password_graph_start,
        R.id.helpFragment to R.id.help_graph_start,
        R.id.helpCallRestaurantFragment to R.id.help_graph_start,
        R.id.helpTextSupportFragment to R.id.help_graph_start,
    )

    /** Plain navigators: only ids and nesting are checked, not the fragment classes. */
    private fun inflate(graphRes: Int): NavGraph {
        // A fresh provider holds only the navigators registered below, so NavInflater can build
        // nothing else.
        val provider = NavigatorProvider()
        // Nested <navigation> elements inflate through this navigator; without it any graph that
        // includes another graph fails to inflate.
        provider.addNavigator(NavGraphNavigator(provider))
        // NavInflater picks the navigator by the XML element name, so only fragment and dialog
        // destinations (besides graphs) are accepted; any other element type fails inflation.
        for (name in listOf("fragment", "dialog")) {
            provider.addNavigator(name, object : Navigator<NavDestination>() {
                // A plain NavDestination reads only id and label, so the fragment class names in
                // the XML are neither loaded nor checked.
                override fun createDestination() = NavDestination(name)
            })
        }
        // The application context supplies the resources the graph XML is read from.
        return NavInflater(ApplicationProvider.getApplicationContext(), provider).inflate(graphRes)
    }

    /**
     * A NavGraph iterates over its direct children only. The recursion adds each child, then, for
     * a nested graph, everything inside it. The root graph itself is not in the list, so every
     * returned destination has a parent.
     */
    private fun NavGraph.all(): List<NavDestination> =
        flatMap { listOf(it) + ((it as? NavGraph)?.all() ?: emptyList()) }

    /**
     * Ids from the immediate parent up to the root graph; the sequence ends when parent is null.
     * The root's id is included, so a scope equal to a tab graph's own id passes.
     */
    private fun NavDestination.ancestors() = generateSequence(parent) { it.parent }.map { it.id }.toList()

    @Test
    fun everyNavigationAndScopeResolvesInItsGraph() {
        // Graph resource mapped to the id its root must have; null marks the splash graph, which
        // is not a tab and skips the tab checks.
        val graphs = mapOf(
            R.navigation.splash_nav_graph to null,
            R.navigation.home_tab_graph to R.id.home_graph_start,
            R.navigation.search_tab_graph to R.id.search_graph_start,
            R.navigation.orderhistory_tab_graph to R.id.orderhistory_graph_start,
            R.navigation.profile_tab_graph to R.id.profile_graph_start,
        )
        // Collects every destination id met in any graph, for the final coverage check.
        val seen = mutableSetOf<Int>()
        for ((res, tabId) in graphs) {
            val graph = inflate(res)
            val name = graph.displayName
            if (tabId != null) {
                // The graph's display name is the failure message, so a mismatch names the graph.
                assertEquals(name, tabId, graph.id)
                // MainActivity opens the name dialog on whichever tab is selected.
                assertNotNull(name, graph.findNode(R.id.editNameDialogFragment))
            }
            for (dest in graph.all()) {
                seen += dest.id
                // findNode on the caller's graph searches that graph, then each enclosing graph,
                // much as navigate(id) resolves a destination id. A target must therefore be a
                // sibling of the caller or of one of its ancestors. For instance, homeListFragment
                // reaches order_detail_graph_start only while that nested graph sits beside it or
                // above it. Ids inside a nested graph are not found from outside it.
                targets[dest.id]?.forEach { target ->
                    assertNotNull("$name: ${dest.displayName} -> ${target.toString(16)}", dest.parent!!.findNode(target))
                }
                // A destination absent from scopes is not checked; one present must lie somewhere
                // inside the named graph, at any depth.
                scopes[dest.id]?.let { scope ->
                    assertTrue("$name: ${dest.displayName} outside its scope", scope in dest.ancestors())
                }
            }
        }
        // Without this, a key whose destination was renamed or removed from all graphs would pass,
        // because the lookups above simply return null for it.
        assertTrue("destinations in no graph", seen.containsAll(targets.keys + scopes.keys))
    }
}
