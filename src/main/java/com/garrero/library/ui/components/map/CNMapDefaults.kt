package com.garrero.library.ui.components.map

import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType

/**
 * Defaults for [CNMap].
 */
object CNMapDefaults {
    /**
     * A plain road map without buildings, indoor floors or traffic, so markers stand out. Callers
     * change single values with copy(), e.g. copy(isMyLocationEnabled = true).
     */
    val mapProperties = MapProperties(
        mapType = MapType.NORMAL,
        isBuildingEnabled = false,
        isIndoorEnabled = false,
        isTrafficEnabled = false,
    )
}
