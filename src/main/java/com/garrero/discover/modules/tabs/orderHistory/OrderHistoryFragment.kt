/*
 * Renders the order-history tab as a Compose screen and turns view-model events into navigation or
 * error modals. onViewCreated calls initialize on OrderHistoryViewModel and then subscribes to its
 * event LiveData, while UIContent observes the view model's state, isRefreshing and mutableList to
 * pick one of three layouts. The list layout sends swipe-to-refresh to refreshData and paging to
 * getOrderHistory, and the header's nested-scroll connection ties list scrolling to header
 * collapse. The header and list states are shared between the when branches and the tab-reselect
 * listener, which scrolls back to the top.
 */
package com.garrero.discover.modules.tabs.orderHistory

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garrero.discover.R
import com.garrero.discover.modules.order.OrderDetailFragment
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.navigation.BaseTabListener
import com.garrero.discover.services.navigation.BottomTabNavItem
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.OrderHistoryViewModel
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyList
import com.garrero.library.ui.components.swipeRefresh.CNSwipeToRefresh
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListHeaderModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.CNError
import com.zalrofen.models.Error
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt entry point hosting the order-history screen; the three overrides below set per-screen
 * values declared on the navigation base class.
 */
@AndroidEntryPoint
class OrderHistoryFragment: Hilt_OrderHistoryFragment() {
    override var statusBarColor: Int? = 1
    override var screenName: String = "order_history"
    override var isTabParentPage: Boolean = true

    /**
     * Scoped to this fragment by viewModels(), so the same instance survives view recreation and
     * keeps its list and state across it.
     */
    private val orderHistoryViewModel: OrderHistoryViewModel by viewModels()

    @Composable
    override fun UIContent() {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // Passed straight to CNLazyList and also indexed by dividerContent, so both read the same
        // collection.
        val listItems = orderHistoryViewModel.mutableList
        // Null until the LiveData first emits; a null value falls into the else branch, so the
        // list layout is what appears first.
        val uiState = orderHistoryViewModel.state.observeAsState()
        val headerState = rememberCNHeaderState()

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CNHeader(
                title = getString(R.string.order_history),
                headerState = headerState,
            )

            // Each branch's LaunchedEffect(Unit) runs when that branch enters composition, so
            // moving from the list to state 2 and back runs the list branch's scroll reset again.
            when (uiState.value) {
                2 -> {
                    // Expands the header when this layout appears, so a header collapsed while
                    // scrolling the list is shown again above the message.
                    LaunchedEffect(Unit) {
                        coroutineScope.launch {
                            headerState.expand()
                        }
                    }

                    emptyState(
                        modifier = Modifier.fillMaxSize(),
                        message = getString(R.string.empty_order_history)
                    )
                }

                // Same layout as state 2 plus an outlined button whose tap calls onLoginClick;
                // case 0 of the event observer is what navigates to the auth graph.
                3 -> {
                    LaunchedEffect(Unit) {
                        coroutineScope.launch {
                            headerState.expand()
                        }
                    }

                    emptyState(
                        modifier = Modifier.fillMaxSize(),
                        message = getString(R.string.unauth_order_history_body),
                        buttonText = getString(R.string.log_in),
                        onClick = {
                            orderHistoryViewModel.onLoginClick()
                        }
                    )
                }

                else -> {
                    // Jumps to the first item and expands the header without animation each time
                    // the list layout is entered, including the first composition while uiState is
                    // still null.
                    LaunchedEffect(Unit) {
                        coroutineScope.launch {
                            listState.scrollToItem(0)
                            headerState.expand(animate = false)
                        }
                    }

                    // Starts as false before the LiveData emits, so no refresh indicator shows
                    // until the view model reports one.
                    orderHistoryViewModel.isRefreshing.observeAsState(initial = false).value.let { isRefreshing ->
                        CNSwipeToRefresh(
                            refreshing = isRefreshing,
                            onRefresh = {
                                orderHistoryViewModel.refreshData()
                            },
                            content = {
                                CNLazyList(
                                    listData = listItems,
                                    modifier = Modifier.nestedScroll(headerState.nestedScrollConnection),
                                    state = listState,
                                    loadState = orderHistoryViewModel.loadState,
                                    dividerContent = { index ->
                                        val listItem = listItems.getOrNull(index)
                                        if (listItem !is CNListHeaderModel<*>) {
                                            // getOrNull returns null for an index past the end,
                                            // and null is not a CNListHeaderModel, so a spacer is
                                            // still drawn there; with items [header, order,
                                            // order], index 0 gets no spacer while 1 and 2 do.
                                            Spacer(modifier = Modifier
                                                .fillMaxSize()
                                                .height(CNTheme.dimensions.spacerHeight.S))
                                        }
                                    },
                                    onLoadMoreItems = {
                                        orderHistoryViewModel.getOrderHistory()
                                    },
                                )
                            }
                        )
                    }
                }
            }
        }

