/*
 * Moves the map camera to a reported device location and tells the view model that the
 * current-location action happened.
 */
package com.garrero.discover.modules.tabs.search

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class MapViewLocationHandler constructor(private val scope: CoroutineScope, private val fragment: SearchFragment, private val cameraPositionState: CameraPositionState) : (Boolean, Location?) -> Unit {
    override fun invoke(granted: Boolean, location: Location?) {
        // A null location does nothing, with no view-model call and no camera move.
        if (location != null) {
            // animate suspends until the camera animation ends, so the work runs in a coroutine on
            // the given scope, and the view model is notified before the move.
            scope.launch {
                fragment.viewModel.onCurrentLocationClick()
                cameraPositionState.animate(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
            }
        }
    }
}
