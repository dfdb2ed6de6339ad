/*
 * Holds a map marker's id, label, coordinates and selection state.
 */
package com.garrero.library.ui.models

import com.google.android.gms.maps.model.LatLng

data class CNMarkerModel(
    val id: String,
    val label: String,
    val position: LatLng,
    val isSelected: Boolean = false,
)
