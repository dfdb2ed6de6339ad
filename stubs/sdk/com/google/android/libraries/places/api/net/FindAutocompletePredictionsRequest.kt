// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest private constructor(
    val query: String,
    /** ISO 3166-1 alpha-2 code the results are restricted to, or null for anywhere. */
    val country: String?,
    val sessionToken: AutocompleteSessionToken?
) {

    class Builder internal constructor() {
        private var query: String? = null
        private var country: String? = null
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String?): Builder = apply { this.query = query }
        fun setCountry(country: String?): Builder = apply { this.country = country }
        fun setSessionToken(sessionToken: AutocompleteSessionToken?): Builder = apply { this.sessionToken = sessionToken }
        fun build(): FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest(query.orEmpty(), country, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
