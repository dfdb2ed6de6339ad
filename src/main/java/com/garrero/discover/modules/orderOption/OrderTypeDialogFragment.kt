/*
 * Shows a bottom sheet where the user picks pickup or delivery. The fragment-scoped
 * OrderTypeViewModel supplies its data: selected toggle, loading flag, addresses and range error.
 * The composable body reads that view model and sends every tap back to one of its methods. The
 * view model answers through events on its state LiveData, which setupViewModelObservers turns
 * into navigation: closing the sheet, passing new order options to the nav-graph-scoped
 * RestaurantOrderingFlowViewModel, or opening location search. An address picked in that search
 * comes back through updateParentDialog.
 */
package com.garrero.discover.modules.orderOption

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels

import com.garrero.discover.R
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment
import com.garrero.discover.viewModels.OrderTypeViewModel
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.cards.address.CNCardAddress
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListControlRadio
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.components.search.CNSearchBar
import com.garrero.library.ui.components.search.CNSearchStyle
import com.garrero.library.ui.components.search.CNSearchType
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.toggle.CNToggle
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.Address

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

/**
 * Hilt entry point, so the viewModels and hiltNavGraphViewModels delegates below are created
 * through Hilt's view model factories.
 */
@AndroidEntryPoint
class OrderTypeDialogFragment : Hilt_OrderTypeDialogFragment() {

    companion object {
        const val restaurantIdKey = "restaurantIdKey"
        /**
         * The stored string differs from the constant's name, so both getBundle and the readers
         * must go through this constant.
         */
        const val isDismissableKey = "isdismissKey"

        /**
         * Builds this dialog's arguments; for example getBundle("42") stores restaurantIdKey =
         * "42" and isDismissableKey = true, because isDismissable defaults to true.
         */
        fun getBundle(restaurantId: String, isDismissable: Boolean = true): Bundle = bundleOf(
            restaurantIdKey to restaurantId,
            isDismissableKey to isDismissable
        )
    }

    override val screenName = "order_option"

    /**
     * Arguments may not be attached yet when this initializer runs, so it can fall back to true;
     * onCreate reads the value again.
     */
    override var isDismissable: Boolean = arguments?.getBoolean(isDismissableKey) ?: true

    /**
     * Scoped to this fragment, so its state lasts only as long as this dialog.
     */
    internal val viewModel: OrderTypeViewModel by viewModels()

    /**
     * Shared by every destination in the restaurant_ordering_graph_start graph, so options passed
     * to it outlive this dialog.
     */
    private val restaurantOrderingFlowViewModel by hiltNavGraphViewModels<RestaurantOrderingFlowViewModel>(R.id.restaurant_ordering_graph_start)

    /**
     * Shows the base class loader for as long as the view model reports it is loading.
     */
    @Composable
    override fun shouldShowLoader(): Boolean {
        return viewModel.isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, once arguments are attached. getBoolean returns false for a
        // missing key in a non-null bundle, so the true fallback applies only when there are no
        // arguments at all.
        isDismissable = arguments?.getBoolean(isDismissableKey) ?: true
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup ViewModel Observers
        setupViewModelObservers()
    }

    /**
     * The back key dismisses only when isDismissable is true; otherwise it does nothing here. It
     * reuses the same onDismiss path as the header's leading icon.
     */
    override fun setDialogOnBackKeyDismiss() {
        if (isDismissable) {
            viewModel.onDismiss()
        }
    }

    /**
     * Receives results from child dialogs such as location search. Only a first element of type
     * Address is acted on; empty data or any other type is ignored.
     */
    override fun updateParentDialog(vararg data: Any?) {
        Timber.e("order option data $data")
        when (data.firstOrNull()) {
            is Address -> viewModel.onNewDeliveryAddressProvided(data.firstOrNull() as Address)
        }
    }

    /**
     * Builds the sheet from top to bottom: header, optional range banner, toggle, divider, details
     * for the chosen type, then the docked button. Index 0 of the toggle is pickup and index 1 is
     * delivery; any other index shows no details.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun CNSheetScope.setBodyContent() {
        /*---------------------------------------
        Header
        --------------------------------------*/
        CNHeader(
            title = stringResource(id = R.string.order_type_title),
            headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
            swipeable = false,
            showRuleLine = CNHeaderRuleLine.Always,
            leadingIcon = CNIconModel(
                vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                iconDescription = "Close Order Time Page",
            ),
            onLeadingIconClick = {
                viewModel.onDismiss()
            }
        )

