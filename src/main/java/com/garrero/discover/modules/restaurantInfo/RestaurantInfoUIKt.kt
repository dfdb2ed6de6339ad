/*
 * Holds composable lambdas that each render one part of the restaurant info screen with fixed
 * sample data, from the whole sheet down to a single day's hours row. None takes parameters or
 * reads shared state. Every input, including the click handlers, is a literal or an empty no-op,
 * so each lambda draws the same output every time it runs. Because each part has its own lambda,
 * it can be rendered and checked on its own.
 */
package com.garrero.discover.modules.restaurantInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.google.android.gms.maps.model.LatLng

/**
 * Renders nothing, so it can fill a composable content slot without drawing anything.
 */
internal val `lambda-1`: @Composable () -> Unit = {}

/**
 * Wraps the sheet in a top- and start-aligned Column because the CNSheetScopeInstance that
 * RestaurantInfoUI is called on is built from that Column's receiver. Delivery zones are empty and
 * all three click handlers do nothing, so taps have no effect.
 */
internal val `lambda-2`: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two hours tabs differ in length: seven pickup rows against three delivery rows, one
        // of which reads "Currently Unavailable" instead of a time range. trimIndent strips the
        // source indentation and the blank first and last lines from the banner text, leaving two
        // lines.
        CNSheetScopeInstance(this@Column).RestaurantInfoUI(
            restaurantName = "Sample Restaurant",
            bannerNoticeModel = CNBannerNoticeModel(
                text = """
                    Aug 20 at 8:00pm - Aug 21 at 8:00pm
                    Aug 23 at 8:00pm - Aug 24 at 8:00pm (Delivery only)
                """.trimIndent(),
                style = CNBannerNoticeStyle.Caution,
            ),
            restaurantMarkerModel = CNRestaurantMarkerModel(
                "Sample Restaurant",
                "Sample Restaurant",
                true,
                false,
                LatLng(37.7749, -122.4194),
                true,
            ),
            deliveryZones = emptyList(),
            addressCardModel = CNCardAddressModel.Location(
                label = "Sample Restaurant",
                address = "123 Main St, San Francisco, CA 94105",
                directionsLabel = "Get Directions",
                phoneNumber = "555-123-4567",
            ),
            hoursTabs = mapOf(
                "Pickup Hours" to listOf(
                    "Sunday" to "9:00AM - 6:00PM",
                    "Monday" to "9:00AM - 6:00PM",
                    "Tuesday" to "9:00AM - 6:00PM",
                    "Wednesday" to "9:00AM - 6:00PM",
                    "Thursday" to "9:00AM - 6:00PM",
                    "Friday" to "9:00AM - 6:00PM",
                    "Saturday" to "9:00AM - 6:00PM",
                ),
                "Delivery Hours" to listOf(
                    "Sunday" to "Currently Unavailable",
                    "Monday" to "9:00AM - 6:00PM",
                    "Tuesday" to "9:00AM - 6:00PM"
                )
            ),
            onBackClick = {},
            onGetDirectionsClick = {},
            onPhoneClick = {},
        )
    }
}

/**
 * Shows the map alone, with the same marker values as the full sheet and no delivery zones. It
 * fills the full width at a fixed 200 dp height.
 */
internal val `lambda-3`: @Composable () -> Unit = {
    RestaurantMapView(
        restaurantMarkerModel = CNRestaurantMarkerModel(
            "Sample Restaurant",
            "Sample Restaurant",
            true,
            false,
            LatLng(37.7749, -122.4194),
            true,
        ),
        deliveryZones = emptyList(),
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
    )
}

/**
 * Passes two tabs of three day rows each. mapOf keeps insertion order, so Pickup Hours comes
 * before Delivery Hours when iterated.
 */
internal val `lambda-4`: @Composable () -> Unit = {
    RestaurantHoursTabs(
        mapOf(
            "Pickup Hours" to listOf(
                "Sunday" to "9:00AM - 6:00PM",
                "Monday" to "9:00AM - 6:00PM",
                "Tuesday" to "9:00AM - 6:00PM"
            ),
            "Delivery Hours" to listOf(
                "Sunday" to "Currently Unavailable",
                "Monday" to "9:00AM - 6:00PM",
                "Tuesday" to "9:00AM - 6:00PM"
            )
        )
    )
}

/**
 * Renders a full seven-day list, starting on Sunday, with the same range for every day.
 */
internal val `lambda-5`: @Composable () -> Unit = {
    HoursList(
        hours = listOf(
            "Sunday" to "9:00AM - 6:00PM",
            "Monday" to "9:00AM - 6:00PM",
            "Tuesday" to "9:00AM - 6:00PM",
            "Wednesday" to "9:00AM - 6:00PM",
            "Thursday" to "9:00AM - 6:00PM",
            "Friday" to "9:00AM - 6:00PM",
            "Saturday" to "9:00AM - 6:00PM",
        )
    )
}

/**
 * Renders one row from a single day and time string.
 */
internal val `lambda-6`: @Composable () -> Unit = {
    HourItem(day = "Monday", time = "9:00AM - 6:00PM")
}
