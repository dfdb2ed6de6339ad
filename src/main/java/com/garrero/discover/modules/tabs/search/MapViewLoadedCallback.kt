/*
 * Sets the shared isMapLoaded state to true, so anything reading it recomposes; later calls change
 * nothing.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.runtime.MutableState

// Marks the map as loaded
private class MapViewLoadedCallback constructor(private val isMapLoaded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isMapLoaded.value = true
    }
}
