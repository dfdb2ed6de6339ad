package com.zalrofen.services.extensions

import com.zalrofen.models.Address
import android.location.Location

/**
 * The address's coordinates as a Location (for distances); 0, 0 when it has none.
 */
val Address.location: Location
    get() = Location("address").apply {
        latitude = this@location.latitude ?: 0.0
        longitude = this@location.longitude ?: 0.0
    }
