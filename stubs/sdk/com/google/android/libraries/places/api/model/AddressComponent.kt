// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

/** types holds the address component types of the Places API ("street_number", "route", "locality", ...). */
class AddressComponent internal constructor(
    val name: String,
    val shortName: String?,
    val types: List<String>
)
