/*
 * Creates a new CameraPositionState at its default position on each call, with nothing shared
 * between calls.
 */
package com.garrero.discover.modules.tabs.search

import com.google.maps.android.compose.CameraPositionState

// Used by rememberCameraPositionState composable function
class MapViewCameraPositionStateFactory() : () -> CameraPositionState {
    override fun invoke(): CameraPositionState = CameraPositionState()
}
