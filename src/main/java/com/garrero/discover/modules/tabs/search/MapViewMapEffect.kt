/*
 * Watches the selected-marker state and, for each newly selected marker, opens its info window and
 * animates the camera onto its position. Collection runs inside the map effect's suspend call and
 * continues until that call is cancelled.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// Centers the camera on the selected marker and shows its info window
private class MapViewMapEffect constructor(private val selectedMarkerState: MutableState<MarkerState?>, private val scope: CoroutineScope, private val cameraPositionState: CameraPositionState) : suspend (CoroutineScope, GoogleMap) -> Unit {
    /**
     * Null values are dropped before the duplicate check, so selecting A, then clearing, then
     * selecting A again yields A, A, and the second A is ignored.
     */
    override suspend fun invoke(effectScope: CoroutineScope, map: GoogleMap) {
        // Track when a new marker is selected
        snapshotFlow { selectedMarkerState.value }
            .filterNotNull()
            .distinctUntilChanged()
            .collectLatest { markerState ->
                scope.launch {
                    // This runs on the outer scope rather than inside collectLatest, so a newer
                    // selection does not cancel an animation already in progress.
                    markerState.showInfoWindow()
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(markerState.position))
                }
            }
    }
}
