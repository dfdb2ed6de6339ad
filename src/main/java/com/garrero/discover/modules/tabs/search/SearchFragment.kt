/*
 * Builds the search tab screen in Compose: a search header, a filter carousel, and a map area
 * whose overlays are chosen by the integer state in SearchViewModel. All screen data is read from
 * SearchViewModel, which is scoped to the search navigation graph. User actions such as typing,
 * focus changes, the header toggle, marker taps, carousel snaps and "search here" are sent back to
 * it as method calls. The reverse path starts in onViewCreated, where setupViewModelObservers
 * turns view model events into navigate calls and passes search deep links to the view model. The
 * map camera, markers and the snapping restaurant carousel stay in step through view model fields
 * such as each marker's isSelected flag and restaurantCarouselListScrollIndex.
 */
package com.garrero.discover.modules.tabs.search

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.modules.restaurantMenu.RestaurantMenuFragment
import com.garrero.discover.modules.tabs.search.result.list.RestaurantSearchListFragment
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.navigation.BaseTabListener
import com.garrero.discover.services.navigation.BottomTabNavItem
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.viewModels.DeepLinkViewModel
import com.garrero.discover.viewModels.SearchViewModel
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.card.CNRestaurantCardHorizontal
import com.garrero.library.ui.components.card.CNRestaurantCardList
import com.garrero.library.ui.components.carousel.CNCarouselContainer
import com.garrero.library.ui.components.carousel.CNTopCuisineCarouselContainer
import com.garrero.library.ui.components.chip.CNFilterChip
import com.garrero.library.ui.components.chip.CNTopCuisineChip
import com.garrero.library.ui.components.header.CNHeaderSearch
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyList
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListNewOrientation
import com.garrero.library.ui.components.list.CNLazyListOrientation
import com.garrero.library.ui.components.loader.CNLoaderCircle
import com.garrero.library.ui.components.map.CNMap
import com.garrero.library.ui.components.map.CNMapDefaults
import com.garrero.library.ui.components.map.marker.CNRestaurantMarker
import com.garrero.library.ui.components.search.CNSearchStyle
import com.garrero.library.ui.components.search.CNSearchSuggestionListRow
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.utils.LocationProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import dev.chrisbanes.snapper.SnapOffsets
import androidx.compose.foundation.lazy.grid.itemsIndexed
import com.google.maps.android.compose.CameraMoveStartedReason
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects the schedulers field into this fragment, and getLocationPermission depends on that
 * field, so it must only run once the fragment is attached.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    override var statusBarColor: Int? = 1
    override var screenName = "search"
    override var isTabParentPage: Boolean = true

    /**
     * Scoped to the activity, so a deep link posted by another screen in the same activity reaches
     * this fragment through the same instance.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels()
    /**
     * Scoped to the search flow graph, so every fragment in that graph shares this instance and it
     * outlives this fragment's view; it is internal because the chip, list and auto-complete
     * content helpers receive the fragment and read it.
     */
    internal val viewModel: SearchViewModel by hiltNavGraphViewModels(R.id.search_flow_graph_start)

    /**
     * A single marker factory is reused by RestaurantMarker to build the icon for every map
     * marker.
     */
    private val restaurantMarker = CNRestaurantMarker()

    /**
     * Used by getLocationPermission to run the permission request on the IO scheduler and deliver
     * the result on the main scheduler.
     */
    @Inject lateinit var schedulers: SchedulersProvider

    /**
     * Observers are bound to viewLifecycleOwner, so they can only be registered once the view
     * exists, which is why they are set up here after super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    /**
     * Scroll states are created at this level rather than inside the overlays, so they keep their
     * position while an overlay is hidden and can be reset together by the effects below.
     */
    @Composable
    override fun UIContent() {
        val topCuisineState = rememberLazyGridState()
        val coroutineScope = rememberCoroutineScope()
        val filterState = rememberLazyListState()
        val restaurantListState = rememberLazyListState()
        rememberCNHeaderState()
        // Stays null until the LiveData emits; null matches none of the states 0 to 3, so no
        // overlay is shown and the header gets the list icon.
        val mapSearchState = viewModel.state.observeAsState().value

        // The initial value of true covers the time before the first emission, and the elvis also
        // turns an emitted null into true.
        val isFilterVisible = viewModel.isFilterVisible.observeAsState(true).value ?: true
        val isSearchBarIconVisible = viewModel.isSearchHeaderIconVisible.observeAsState(true).value ?: true
        // In state 0 (restaurant list) or state 3 (top cuisine), the toggle shows the map icon; in
        // states 1 and 2, or while the state is null, it shows the list icon.
        val searchBarIconModel = CNIconModel(
            imageVector = ImageVector.vectorResource(
                if (mapSearchState == 0 || mapSearchState == 3) R.drawable.v_icon_map_thin_small
                else R.drawable.v_icon_list_thin_small
            ),
            iconDescription = "Search Bar Toggle"
        )

        // Ask for the location permission once the map is shown
        LaunchedEffect(mapSearchState) {
            // The effect is keyed on the state, so every change back to state 1 starts a new
            // permission request, not just the first one.
            if (mapSearchState == 1) {
                getLocationPermission()
            }
        }

        // Header and filters take their natural height, and the Box below uses weight(1f) to take
        // whatever vertical space is left.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read during composition, because a composition local cannot be read inside the
            // onSearch callback.
            val searchFocusManager = LocalFocusManager.current
            CNHeaderSearch(
                searchText = viewModel.searchPhrase.observeAsState().value ?: "",
                style = CNSearchStyle.Paper,
                placeholderText = "Search cuisine or restaurant",
                onTextChange = viewModel::onSearchUpdate,
                onCloseIconClick = viewModel::onSearchBarDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // Reports both gaining and losing focus, so the view model can react to
                        // the field being entered and being left.
                        viewModel.onSearchFocus(it.isFocused)
                    },

                toggleIconModel = if (isSearchBarIconVisible) searchBarIconModel else null,
                onToggleIconClick = viewModel::onSearchBarToggleSwitch,
                keyboardActions = KeyboardActions(
                    onSearch = { searchFocusManager.clearFocus() }
                )
            )

            // The higher zIndex makes the filter row draw above the map Box, its sibling in the
            // Column.
            FilterUI(filterState, isFilterVisible, Modifier.fillMaxWidth().zIndex(5f))

            // The map sits at the bottom of this Box and the overlays stack above it at zIndex 5.
            // Each overlay tests a different state value, so at most one of them is visible at a
            // time; state 1 shows none and leaves the map and its carousel exposed.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Map Box
                MapUI(Modifier.fillMaxSize())

                // Layers - Overlay
                RestaurantListUI(
                    state = restaurantListState,
                    visibility = mapSearchState == 0,
                    modifier = Modifier.fillMaxSize().zIndex(5f)
                )
                // Shown in state 3.
                TopCuisineUI(
                    state = topCuisineState,
                    visibility = mapSearchState == 3,
                    modifier = Modifier.fillMaxSize().zIndex(5f)
                )
                // Shown in state 2, while the search field is being used for auto-complete.
                AutoCompleteUI(mapSearchState == 2, modifier = Modifier.fillMaxSize().zIndex(5f))
            }
        }

        // Runs again whenever the flag's value differs between compositions. When it is true, the
        // filter row, restaurant list and top-cuisine grid jump to their first item, one after
        // another in one coroutine, with no animation.
        LaunchedEffect(viewModel.isRestaurantListBeingReset) {
            if (viewModel.isRestaurantListBeingReset) {
                coroutineScope.launch {
                    filterState.scrollToItem(0)
                    restaurantListState.scrollToItem(0)
                    topCuisineState.scrollToItem(0)
                }
            }
        }

        // Attach page tab listener
        LaunchedEffect(Unit) {
            // Registered once, when this content enters composition. A reselect of the Search tab
            // animates the top-cuisine grid and then the restaurant list back to their first item;
            // the filter row is left where it is.
            setTabListener(object : BaseTabListener {
                override var tabId: Int = BottomTabNavItem.Search.tabId
                override fun onTabReselected() {
                    coroutineScope.launch {
                        topCuisineState.animateScrollToItem(0)
                        restaurantListState.animateScrollToItem(0)
                    }
                }
            })
        }
    }

    /**
     * Fades the filter carousel in and out. Behind it, a canvas at least as tall as the measured
     * carousel paints a background strip across the top.
     */
    @Composable
    fun FilterUI(filterState: LazyListState, visibility: Boolean, modifier: Modifier) {
        AnimatedVisibility(visible = visibility, enter = fadeIn(), exit = fadeOut()) {
            Box(modifier = modifier) {
                val density = LocalDensity.current
                // Converted to pixels because drawRect below works in pixels, not dp.
                val backgroundHeight = with(density) { CNTheme.dimensions.spacerHeight.xl.toPx() }
                val backgroundColor = CNTheme.colors.surfacePrimary

                // Starts at 0.dp, so the canvas has no minimum height until the carousel reports
                // its height through onHeightChange; after that it matches the carousel.
                var filterHeight by remember { mutableStateOf(0.dp) }
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeightIn(min = filterHeight)
                        .align(Alignment.TopStart),
                ) {
                    // Paints only the top backgroundHeight pixels, whatever the canvas height; the
                    // rest of the canvas is left undrawn.
                    drawRect(
                        color = backgroundColor,
                        topLeft = Offset.Zero,
                        size = Size(width = size.width, height = backgroundHeight)
                    )
                }

                CNCarouselContainer(
                    title = stringResource(id = R.string.search_filter_title),
                    state = filterState,
                    iconModel = CNIconModel(
                        imageVector = ImageVector.vectorResource (
                            id = R.drawable.v_icon_filter_outline_small,
                        ),
                        iconDescription = "Filter Icon",
                        iconTint = CNTheme.colors.contentPrimary
                    ),
                    startContentPaddingValues = PaddingValues(
                        start = CNTheme.dimensions.spacerWidth.m,
                        end = CNTheme.dimensions.spacerWidth.m
                    ),
                    clearAllButtonEnabled = false,
                    onClearAllSelected = null,
                    onHeightChange = {
                        with(density) { filterHeight = it.toDp() }
                    }
                ) {
                    // The chip list is built from the fragment and then invoked with the
                    // carousel's content scope as its receiver.
                    FilterChipList(this@SearchFragment)(this)
                }
            }
        }
    }

    /**
     * Fades in, and on exit slides down by its full height over 500 ms.
     */
    @Composable
    fun TopCuisineUI(state: LazyGridState, visibility: Boolean, modifier: Modifier) {
        AnimatedVisibility(
            visible = visibility,
            enter = fadeIn(),
            exit = slideOutVertically(tween(500), targetOffsetY = { it })
        ) {
            // Tapping "view all" passes no argument; the view model decides what follows, and
            // setupViewModelObservers handles any resulting navigation event.
            CNTopCuisineCarouselContainer(
                title = stringResource(id = R.string.category_title_search_topcuisine_text),
                gridState = state,
                modifier = modifier .background(CNTheme.colors.surfaceSecondary),
                titleContentDescription = stringResource(id = R.string.category_title_main_topcuisine_contentdescription),
                viewAllText = stringResource(id = R.string.generic_view_all),
                internalHeaderLayoutPaddingValues = PaddingValues(
                    start = CNTheme.dimensions.spacerWidth.m,
                    end = CNTheme.dimensions.spacerWidth.s
                ),
                onViewAllSelected = {
                    viewModel.onCuisineChipClick()
                }
            ) {
                // Each cuisine model draws its own chip and is told its position.
                itemsIndexed(items = viewModel.topCuisineList) { index, item ->
                    item.ProvideComposable(index = index)
                }
            }
        }
    }

    /**
     * Slides up from below its own height on entry and back down on exit, each over 500 ms.
     */
    @Composable
    fun RestaurantListUI(state: LazyListState, visibility: Boolean, modifier: Modifier) {
        AnimatedVisibility(
            visible = visibility,
            enter = slideInVertically(tween(500), initialOffsetY = { it }),
            exit = slideOutVertically(tween(500), targetOffsetY = { it })
        ) {
            // Paging is delegated to the list component, which gets canPaginate as its gate and
            // viewModel::search as the load-more callback; restaurantListLoadState chooses between
            // items, the empty state and the loader.
            CNLazyListNew(
                modifier = modifier.background(CNTheme.colors.surfacePrimary),
                state = state,
                contentPadding = PaddingValues(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                ),
                orientation = CNLazyListNewOrientation.Vertical(
                    verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s)
                ),
                listState = viewModel.restaurantListLoadState,
                itemContent = { RestaurantListLazyContent(this@SearchFragment)(this) },
                emptyContent = { EmptyState() },
                itemLoadingContent = { CNLoaderCircle() },
                canPaginate = viewModel.canPaginate,
                onLoadMoreItems = viewModel::search
            )
        }
    }

    /**
     * The carousel is declared after the map in the same Box, so it draws over the map's bottom
     * edge.
     */
    @Composable
    fun MapUI(modifier: Modifier) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            MapView()
            RestaurantCarouselList()
        }
    }

    /**
     * The camera state is shared by the buttons, the markers and the map effects, so the "search
     * here" button, the current location button and the selection and bounds effects all act on
     * the same camera.
     */
    @Composable
    fun MapView() {
        val scope = rememberCoroutineScope()
        val cameraPositionState = rememberCameraPositionState()
        // Set by onMapLoaded. It gates the bounds animation below, because a bounds camera update
        // needs the map to have been laid out.
        var isMapLoaded by remember { mutableStateOf(false) }
        // Read through derivedStateOf, so the button below depends only on this computed value
        // rather than on each read inside it.
        val doShowSearchHereButton = remember {
            derivedStateOf { viewModel.showSearchHere }
        }
        // The current location button needs both the view model's showCurrentLocation flag and the
        // permission result stored in isLocationEnabled.
        val doShowCurrentLocationButton = remember {
            derivedStateOf {
                viewModel.showCurrentLocation && viewModel.isLocationEnabled
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Map Controls
            if (viewModel.isMapLoading) {
                // While the map is loading, the spinner replaces both map buttons, so neither can
                // be tapped during a load.
                CNLoaderCircle(
                    elevation = CNTheme.dimensions.elevation.small,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = CNTheme.dimensions.spacerHeight.s)
                        .zIndex(10f)
                )
            } else {
                // The camera's centre target at tap time is passed to the view model; the visible
                // bounds are not sent.
                if (doShowSearchHereButton.value) {
                    CNPillButton(
                        label = stringResource(id = R.string.search_map_searchhere),
                        size = CNPillButtonSize.Medium,
                        style = CNButtonStyle.FilledInverse,
                        elevation = CNButtonElevation.Small,
                        onClick = {
                            viewModel.onSearchHereClick(cameraPositionState.position.target)
                        },
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = CNTheme.dimensions.spacerHeight.s)
                            .zIndex(10f),
                    )
                }
                // The current location button recentres the camera on the last known location
                // without changing the zoom.
                if (doShowCurrentLocationButton.value) {
                    CNIconButton(
                        iconModel = CNIconModel(
                            vectorId = R.drawable.v_icon_map_current_fill_small,
                            iconDescription = "Current Location Icon"
                        ),
                        size = CNIconButtonSize.Medium,
                        style = CNButtonStyle.FilledInverse,
                        elevation = CNButtonElevation.Small,
                        onClick = {
                            LocationProvider.getLastKnownLocation(requireContext()) { _, location ->
                                location ?: return@getLastKnownLocation
                                // Camera animate is a suspend call, so it runs in this
                                // composable's scope; a null location returns above and leaves the
                                // camera where it is.
                                scope.launch {
                                    cameraPositionState.animate(
                                        update = CameraUpdateFactory.newLatLng(
                                            LatLng(location.latitude, location.longitude)
                                        )
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                top = CNTheme.dimensions.spacerHeight.s,
                                end = CNTheme.dimensions.spacerWidth.s
                            )
                            .zIndex(10f),
                    )
                }
            }

            // Map UI
            CNMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = CNMapDefaults.mapProperties.copy(isMyLocationEnabled = viewModel.isLocationEnabled),
                uiSettings = MapUiSettings(
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    tiltGesturesEnabled = false,
                    zoomControlsEnabled = false
                ),
                onMapClick = {
                    viewModel.onMapClick()
                },
                onMapLoaded = {
                    isMapLoaded = true
                },
                onMyLocationClick = {
                    viewModel.onMapClick()
                }
            ) {
                // The loop below assigns the state of each marker flagged isSelected, so if
                // several are flagged the last one wins. If none is flagged, the previous value is
                // kept rather than cleared. For example, with markers A (not selected) and B
                // (selected), this ends up holding B's state.
                var selectedMarkerState by remember { mutableStateOf<MarkerState?>(null) }
                viewModel.markersList.forEachIndexed { idx, marker ->
                    val markerState = rememberMarkerState(key = marker.restaurantId, position = marker.position)
                    // Marker states are remembered by restaurantId, so the same restaurant keeps
                    // the same MarkerState across list updates.
                    if (marker.isSelected) {
                        selectedMarkerState = markerState
                    }

                    // The list index becomes the marker tag and is passed back to the view model
                    // when the marker is tapped.
                    RestaurantMarker(idx, marker, markerState)
                }

                // Keyed on the MarkerState object, so it runs again only when a different marker's
                // state is chosen. When it runs, it opens that marker's info window and animates
                // the camera to centre on it.
                MapEffect(selectedMarkerState) {
                    selectedMarkerState?.let { markerState ->
                        markerState.showInfoWindow()
                        scope.launch {
                            cameraPositionState.animate(
                                update = CameraUpdateFactory.newLatLng(markerState.position)
                            )
                        }
                    }
                }

                // Runs when the camera starts and when it stops moving. At the start isMoving is
                // true, so the button is hidden during movement. When a move stops, the button
                // shows only if the move began from a user gesture and no load is running. An
                // animation started by the app, such as the bounds fit below, therefore leaves the
                // button hidden.
                MapEffect(cameraPositionState.isMoving) {
                    viewModel.showSearchHere = cameraPositionState.isMoving.not() && cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE && viewModel.isMapLoading.not()
                }

                // Waits until both the bounds and the loaded flag are set, then fits the camera to
                // the bounds with 0 px padding; a change to either key runs this again.
                MapEffect(viewModel.latLngBounds, isMapLoaded) {
                    viewModel.latLngBounds?.let { bounds ->
                        if (isMapLoaded) {
                            cameraPositionState.animate(
                                update = CameraUpdateFactory.newLatLngBounds(bounds, 0)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The carousel's visibility follows showRestaurantCarousel through a transition state, so the
     * code can tell when the enter animation has actually finished.
     */
    @OptIn(ExperimentalSnapperApi::class)
    @Composable
    fun RestaurantCarouselList() {
        val scope = rememberCoroutineScope()
        // currentState becomes true only after the enter transition completes, while targetState
        // changes at once.
        val visibleState = remember { MutableTransitionState(false) }
        LaunchedEffect(viewModel.showRestaurantCarousel) {
            visibleState.targetState = viewModel.showRestaurantCarousel
        }

        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                val listState = rememberLazyListState()
                val snapperLayoutInfo = rememberLazyListSnapperLayoutInfo(
                    lazyListState = listState,
                    snapOffsetForItem = SnapOffsets.Center
                )
                // Half of the medium horizontal spacer, in pixels, is taken off the snap distance.
                // For example, if distanceToIndexSnap returns 300 px and the spacer is 16 dp at
                // density 2, the spacer gives 8 dp, which is 16 px, so the list scrolls 284 px.
                val endPadding = with(LocalDensity.current) {
                    (CNTheme.dimensions.spacerWidth.m / 2).toPx()
                }
                // Keyed on the requested index. The scroll is skipped while the carousel is not
                // fully shown, so a change made during entry or while hidden does not move it.
                LaunchedEffect(viewModel.restaurantCarouselListScrollIndex) {
                    if (visibleState.currentState) {
                        scope.launch {
                            listState.animateScrollBy(
                                snapperLayoutInfo.distanceToIndexSnap(viewModel.restaurantCarouselListScrollIndex) - endPadding
                            )
                        }
                    }
                }
                // snapshotFlow emits only when the pair changes, so a report is sent when
                // scrolling stops on a known item. Every stop sends one, because the scrolling
                // flag flips back to false, even when the list lands on the same item as before.
                LaunchedEffect(snapperLayoutInfo) {
                    snapshotFlow { listState.isScrollInProgress to snapperLayoutInfo.currentItem }
                        .collect { (isScrolling, item) ->
                            if (!isScrolling && item != null) {
                                viewModel.onRestaurantCarouselSnap(item.index)
                            }
                        }
                }

                // Carousel
                CNLazyListNew(
                    modifier = Modifier
                        .background(CNTheme.colors.transparent)
                        .padding(bottom = CNTheme.dimensions.spacerHeight.s)
                        .align(Alignment.BottomCenter),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.m),
                    orientation = CNLazyListNewOrientation.Horizontal(
                        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
                        verticalAlignment = Alignment.CenterVertically
                    ),
                    flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
                    listState = viewModel.restaurantCarouselLoadState,
                    itemContent = { restaurantCarouselItems(this@SearchFragment) },
                    emptyContent = { EmptyState(Modifier.align(Alignment.Center)) },
                )
            }
        }
    }

    /**
     * Fills its parent with the primary surface colour and centres an icon above the empty-results
     * text.
     */
    @Composable
    internal fun EmptyState(modifier: Modifier = Modifier) {
        val iconModel = CNIconModel(
            vectorId = R.drawable.v_picto_chinese_medium,
            iconDescription = "Empty Results Icon"
        )
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(CNTheme.colors.surfacePrimary),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                imageVector = iconModel.getIcon(),
                contentDescription = iconModel.iconDescription,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(CNTheme.dimensions.boundingBox.m),
                tint = iconModel.iconTint
            )
            CNText(
                text = stringResource(id = R.string.search_empty_results),
                style = CNTheme.textStyle.body2,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = CNTheme.dimensions.spacerHeight.s),
                color = CNTheme.colors.contentPrimary,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Draws one restaurant marker whose info window shows the model's label.
     */
    @Composable
    fun RestaurantMarker(index: Int, model: CNRestaurantMarkerModel, markerState: MarkerState) {
        // The onClick lambda returns false, so the map's own marker-click behaviour still runs
        // after the view model is told which marker was picked.
        MarkerInfoWindow(
            state = markerState,
            icon = restaurantMarker.getMarker(LocalContext.current, model),
            infoWindowAnchor = Offset(0.5f, 1.7f),
            tag = index,
            zIndex = 1f,
            onClick = {
                viewModel.onMarkerSelect(index, model)
                false
            }
        ) {
            CNText(
                text = model.label,
                style = CNTheme.textStyle.body2
            )
        }
    }

    /**
     * The focus manager is read here and passed down, so the auto-complete content can clear focus
     * from the search field.
     */
    @Composable
    fun AutoCompleteUI(visibility: Boolean, modifier: Modifier) {
        val focusManager = LocalFocusManager.current
        val queryIcon = CNIconModel(
            vectorId = R.drawable.v_icon_search_thin_small,
            iconDescription = "Query Search"
        )

        // Auto Complete Search
        AnimatedVisibility(visible = visibility, enter = fadeIn(), exit = fadeOut()) {
            // Built the same way as the filter chips, by invoking the returned content with the
            // AnimatedVisibility scope as receiver.
            AutoCompleteContent(modifier, viewModel.autoCompleteQuery, focusManager, this@SearchFragment, queryIcon)(this)
        }
    }

    /**
     * Asks for coarse and fine location together, and RxPermissions emits one boolean for the
     * pair. That result is stored in isLocationEnabled, which turns on the map's location layer
     * and can show the current location button.
     */
    internal fun getLocationPermission() {
        try {
            RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe { granted ->
                    viewModel.isLocationEnabled = granted
                }
        } catch (e: IllegalStateException) {
            // An IllegalStateException thrown while building or subscribing the request is logged,
            // and isLocationEnabled keeps its previous value.
            Timber.e("CAUGHT $e")
        }
    }

    /**
     * Turns LiveData from both view models into navigation. It must run after the view exists,
     * because both observers use viewLifecycleOwner.
     */
    private fun setupViewModelObservers() {
        deepLinkViewModel.deepLink.observe(viewLifecycleOwner) { deepLink ->
            deepLink?.let {
                // Only Search deep links are taken; any other kind is left in the shared view
                // model for other screens.
                if (deepLink is DeepLink.Search) {
                    viewModel.onDeepLink(deepLink)
                    // The deep link is cleared after it is handled, because LiveData would
                    // otherwise give the same value to an observer registered again later, for
                    // example after the view is recreated.
                    deepLinkViewModel.resetDeepLink()
                }
            }
        }

        // Event 0 opens the top-cuisine dialog. Event 1 opens the restaurant ordering graph for
        // restaurantId, or does nothing if the id is null. Event 2 opens the search result list
        // with the helper's title and map, or does nothing if the helper is null. A null event or
        // any other value is ignored.
        viewModel.eventState.observe(viewLifecycleOwner) {
            when (it?.eventState) {
                0 -> {
                    navigate(R.id.topCuisineDialogFragment)
                }
                1 -> {
                    it?.restaurantId?.let {
                        navigate(R.id.restaurant_ordering_graph_start, RestaurantMenuFragment.getBundle(it))
                    }
                }
                2 -> {
                    it?.searchResultHelper?.let { data ->
                        navigate(R.id.restaurantSearchListFragment, RestaurantSearchListFragment.getBundle(data.searchTitle, data.searchMap))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds arguments holding the parent screen name under the key supplied by BaseFragment.
         */
        fun getBundle(parentName: String) = bundleOf(Pair(BaseFragment.getParentNameKey(), parentName))
    }
}
