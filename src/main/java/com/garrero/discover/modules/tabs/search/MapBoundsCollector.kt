/*
 * Keeps the map camera framed on the view model's latest bounds. A snapshot flow watches the
 * bounds and drops null values. For each new value it moves or animates the camera to fit the
 * bounds with 100 px of padding, but only when the map reports it has loaded. Bounds that arrive
 * before loading are skipped rather than queued.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraPositionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class MapBoundsCollector(
    private val fragment: SearchFragment,
    private val cameraPositionState: CameraPositionState,
    private val isMapLoaded: MutableState<Boolean>
) {
    suspend fun collect(
        scope: CoroutineScope,
        googleMap: GoogleMap
    ) {
        // With collectLatest, newer bounds cancel the still-suspended handling of older ones,
        // including an unfinished animate call.
        snapshotFlow {
            fragment.viewModel.latLngBounds
        }.filterNotNull()
            .collectLatest { bounds ->
                if (isMapLoaded.value) {
                    // A camera still at latitude 0 jumps to the bounds instead of animating
                    if (cameraPositionState.position.target.latitude == 0.0) {
                        cameraPositionState.move(
                            update = CameraUpdateFactory.newLatLngBounds(
                                bounds, 100
                            )
                        )
                    } else {
                        cameraPositionState.animate(
                            update = CameraUpdateFactory.newLatLngBounds(
                                bounds, 100
                            ), durationMs = 1500
                        )
                    }
                }
            }
    }
}