        // Banner Notice (caution)
        if (viewModel.hasDeliveryRangeError && viewModel.selectedToggle == 1) {
            // Shown only while the range error is set and delivery (index 1) is selected.
            // Switching to pickup hides the banner without clearing the error.
            CNBannerNotice(
                model = CNBannerNoticeModel(
                    text = stringResource(id = R.string.order_type_delivery_out_of_range_error),
                    style = CNBannerNoticeStyle.Caution
                ),
                modifier = Modifier
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.s
                    )
                    .fillMaxWidth()
            )
        }

        /*---------------------------------------
        Order Type Toggle
        --------------------------------------*/
        CNToggle(
            items = viewModel.mutableFulfillmentTypes,
            selectedItemIndex = viewModel.selectedToggle,
            onItemSelected = viewModel::onToggleSelection,
            enabled = viewModel.isfulfillmentToggleEnabled,
            modifier = Modifier
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                )
                .height(CNTheme.dimensions.boundingHeight.m)
                .fillMaxWidth()
        )

        /*---------------------------------------
        Divider
        --------------------------------------*/
        Divider(
            color = CNTheme.colors.surfaceSecondary,
            thickness = CNTheme.dimensions.spacerHeight.xs,
            modifier = Modifier.fillMaxWidth()
        )

        /*---------------------------------------
        Order Type Details UI
        --------------------------------------*/
        when (viewModel.selectedToggle) {
            // Pick up
            0 -> {
                // The weighted Spacer below takes the remaining height so the docked button stays
                // at the bottom of the sheet.
                pickupUI()

                // Divider
                Divider(
                    color = CNTheme.colors.surfaceSecondary,
                    thickness = CNTheme.dimensions.spacerHeight.xs,
                    modifier = Modifier.fillMaxWidth()
                )

                // Space
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
            }
            // Delivery
            1 -> {
                // The delivery list carries weight(1f) itself, so it needs no Spacer.
                deliveryUI()
            }
            // None
            else -> {}
        }

        /*---------------------------------------
        Docked Button
        --------------------------------------*/
        dockButtonSingle(
            tagMessage = stringResource(id = R.string.order_time_cta_disclaimer),
            tagStyle = CNTagNoticeStyle.NeutralSublabel2,
            buttonLabel = stringResource(id = R.string.order_time_cta_update),
            buttonEnabled = viewModel.isCTAEnabled,
            leadingIcon = null,
            trailingIcon = null,
            buttonOnClick = { viewModel.onOrderTypeUpdate() },
            modifier = Modifier
        )
    }

    /**
     * Renders the address card only when pickupLocation is non-null; otherwise the section is
     * empty.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CNSheetScope.pickupUI() {
        // Card Address
        viewModel.pickupLocation?.also { locationData ->
            CNCardAddress.Location(
                model = locationData,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    @Composable
    fun CNSheetScope.deliveryUI() {
        // The weighted list fills the space between the toggle and the docked button. Each address
        // row's selected state comes from model.selected, where null counts as unselected, and
        // taps pass the row index to onDeliveryAddressSelection.
        CNLazyListNew(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = rememberLazyListState(),
            itemContent = {

                // Header
                stickyHeader {
                    // Acts as a button rather than an input: onValueChange discards typed text, so
                    // the value never changes. Taps are detected through the interaction source
                    // instead.
                    CNSearchBar(
                        value = "",
                        onValueChange = {},
                        placeholderText = stringResource(id = R.string.order_type_delivery_search_label),
                        style = CNSearchStyle.Paper,
                        searchType = CNSearchType.Address,
                        modifier = Modifier
                            .padding(
                                start = CNTheme.dimensions.spacerWidth.s,
                                top = CNTheme.dimensions.spacerHeight.s,
                                end = CNTheme.dimensions.spacerWidth.s
                            ),
                        enabled = true,
                        interactionSource = remember { MutableInteractionSource() }
                            .also { interactionSource ->

                                // On Click
                                LaunchedEffect(interactionSource) {
                                    // Collection lasts while the effect stays in composition. The
                                    // key is the remembered source, so recomposition does not
                                    // restart it.
                                    interactionSource.interactions.collect {
                                        // Only Release reacts, so a press that ends in Cancel does
                                        // not open the search.
                                        when (it) {
                                            is PressInteraction.Release -> {
                                                // The observer's event 2 is what opens location
                                                // search.
                                                viewModel.onFindYourLocationClick()
                                            }
                                        }
                                    }
                                }
                            }
                    )

                    // Kept inside the sticky header so the delivery title stays pinned with the
                    // search bar while addresses scroll.
                    CNListSubHead(
                        model = viewModel.deliveryTitle
                    )
                }

                // List Controls
                itemsIndexed(viewModel.deliveryAddressList) { index, model ->
                    CNListControlRadio(
                        selected = model.selected == true,
                        title = model.title,
                        body = model.body,
                        onClick = {
                            viewModel.onDeliveryAddressSelection(index)
                        },
                        modifier = Modifier
                            .animateItemPlacement()
                    )
                }
            }
        )
    }

    /**
     * Set up viewmodel observers
     */
    private fun setupViewModelObservers() {
        // Maps event codes to navigation: 0 closes, 1 hands order options to the shared view model
        // and closes, 2 opens location search. Any other code is ignored. The fragment itself is
        // the lifecycle owner.
        viewModel.state.observe(this) { data ->
            when (data.event) {

                // close page
                0 ->
                    navController?.popBackStack()

                // close page if new order type update and send to parent
                1 -> {
                    // If orderOptions is null, event 1 does nothing and the sheet stays open.
                    data.orderOptions?.let { openBagDetails ->
                        restaurantOrderingFlowViewModel.onOrderOptionsUpdate(openBagDetails)
                        // Popped only after the shared view model is updated, so the earlier
                        // screen has the new options when it returns.
                        navController?.popBackStack()
                    }
                }

                // Opens the search allowing both address and store results; the chosen Address
                // returns through updateParentDialog.
                2 ->
                    navigate(R.id.locationSearchDialogFragment, LocationSearchDialogFragment.getBundle(orderByAddress = true, orderByStore = true))
            }
        }
    }
}
