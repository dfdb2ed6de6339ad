/*
 * Filters Places autocomplete predictions by their place types, with a strict delivery check and a
 * broader default check.
 */
package com.garrero.discover.services.extensions

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

val AutocompletePrediction.deliveryFriendlyPredictions: Boolean
    get() =
        when {
            placeTypes.contains(Place.Type.GEOCODE) || placeTypes.contains(Place.Type.ESTABLISHMENT) -> {
                // A geocode result that is also a locality or neighborhood, such as a whole city,
                // is rejected.
                !(placeTypes.contains(Place.Type.LOCALITY) || placeTypes.contains(Place.Type.NEIGHBORHOOD))
            }
            else -> false
        }

val AutocompletePrediction.defaultPredictions: Boolean
    get() =
        placeTypes.contains(Place.Type.ESTABLISHMENT) ||
                placeTypes.contains(Place.Type.PREMISE) ||
                placeTypes.contains(Place.Type.STREET_ADDRESS) ||
                placeTypes.contains(Place.Type.GEOCODE)
