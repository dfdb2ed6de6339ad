// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

/** As in the SDK, a field that the request did not ask for is null. */
class Place internal constructor(
    val id: String?,
    val addressComponents: AddressComponents?,
    val plusCode: PlusCode?,
    val address: String?,
    val latLng: LatLng?,
    val name: String?
) {

    enum class Field { ID, ADDRESS_COMPONENTS, PLUS_CODE, ADDRESS, LAT_LNG, NAME }

    enum class Type { GEOCODE, ESTABLISHMENT, LOCALITY, NEIGHBORHOOD, PREMISE, STREET_ADDRESS }
}
