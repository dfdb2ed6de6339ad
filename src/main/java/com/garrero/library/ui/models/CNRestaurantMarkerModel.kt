/*
 * Holds the data for one restaurant's map marker: id, label, open and promo flags, coordinates and
 * whether it is selected.
 */
package com.garrero.library.ui.models

import com.google.android.gms.maps.model.LatLng

data class CNRestaurantMarkerModel(
    val restaurantId: String,
    val label: String,
    val isOpen: Boolean,
    val hasPromo: Boolean,
    val position: LatLng,
    val isSelected: Boolean = false
)
