// Stands in for the Places SDK for Android API this app calls (com.google.android.libraries.places:places
// up to 3.x); the only Places served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

/** types holds the address component types of the Places API ("street_number", "route", "locality", ...). */
class AddressComponent internal constructor(
    val name: String,
    val shortName: String?,
    val types: List<String>
)
