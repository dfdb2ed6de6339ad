/*
 * Shows one order's details in Compose and turns the events of a nav-graph-scoped
 * OrderDetailViewModel into navigation, modals, intents and a foreground service. The composables
 * read the view model's uiState, header data, dock button and item list, and user taps go back to
 * view model methods. The view model answers through uiEvent, which setupViewModels observes and
 * routes to the private handlers at the end of the class. Polling runs only between onResume and
 * onPause. isConfirmation, read once, picks the header icon and whether Moment Science offers open
 * on their own.
 */
package com.garrero.discover.modules.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.garrero.discover.R
import com.garrero.discover.models.CSATMParticleOrderingData
import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.modules.checkout.customerSurvey.CustomerSurveyDialogFragment
import com.garrero.discover.modules.help.HelpFragment
import com.garrero.discover.modules.order.itemExplainer.ItemExplainerDialogFragment
import com.garrero.discover.modules.order.momentScience.MomentScienceDialogFragment
import com.garrero.discover.modules.order.postOrderAdjustment.PoaTipDialogFragment
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment
import com.garrero.discover.modules.webViewDialog.WebViewDialogFragment
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.orderTracker.OrderTrackerService
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.OrderDetailViewModel
import com.garrero.discover.viewModels.OrderDetailViewModel.OrderDetailUiEvent
import com.garrero.discover.viewModels.OrderDetailViewModel.OrderDetailUiState
import com.garrero.library.ui.components.dock.CNDockButtonSingle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.map.marker.CNRestaurantMarker
import com.garrero.library.ui.components.templates.CNNoResult
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.utils.ApplicationUtils
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapUiSettings
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Takes its order id, optional GUID and ad flag from the arguments bundle that getBundle builds,
 * and reads the order id back when the overlay permission screen returns.
 */
@AndroidEntryPoint
class OrderDetailFragment: Hilt_OrderDetailFragment() {

    companion object {
        /**
         * Keys shared by getBundle and the arguments lookups; renaming one without the other
         * breaks argument passing.
         */
        const val orderIdKey = "orderIdKey"
        const val orderGuidKey = "orderGuidKey"
        const val showAdsKey = "showAdsKey"

        /**
         * Bundle generator for navController arguments
         * @param orderId ID of order to display
         * @param orderGuid GUID of order
         * @param showAds Trigger to show interstitial on launch
         */
        fun getBundle(orderId: String, orderGuid: String? = null, showAds: Boolean = false): Bundle = bundleOf(
            orderIdKey to orderId,
            orderGuidKey to orderGuid,
            showAdsKey to showAds
        )
    }

