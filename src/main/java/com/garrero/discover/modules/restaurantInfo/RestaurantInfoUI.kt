/*
 * Builds a restaurant details sheet in Jetpack Compose: a collapsed header with a back action, a
 * Google map centered on the restaurant's marker, then an address card, an optional notice banner
 * and tabbed opening hours. RestaurantInfoUI stacks these pieces vertically. The map gets 30
 * percent and the details column 70 percent of the height shared between weighted children.
 * RestaurantHoursTabs keeps a scrollable tab row and a horizontal pager in step through one shared
 * pager state, and each page renders a HoursList of HourItem rows. Back, directions and phone
 * actions come in as lambdas, so the screen keeps only remembered camera, marker and pager state.
 * The preview functions render each piece with sample data inside CNTheme.
 */
package com.garrero.discover.modules.restaurantInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex

import com.garrero.discover.R
import com.garrero.discover.models.CNMapDeliveryZone
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.cards.address.CNCardAddress
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListNewOrientation
import com.garrero.library.ui.components.map.CNMap
import com.garrero.library.ui.components.map.CNMapDefaults
import com.garrero.library.ui.components.map.marker.CNRestaurantMarker
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modals.CNSheet
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardFulfillmentSimpleModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNNoticePriority
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.garrero.library.ui.theme.CNTheme
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

import kotlinx.coroutines.launch

