// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

import java.util.UUID

/** Groups the requests of one search; a geocoder has no sessions, so it is only an id. */
class AutocompleteSessionToken private constructor(private val id: String) {

    override fun toString(): String = id

    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}
