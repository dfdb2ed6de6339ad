/*
 * Reacts to camera movement on the map by updating two flags on the fragment's view model. Both
 * flags are touched only for user gestures and only while the map is not loading.
 */
package com.garrero.discover.modules.tabs.search

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

private class MapViewCameraMoveHandler constructor(private val fragment: SearchFragment, private val cameraPositionState: CameraPositionState) : suspend (CoroutineScope, GoogleMap) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope, map: GoogleMap) {
        // Recomputed on every call, so the prompt is true only after a gesture-driven move has
        // stopped, and false while the camera moves or after a programmatic move.
        fragment.viewModel.showSearchHere = cameraPositionState.isMoving.not() && cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE && fragment.viewModel.isMapLoading.not()

        // reset current location icon click when user manually moves camera
        if (fragment.viewModel.showCurrentLocation.not() && cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE && fragment.viewModel.isMapLoading.not()) {
            fragment.viewModel.showCurrentLocation = true
        }
    }
}
