package com.garrero.library.ui.components.cards.map

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.map.CNMapDefaults
import com.garrero.library.ui.theme.CNTheme
import com.google.android.gms.maps.GoogleMapOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MapUiSettings

/**
 * A map in a [CNCard] across the full width, for showing one place (e.g. a restaurant or an
 * address) with its marker. Lite mode options and disabled UI settings make it a static picture.
 *
 * @param cameraPositionState Where the map looks.
 * @param modifier The modifier applied to the card.
 * @param googleMapOptions The options the map view is created with, e.g. lite mode.
 * @param mapUiSettings Which gestures and controls the map offers.
 * @param onMapLoaded Called once the map has finished loading.
 * @param content The marker(s) drawn on the map.
 */
@Composable
fun CNCardMap(
    cameraPositionState: CameraPositionState,
    modifier: Modifier = Modifier,
    googleMapOptions: GoogleMapOptions = GoogleMapOptions(),
    mapUiSettings: MapUiSettings = MapUiSettings(),
    onMapLoaded: () -> Unit = {},
    content: @Composable @GoogleMapComposable () -> Unit = {},
) {
    CNCard(
        modifier = modifier
            .fillMaxWidth()
            .height(CNTheme.dimensions.cardHeight.b)
    ) {
        GoogleMap(
            cameraPositionState = cameraPositionState,
            googleMapOptionsFactory = { googleMapOptions },
            properties = CNMapDefaults.mapProperties,
            uiSettings = mapUiSettings,
            onMapLoaded = onMapLoaded,
            content = content,
        )
    }
}

/**
 * The same card for callers that pass the lite mode options, the disabled UI settings and the
 * marker under these names.
 */
@Composable
fun CNCardMap(
    mapOptionsLiteMode: GoogleMapOptions,
    mapUiSettingsAllDisabled: MapUiSettings,
    cameraPositionState: CameraPositionState,
    marker: @Composable @GoogleMapComposable () -> Unit,
) = CNCardMap(
    cameraPositionState = cameraPositionState,
    googleMapOptions = mapOptionsLiteMode,
    mapUiSettings = mapUiSettingsAllDisabled,
    content = marker,
)