        // Registers once per composition of UIContent; the listener captures this composition's
        // listState and headerState, so reselecting the tab animates that list back to item 0 and
        // then expands the header.
        LaunchedEffect(Unit) {
            setTabListener(object : BaseTabListener {
                override var tabId: Int = BottomTabNavItem.OrderHistory.tabId

                override fun onTabReselected() {
                    coroutineScope.launch {
                        listState.animateScrollToItem(0)
                        headerState.expand()
                    }
                }
            })
        }
    }

    /** Initialization **/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restoreView runs first, so initialize is called before the event observer attaches; that
        // observer is bound to viewLifecycleOwner and is dropped when the view is destroyed.
        restoreView()
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        val eventObserver = Observer<OrderHistoryViewModel.OrderHistoryVMData> {
            // Event 0 opens the auth graph, 1 opens the order-detail graph with orderId in its
            // arguments, and 2 shows an info modal; any other value does nothing.
            when (it.event) {
                0 -> {
                    navigate(
                        id = R.id.auth_graph_start
                    )
                }

                1 -> {
                    navigate(
                        id = R.id.order_detail_graph_start,
                        args = OrderDetailFragment.getBundle(it.orderId ?: "")
                    )
                }

                2 -> {
                    // Nothing is shown when error is null. A NetworkError uses its value's message
                    // only when that value is an Error, otherwise the fallback text is used; an
                    // InternalError shows its reason.
                    it.error?.let { err ->
                        val message = when (err) {
                            is CNError.NetworkError -> (err.value as? Error)?.message ?: ""
                            is CNError.InternalError -> err.reason
                        }
                        ModalUtils.displayInfoModal(
                            requireContext(),
                            message = message,
                            button_1_text = getString(R.string.okay)
                        )
                    }
                }
            }
        }

        orderHistoryViewModel.event.observe(viewLifecycleOwner, eventObserver)
    }

    private fun restoreView() {
        orderHistoryViewModel.initialize()
    }

    /** Composable Functions **/
    @Composable
    private fun emptyState(modifier: Modifier, message: String, buttonText: String? = null, onClick: (() -> Unit)? = null) {
        // Used by states 2 and 3: the pickup pictogram and the message are centred in a column
        // sized by the given modifier.
        val icon = CNIconModel(vectorId = R.drawable.v_pictogram_pickup_fill_medium, iconDescription = "Pickup Bag Icon")

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                imageVector = icon.icon,
                contentDescription = icon.iconDescription,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(CNTheme.dimensions.boundingBox.M),
                tint = icon.iconTint,
            )

            CNText(
                text = message,
                textStyle = CNTheme.textStyle.body2,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = CNTheme.dimensions.spacerHeight.S),
                color = CNTheme.colors.contentPrimary,
            )

            // The button is drawn only when onClick is non-null, which is why state 2 shows none;
            // its label falls back when buttonText is null.
            onClick?.let {
                CNPillButton(
                    label = buttonText ?: "",
                    size = CNPillButtonSize.Large,
                    style = CNButtonStyle.Outlined,
                    modifier = Modifier
                        .padding(horizontal = CNTheme.dimensions.spacerWidth.S, vertical = CNTheme.dimensions.spacerHeight.S)
                        .align(Alignment.CenterHorizontally),
                    onClick = onClick
                )
            }
        }
    }

    companion object {
        /**
         * Packs parentName into a Bundle under the key returned by getParentNameKey().
         */
        fun getBundle(parentName: String): Bundle {
            return bundleOf(getParentNameKey() to parentName)
        }
    }
}
