/*
 * A delivery zone is either a point polygon or a centered circle; sealing permits exhaustive when.
 */
package com.garrero.discover.models

import com.google.android.gms.maps.model.LatLng

sealed class CNMapDeliveryZone {
    data class Polygon(val points: List<LatLng>) : CNMapDeliveryZone()
    data class Circle(val center: LatLng, val radiusMeters: Double) : CNMapDeliveryZone()
}
