/*
 * Suspends while collecting the UI state as a flow, where distinctUntilChanged drops repeated
 * values and collectLatest cancels an unfinished handler once a newer value arrives.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class UiStateLocationPermissionEffect(
    private val uiState: Int?,
    private val fragment: SearchFragment,
) {
    suspend operator fun invoke() {
        snapshotFlow { uiState }
            .distinctUntilChanged()
            .collectLatest {
                // Ask for location permission whenever the UI state becomes 1
                if (it == 1) {
                    fragment.getLocationPermission()
                }
            }
    }
}