    /**
     * Registered as a field initializer, so it exists before the fragment starts, as the Activity
     * Result API requires. The result code is ignored, and the order id comes from the fragment
     * arguments rather than the event, falling back to an empty string. startOrderTracker checks
     * the permission again, so a denial just means nothing starts.
     */
    private val orderTrackerPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            startOrderTracker(arguments?.getString(orderIdKey) ?: "")
        }

    // Fragment Configuration and Overrides
    // ----------------

    override var statusBarColor: Int? = 1
    /**
     * Also passed to MomentScienceDialogFragment as the source screen when the offer dialog opens.
     */
    override var screenName = "order_detail"

    // Injected ViewModels
    // ----------------

    internal val viewModel: OrderDetailViewModel by hiltNavGraphViewModels(R.id.order_detail_graph_start)

    /**
     * Internal, so list composables in this module can use the marker and map settings below.
     */
    internal val restaurantMarker = CNRestaurantMarker()

    /**
     * Camera zoom level for the map.
     */
    internal val mapZoom: Float = 15f

    /**
     * Lite mode draws the map as a static image rather than an interactive map view.
     */
    internal val mapOptionsLiteMode = GoogleMapOptions().liteMode(true)

    /**
     * Every control and gesture is turned off, so the map can only be looked at, not moved or
     * zoomed.
     */
    internal val mapUiSettingsAllDisabled = MapUiSettings(
        compassEnabled = false,
        indoorLevelPickerEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        rotationGesturesEnabled = false,
        scrollGesturesEnabled = false,
        scrollGesturesEnabledDuringRotateOrZoom = false,
        tiltGesturesEnabled = false,
        zoomControlsEnabled = false,
        zoomGesturesEnabled = false
    )

    // NavController on back stack acts as flag to determine if screen appears as confirmation
    private val isConfirmation by lazy {
        // Looks only at the entry directly under this screen. It is true when that destination
        // sits inside the restaurant ordering graph, and false when there is no NavController or
        // no previous entry. Being lazy, the result is fixed at the first read, so later back
        // stack changes do not alter it.
        navController?.let { navControl ->
            navControl.previousBackStackEntry?.destination?.hierarchy?.any {
                // Checking the hierarchy rather than the destination id alone matches any screen
                // nested inside the ordering graph.
                it.id == R.id.restaurant_ordering_graph_start
            }
        } ?: false
    }

    // Divider element between list items
    internal val divider: @Composable () -> Unit = {
        Divider(
            thickness = 1.dp,
            modifier = Modifier
                .fillMaxWidth()
        )
    }

    /**
     * Local Composable Functions
     */

    @Composable
    override fun UIContent() {
        // Fragment Content
        CNOrderDetailScaffold(
            isLoading = viewModel.uiState == OrderDetailUiState.DISPLAY_LOADING,
            header = {
                CNHeader(
                    title = stringResource(R.string.order_number, viewModel.orderNumber),
                    headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
                    showRuleLine = CNHeaderRuleLine.Never,
                    leadingIcon = if (isConfirmation) {
                        // When the screen follows the ordering flow, a close icon is shown. Both
                        // icons call onNavigationIconClick, so the view model decides what closing
                        // does.
                        CNIconModel(
                            vectorId = R.drawable.v_icon_close_thin_medium,
                            iconDescription = "Close",
                        )
                    } else {
                        CNIconModel(
                            vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                            iconDescription = "Arrow Left",
                        )
                    },
                    onLeadingIconClick = viewModel::onNavigationIconClick,
                    action = viewModel.orderHelpType?.run {
                        // run gives the help label only when orderHelpType is not null; otherwise
                        // action is null and the header shows no help action.
                        stringResource(R.string.help)
                    },
                    onActionClick = viewModel::onHelpButtonClick
                )
            },
            bottomDock = {
                viewModel.dockButton?.run {
                    // Drawn only when the view model supplies a dock button; its fields come from
                    // that model through run's receiver.
                    CNDockButtonSingle(
                        tagMessage = tagMessage,
                        buttonLabel = label,
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        buttonEnabled = enabled,
                        buttonOnClick = viewModel::onDockButtonClick
                    )
                }
            },
            content = {
                when(viewModel.uiState) {
                    // refreshing is always false, so the indicator shows only while the user drags
                    // and springs back once released. A completed pull calls
                    // onRefreshOrderDetails.
                    OrderDetailUiState.DISPLAY_ORDER_DETAIL -> {
                        val state = rememberPullRefreshState(
                            refreshing = false,
                            onRefresh = { viewModel.onRefreshOrderDetails() }
                        )
                        // The list and the indicator share the BoxScope from the scaffold, so the
                        // indicator is drawn on top of the list.
                        CNOrderDetailList(
                            items = viewModel.orderDetailList,
                            modifier = Modifier
                                .fillMaxWidth()
                                .pullRefresh(state = state)
                        )
                        // Uses BoxScope.align to pin the indicator to the top centre over the
                        // list.
                        PullRefreshIndicator(
                            modifier = Modifier
                                .align(Alignment.TopCenter),
                            state = state,
                            refreshing = false
                        )
                    }
                    // The error view fills the content area, and its button retries through
                    // onTryAgainClick.
                    OrderDetailUiState.DISPLAY_ERROR -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows the error message with a retry button that calls
                            // onTryAgainClick.
                            CNNoResult(
                                label = stringResource(R.string.order_detail_error_message),
                                buttonLabel = stringResource(R.string.try_again),
                                buttonAction = viewModel::onTryAgainClick
                            )
                        }
                    }
                    else -> Unit
                }
            }
        )
    }

    /**
     * The header stays visible in every state. The content and dock fade in and out together as
     * isLoading changes, and while loading nothing but the header is drawn.
     */
    @Composable
    private fun CNOrderDetailScaffold(
        isLoading: Boolean,
        header: @Composable () -> Unit,
        bottomDock: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        content: @Composable BoxScope.() -> Unit,
    ) = Column(
        modifier = modifier
            .fillMaxSize()
            .background(CNTheme.colors.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Screen Header
        header()

        // Crossfade keys on the boolean only, so switching between the order detail and error
        // states does not animate; only loading does.
        Crossfade(
            targetState = isLoading
        ) { loading ->
            if (!loading) {
                // weight(1f) gives the content Box the height the dock does not use, which keeps
                // the dock at the bottom.
                Column {
                    // Screen Content
                    Box(
                        modifier = Modifier.weight(1f),
                        content = content
                    )

                    // Bottom Dock
                    bottomDock()
                }
            }
        }
    }

    /**
     * Items are untyped; CNOrderDetailListContent receives them with this fragment and returns a
     * function that is called with the list's item scope.
     */
    @Composable
    fun CNOrderDetailList(
        items: List<Any>,
        modifier: Modifier = Modifier,
    ) {
        // The fragment is passed along so the list content can reach the view model, map settings
        // and divider held here.
        CNLazyListNew(
            modifier = modifier,
            itemContent = {
                CNOrderDetailListContent(items, this@OrderDetailFragment)(this)
            }
        )
    }

    /**
     * Activity Lifecycle
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // View model observers are set up after super, and again on each new view, because they
        // are bound to viewLifecycleOwner.
        super.onViewCreated(view, savedInstanceState)

        // Configure ViewModel
        setupViewModels()
    }

    /**
     * Polling is paired with onPause, so it runs only while the screen is resumed and stops when
     * another screen or dialog covers it.
     */
    override fun onResume() {
        super.onResume()

        // Enable polling
        viewModel.enableOrderDetailPolling()
    }

    /**
     * Stops the polling that onResume started.
     */
    override fun onPause() {
        super.onPause()

        // Disable polling
        viewModel.disableOrderDetailPolling()
    }

    /**
     * Android OnBackPressed override
     */
    override fun onBackPressed() {
        // Back behaves the same as a NAVIGATE_CLOSE event, popping to the graph's start, rather
        // than removing only this screen.
        handleNavigateClose()
    }

    /**
     * Private Implementations
     */

    private fun setupViewModels() {
        // Order Detail
        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            when (event.event) {
                // Each branch below first checks that the event carries the data it needs and
                // drops the event silently when that data is null.
                OrderDetailUiEvent.NAVIGATE_CLOSE -> {
                    handleNavigateClose()
                }

                // NAVIGATE_TO_MENU and NAVIGATE_TO_MENU_W_REORDER both open the menu the same way;
                // any reorder state is left to the view model.
                OrderDetailUiEvent.NAVIGATE_TO_MENU -> {
                    event.restaurantId?.run {
                        handleNavigateToMenu(this)
                    }
                }

                OrderDetailUiEvent.NAVIGATE_TO_MENU_W_REORDER -> {
                    event.restaurantId?.run {
                        handleNavigateToMenu(this)
                    }
                }

                // Opens the offer dialog for the event's order whatever isConfirmation is, unlike
                // the momentScienceData collector below.
                OrderDetailUiEvent.NAVIGATE_TO_MOMENT_SCIENCE_ADS -> {
                    event.orderId?.let {
                        navigate(
                            R.id.momentScienceDialogFragment,
                            MomentScienceDialogFragment.getBundle(it, screenName)
                        )
                    }
                }

                // A missing help type is passed as an empty string, but a missing order id drops
                // the event.
                OrderDetailUiEvent.NAVIGATE_TO_HELP -> {
                    event.orderId?.run {
                        handleNavigateToHelp(event.helpType ?: "", this)
                    }
                }

                // A missing restaurant name becomes an empty string; the coordinates are required.
                OrderDetailUiEvent.GET_DIRECTIONS -> {
                    event.restaurantLatLng?.run {
                        handleGetDirections(
                            event.restaurantName ?: "",
                            this,
                        )
                    }
                }

                // Opens a call to the restaurant only when a phone number is present.
                OrderDetailUiEvent.CALL_RESTAURANT -> {
                    event.restaurantPhoneNumber?.run {
                        handleCallRestaurant(this)
                    }
                }

                // A subtotal item without a description still opens the explainer, with an empty
                // message.
                OrderDetailUiEvent.DISPLAY_ITEM_EXPLAINER -> {
                    event.subtotalItem?.run {
                        handleDisplayItemExplanation(
                            title = label,
                            message = description ?: ""
                        )
                    }
                }

                // Opens the delivery tracking page when a tracking URL is present.
                OrderDetailUiEvent.TRACK_DELIVERY -> {
                    event.trackingUrl?.run {
                        handleTrackDelivery(this)
                    }
                }

                // Opens the satisfaction survey when ordering data is present.
                OrderDetailUiEvent.DISPLAY_CUSTOMER_SATISFACTION_SURVEY -> {
                    event.csatOrderingData?.run {
                        handleDisplayCustomerSatisfactionSurvey(this)
                    }
                }

                // Hands control back to the view model, which may answer with another event such
                // as a reorder warning or a navigation.
                OrderDetailUiEvent.CONTINUE_WITH_REORDER -> {
                    viewModel.handleReorderFlow()
                }

                // The error value is not shown to the user; every reorder error gets the same
                // generic modal.
                OrderDetailUiEvent.DISPLAY_REORDER_ERROR -> {
                    event.reorderError?.run {
                        handleReorderError(this)
                    }
                }

                // The fulfillment name comes from a string resource, so the modal text follows the
                // app's language.
                OrderDetailUiEvent.DISPLAY_REORDER_WARNING_CURBSIDE_UNAVAILABLE -> {
                    handleReorderFulfillmentUnavailable(getStringSafe(R.string.fulfillmentOption_curbside))
                }

                // Of the fulfillment warnings, only delivery logs a screen view before the modal
                // opens.
                OrderDetailUiEvent.DISPLAY_REORDER_WARNING_DELIVERY_UNAVAILABLE -> {
                    MParticleAnalytics.openScreen("modal_reorder_delivery_unavailable")
                    handleReorderFulfillmentUnavailable(getStringSafe(R.string.fulfillmentOption_delivery))
                }

                // Opens the item-unavailable dialog.
                OrderDetailUiEvent.DISPLAY_REORDER_WARNING_ITEMS_UNAVAILABLE -> {
                    handleReorderItemsUnavailable()
                }

                // Shows the generic reorder-unavailable modal.
                OrderDetailUiEvent.DISPLAY_REORDER_UNAVAILABLE -> {
                    handleReorderUnavailable()
                }

                // Starts the sign-in flow and rebuilds the order from its GUID on each navigation
                // change until the user is back in the order detail graph.
                OrderDetailUiEvent.NAVIGATE_TO_LOGIN -> {
                    // An anonymous object is used so the listener can refer to itself as this and
                    // remove itself.
                    val listener = object : NavController.OnDestinationChangedListener {
                        override fun onDestinationChanged(
                            controller: NavController,
                            destination: NavDestination,
                            arguments: Bundle?
                        ) {
                            // Runs before the graph check, so it also runs on the change that
                            // returns to the order detail graph.
                            viewModel.setupOrderWithGuid()
                            // Matches any destination nested in the order detail graph, not only
                            // its start.
                            if (destination.hierarchy.any { it.id == R.id.order_detail_graph_start }) {
                                // Without this removal the listener would stay on the
                                // NavController and keep calling the view model after the user
                                // leaves.
                                controller.removeOnDestinationChangedListener(this)
                            }
                        }
                    }
                    // Navigation happens before the listener is added.
                    navigate(R.id.auth_graph_start)
                    // The listener is added after navigating, so it catches the arrival at the
                    // auth graph and every later destination change, re-running setupOrderWithGuid
                    // each time. NavController also calls a newly added listener at once with the
                    // current destination, so it runs once right away. It removes itself once the
                    // destination is back inside the order detail graph.
                    navController?.addOnDestinationChangedListener(listener)
                }

                // Opens the post-order tip adjustment dialog for the event's order.
                OrderDetailUiEvent.DISPLAY_POST_ORDER_ADJUSTMENT -> {
                    event.orderId?.run {
                        handlePostOrderAdjustment(this)
                    }
                }

                // The floating tracker draws over other apps: the permission is asked for first when not granted
                OrderDetailUiEvent.START_ORDER_TRACKER -> {
                    // The settings intent uses a package: URI, so the overlay permission page
                    // opens for this app directly. startOrderTracker runs only when permission is
                    // already granted; otherwise the launcher registered above resumes the flow.
                    event.orderId?.let { orderId ->
                        if (Settings.canDrawOverlays(requireContext())) startOrderTracker(orderId)
                        else orderTrackerPermissionLauncher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${requireContext().packageName}")))
                    }
                }

                else -> Unit
            }
        }

        // Moment Science data
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycleScope, so collection lasts until the view is destroyed.
            viewModel.momentScienceData.collect { data ->
                val args = MomentScienceDialogFragment.getBundle(data.orderId, screenName)

                // The offer follows the confirmation that asked for it (showAds); event 19 opens
                // the same dialog whatever isConfirmation is.
                if (isConfirmation) {
                    // When not a confirmation, each emitted value is dropped, even though its
                    // arguments were already built.
                    navigate(R.id.momentScienceDialogFragment, args)
                }
            }
        }
    }

    /**
     * Navigation Action Handlers
     */

    private fun handleNavigateClose() {
        // If there is no NavController, nothing happens and the screen stays.
        navController?.run {
            // Pop current screen
            popBackStack(graph.findStartDestination().id, false)
        }
    }

    /**
     * Opens the restaurant ordering graph on the menu of the given restaurant.
     */
    private fun handleNavigateToMenu(restaurantId: String) {
        val args = RestaurantMenuFragment.getBundle(restaurantId)

        // Navigates by graph id, so the menu opens at the start of the ordering graph.
        navigate(R.id.restaurant_ordering_graph_start, args)
    }

    /**
     * Opens the help graph with the help type and order id.
     */
    private fun handleNavigateToHelp(helpType: String, orderId: String) {
        val args = HelpFragment.getBundle(helpType, orderId)
        // helpType may be empty when the event had none.
        navigate(R.id.help_graph_start, args)
    }

    /**
     * Shows the same modal as DISPLAY_REORDER_UNAVAILABLE, whatever error is passed.
     */
    private fun handleReorderError(error: Error) {
        handleReorderUnavailable()
    }

    /**
     * The fulfillment name goes into the title after capitalized and into the body after
     * lowercasing in the default locale; the continue button names pickup as the option to switch
     * to. Continue runs the reorder flow again in the view model, and dismiss pops to the graph's
     * start like closing the screen.
     */
    private fun handleReorderFulfillmentUnavailable(fulfillment: String) {
        ModalUtils.displayInfoModal(
            requireContext(),
            getString(R.string.reorder_fulfillment_unavailable_tile, fulfillment.capitalized()),
            getString(R.string.reorder_fulfillment_unavailable_body, fulfillment.lowercase(Locale.getDefault())),
            getString(
                R.string.reorder_fulfillment_unavailable_button_continue,
                getStringSafe(R.string.fulfillmentOption_pickup),
            ),
            { viewModel.handleReorderFlow() },
            getString(R.string.reorder_fulfillment_unavailable_button_dismiss),
            {
                // Same back-stack pop as handleNavigateClose, so dismissing the modal also leaves
                // the order screen.
                navController?.run {
                    // Pop current screen
                    popBackStack(graph.findStartDestination().id, false)
                }
            }
        )
    }

    /**
     * Navigates with no arguments, so the dialog cannot learn which items were unavailable from
     * this call.
     */
    private fun handleReorderItemsUnavailable() {
        navigate(R.id.itemUnavailableDialogFragment)
    }

    /**
     * The modal has a single dismiss button and passes no action, so tapping it only closes the
     * modal.
     */
    private fun handleReorderUnavailable() {
        ModalUtils.displayInfoModal(
            context = requireContext(),
            title = getStringSafe(R.string.reorder_error_generic_title),
            message = getStringSafe(R.string.reorder_error_generic_body),
            button_1_text = getStringSafe(R.string.reorder_error_generic_button_dismiss),
        )
    }

    /**
     * Opens directions to the restaurant's coordinates.
     */
    private fun handleGetDirections(
        restaurantName: String,
        latLng: LatLng,
    ) {
        // The restaurant name is passed as the address parameter, and the coordinates carry the
        // location.
        ApplicationUtils.callGoogleMaps(
            context = requireContext(),
            lat = latLng.latitude,
            long = latLng.longitude,
            address = restaurantName
        )
    }

    /**
     * Starts a phone call intent to the restaurant.
     */
    private fun handleCallRestaurant(
        phoneNumber: String
    ) {
        // The number is passed through as received from the view model.
        ApplicationUtils.callIntent(requireContext(), phoneNumber)
    }

    /**
     * Opens the item explainer dialog with the item's label and description.
     */
    private fun handleDisplayItemExplanation(
        title: String,
        message: String,
    ) {
        // The title and message go into the dialog's argument bundle.
        val args = ItemExplainerDialogFragment.getBundle(title, message)

        navigate(R.id.itemExplainerDialogFragment, args)
    }

    /**
     * Opens the tracking page in the in-app web view dialog.
     */
    private fun handleTrackDelivery(
        trackingUrl: String
    ) {
        // DOM storage is turned on for the tracking page, which the web view needs if the page
        // keeps state in web storage.
        val args = WebViewDialogFragment.getBundle(
            WebviewSettings(
                title = getStringSafe(R.string.managed_delivery_title),
                urlPath = trackingUrl,
                enableDomStorage = true
            )
        )
        // Opens the web view dialog with the tracking settings bundle.
        navigate(R.id.webViewDialogFragment, args)
    }

    /**
     * The survey dialog receives the ordering data as its only argument.
     */
    private fun handleDisplayCustomerSatisfactionSurvey(
        csatOrderingData: CSATMParticleOrderingData,
    ) {
        // The survey data goes into the dialog's argument bundle unchanged.
        val args = CustomerSurveyDialogFragment.getBundle(csatOrderingData)

        // Opens the survey dialog.
        navigate(R.id.customerSurveyDialogFragment, args)
    }

    /**
     * The permission is checked again because the launcher callback calls this whether or not the
     * user granted it.
     */
    private fun startOrderTracker(orderId: String) {
        // When drawing over other apps is not allowed, the tracker is not started and nothing is
        // shown.
        if (Settings.canDrawOverlays(requireContext())) {
            // ContextCompat starts a foreground service on newer Android versions and a plain
            // service on older ones.
            ContextCompat.startForegroundService(requireContext(), OrderTrackerService.getIntent(requireContext(), orderId))
        }
    }

    /**
     * Opens the post-order adjustment tip dialog for the order.
     */
    private fun handlePostOrderAdjustment(orderId: String) {
        // Only the order id is passed; the dialog gets any other data it needs from that id.
        navigate(
            R.id.poaTipDialogFragment,
            PoaTipDialogFragment.getBundle(orderId)
        )
    }
}
