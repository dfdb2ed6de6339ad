package com.garrero.library.ui.components.map

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState

/**
 * The library's map: a Google map with [CNMapDefaults.mapProperties] unless the caller passes its
 * own. Markers and map effects go in [content].
 *
 * @param modifier The modifier applied to the map.
 * @param cameraPositionState Reads and moves the camera.
 * @param properties The map's properties, e.g. [CNMapDefaults.mapProperties].
 * @param uiSettings Which gestures and controls the map offers.
 * @param onMapClick Called with the position of a tap on the map itself, not on a marker.
 * @param onMapLoaded Called once the map has finished loading.
 * @param onMyLocationClick Called with the location when the my-location dot is tapped.
 * @param content The markers and effects drawn on the map.
 */
@Composable
fun CNMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = CNMapDefaults.mapProperties,
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: (() -> Unit)? = null,
    onMyLocationClick: ((Location) -> Unit)? = null,
    content: @Composable @GoogleMapComposable () -> Unit = {},
) {
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = properties,
        uiSettings = uiSettings,
        onMapClick = onMapClick,
        onMapLoaded = onMapLoaded,
        onMyLocationClick = onMyLocationClick,
        content = content,
    )
}