/**
 * Extension on CNSheetScope, so it must be called inside a CNSheet content block; that receiver is
 * what gives the map and the details column access to weight. hoursTabs maps each tab label to its
 * ordered (day, time) rows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CNSheetScope.RestaurantInfoUI(
    restaurantName: String,
    bannerNoticeModel: CNBannerNoticeModel?,
    restaurantMarkerModel: CNRestaurantMarkerModel,
    deliveryZones: List<CNMapDeliveryZone>,
    addressCardModel: CNCardAddressModel.Location,
    hoursTabs: Map<String, List<Pair<String, String>>>,
    onBackClick: () -> Unit,
    onGetDirectionsClick: () -> Unit,
    onPhoneClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current

    // Header
    CNHeader(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(10f),
        leadingIcon = CNIconModel(
            vectorId = R.drawable.v_icon_arrow_left_thin_medium,
            iconDescription = "Back"
        ),
        onLeadingIconClick = onBackClick,
        title = stringResource(R.string.restaurant_info_title),
        headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
        showRuleLine = CNHeaderRuleLine.Never,
    )

    // Map
    RestaurantMapView(
        restaurantMarkerModel,
        deliveryZones,
        modifier = Modifier
            .fillMaxWidth()
            .weight(0.3f),
    )
    // Has no weight, so it keeps its own XS thickness and is measured before the weighted children
    // split the remaining height.
    CNDivider(
        modifier = Modifier.fillMaxWidth(),
        color = CNTheme.colors.surfaceSecondary,
        thickness = CNTheme.dimensions.spacerHeight.XS,
    )

    // Holds the address, the banner and the hours, and gets the 0.7 share of the weighted height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(0.7f),
    ) {

        // Address
        CNCardAddress.Location(
            model = addressCardModel,
            onGetDirectionsClick = onGetDirectionsClick,
            onPhoneNumberClick = onPhoneClick,
        )
        CNDivider(
            modifier = Modifier.fillMaxWidth(),
            color = CNTheme.colors.surfaceSecondary,
            thickness = CNTheme.dimensions.spacerHeight.XS,
        )

        // Notification
        if (bannerNoticeModel != null) {
            // Shown only when a notice model is supplied; with null, the hours tabs sit directly
            // under the address divider.
            CNBannerNotice(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.S,
                        vertical = CNTheme.dimensions.spacerHeight.S,
                    ),
                model = bannerNoticeModel,
            )
        }

        // Placed last in the details column, below the address card and any banner.
        RestaurantHoursTabs(hoursTabs)
    }
}

@Composable
fun RestaurantMapView(
    restaurantMarkerModel: CNRestaurantMarkerModel,
    deliveryZones: List<CNMapDeliveryZone>,
    modifier: Modifier = Modifier,
) {

    // Camera state is remembered across recompositions; it keeps its default position until the
    // MapEffect below moves it.
    val cameraPositionState = rememberCameraPositionState()
    val restaurantMarker = CNRestaurantMarker()
    val context = LocalContext.current

    CNMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = CNMapDefaults.mapProperties,
        uiSettings = MapUiSettings(
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            tiltGesturesEnabled = false,
            zoomControlsEnabled = false,
        ),

        ) {
        // Keyed on Unit, so the camera jumps once, when the map enters composition, to the
        // restaurant position at zoom level 15 rather than on every recomposition.
        MapEffect(Unit) {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLngZoom(
                    restaurantMarkerModel.position,
                    15f
                )
            )
        }

        // When getMarker returns null, no marker is drawn; otherwise the returned image becomes
        // the pin icon at the restaurant position.
        restaurantMarker.getMarker(LocalContext.current, restaurantMarkerModel)?.let { image ->
            Marker(
                state = rememberMarkerState(
                    position = restaurantMarkerModel.position
                ),
                icon = image
            )
        }
    }

}

@Composable
fun RestaurantHoursTabs(tabs: Map<String, List<Pair<String, String>>>) {
    // pageCount is a lambda, so the pager reads the map size when it needs it, giving one page per
    // tab label.
    val pagerState = rememberPagerState(pageCount = {
        tabs.size
    })
    val coroutineScope = rememberCoroutineScope()
    // Keys become tab labels in the map's iteration order, and page n shows the rows for
    // labelList[n], so tabs and pages line up only because both index this one list.
    val labelList = tabs.keys.toList()

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // selectedTabIndex and the indicator both read pagerState.currentPage, so swiping the
        // pager moves the highlighted tab without any separate selection state.
        ScrollableTabRow(
            modifier = Modifier.fillMaxWidth(),
            edgePadding = CNTheme.dimensions.spacerWidth.XS,
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = CNTheme.colors.surfacePrimary,
            contentColor = CNTheme.colors.contentPrimary,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier
                        .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                        .fillMaxWidth()
                        .padding(horizontal = CNTheme.dimensions.spacerWidth.XS),
                    height = CNTheme.dimensions.stroke.B,
                    color = CNTheme.colors.borderTertiary,
                )
            },
            divider = {},
        ) {

            labelList.forEachIndexed { index, label ->
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in the remembered
                            // composition scope; as the pager moves, currentPage changes and the
                            // tab row restyles to match.
                            pagerState.animateScrollToPage(page = index)
                        }
                    },
                    modifier = Modifier.padding(
                        horizontal = CNTheme.dimensions.spacerWidth.XS,
                        vertical = CNTheme.dimensions.spacerHeight.S,
                    ),
                ) {
                    // The selected tab uses semibold text in the primary content color, and the
                    // other tabs use regular text in the secondary color.
                    val textStyle =
                        if (index == pagerState.currentPage) CNTheme.textStyle.body2Semi else CNTheme.textStyle.body2
                    val color =
                        if (index == pagerState.currentPage) CNTheme.colors.contentPrimary else CNTheme.colors.contentSecondary
                    CNText(
                        text = label,
                        textStyle = textStyle,
                        textColor = color,
                    )
                }
            }
        }

        CNDivider(
            modifier = Modifier.fillMaxWidth(),
            color = CNTheme.colors.borderPrimary,
            thickness = CNTheme.dimensions.stroke.A,
        )
        // Each page looks up its rows through labelList; if the index has no label or the label
        // has no entry, the block returns early and that page stays blank.
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            state = pagerState,
        ) { page ->
            HoursList(

                hours = tabs[labelList.getOrNull(page)] ?: return@HorizontalPager,

                )
        }
    }
}

@Composable
fun HoursList(
    hours: List<Pair<String, String>>
) {
    CNLazyListNew(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.S,
            ),
        orientation = CNLazyListNewOrientation.Vertical(),
    ) {
        // One HourItem per (day, time) pair, built by index in list order; an empty list renders
        // no rows.
        items(count = hours.size) {
            val hour = hours[it]
            HourItem(day = hour.first, time = hour.second)
        }
    }
}

@Composable
fun HourItem(
    day: String,
    time: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = CNTheme.dimensions.spacerHeight.XS
            ),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS),
        verticalAlignment = Alignment.Top
    ) {
        CNText(
            text = day,
            textStyle = CNTheme.textStyle.sublabel1,
            textColor = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Start
        )
        // Weight 1 gives the spacer all the free width, pushing the time to the end; e.g. a 360 px
        // row with a 100 px day and a 120 px time leaves 140 px minus the two XS gaps from
        // spacedBy.
        Spacer(modifier = Modifier.weight(1f))
        // maxLines of Int.MAX_VALUE lets long hours wrap over several lines instead of being cut
        // off, and Top alignment keeps the day level with the first line.
        CNText(
            text = time,
            textStyle = CNTheme.textStyle.sublabel1,
            textColor = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.End,
            maxLines = Int.MAX_VALUE
        )
    }
}

@Preview
@Composable
fun RestaurantInfoUIPreview() {
    // The sample hours hold a single Pickup tab, so the tab row shows one tab and the pager has
    // one page.
    CNTheme {
        // CNSheet supplies the receiver that RestaurantInfoUI needs, so it can be previewed
        // outside a sheet.
        CNSheet(onCloseRequest = {}) { RestaurantInfoUI(
            restaurantName = "cn-context-mvp",
            bannerNoticeModel = CNBannerNoticeModel(
                style = CNBannerNoticeStyle.Caution,
                text = "Temporarily closed until September 18. " +
                    "Zelle payments accepted. Call (555) 323-4545 after placing a pickup order.",
            ),
            restaurantMarkerModel = CNRestaurantMarkerModel(
                position = LatLng(34.0, -118.0),
                label = "Test Location",
                restaurantId = "", isOpen = true, hasPromo = false,
            ),
            deliveryZones = emptyList(),
            addressCardModel = CNCardAddressModel.Location(
                label = "100 Sample Street",
                address = "Sampletown, CA 00000",
                phoneNumber = "555-010-0100",
            ),


            onBackClick = {},
            onGetDirectionsClick = {},
            onPhoneClick = {},
            hoursTabs = mapOf(
                "Pickup" to listOf(
                    Pair("Monday", "1:01 AM to 12:00 am"),
                    Pair("Wednesday", "10:00 am to 4:00 pm")
                )
            )

        ) }
    }
}

@Preview
@Composable
fun RestaurantMapViewPreview() {
    CNTheme {
        // Renders the map on its own with an empty delivery zone list and the marker at the sample
        // coordinates.
        RestaurantMapView(
            deliveryZones = emptyList(),
            restaurantMarkerModel = CNRestaurantMarkerModel(
                position = LatLng(34.0, -118.0),
                label = stringResource(R.string.van_nuys_title),
                restaurantId = "", isOpen = true, hasPromo = false,
            )
        )
    }
}

@Preview
@Composable
fun RestaurantHoursTabsPreview() {
    CNTheme {
        // With one key, the tab row has one tab, which is always selected, and the pager has a
        // single page.
        RestaurantHoursTabs(
            tabs = mapOf(
                "Pickup" to listOf(
                    Pair("Monday", "1:01 AM to 12:00 am"),
                    Pair("Wednesday", "10:00 am to 4:00 pm")
                )
            )
        )
    }
}

@Preview
@Composable
fun HoursListPreview() {
    CNTheme {
        // Two identical rows make the vertical padding between items easy to check.
        HoursList(
            hours = listOf(
                Pair("Wednesday", "10:00 am to 4:00 pm"),
                Pair("Wednesday", "10:00 am to 4:00 pm")
            )
        )
    }
}

@Preview
@Composable
fun HourItemPreview() {
    CNTheme {
        // Shows one row with the day at the start edge and the time at the end edge.
        HourItem(
            day = "Wednesday",
            time = "10:00 am to 4:00 pm"
        )
    }
}
