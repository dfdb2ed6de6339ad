// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
// Places and predictions come from the platform's Geocoder (see net/PlacesClient.kt).
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.GeocoderPlacesClient
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    @Volatile
    private var apiKey: String? = null

    /** The key names the Places project; the geocoder here needs none, so it is only kept. */
    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    /** Like the SDK, a client can only be had once initialize has run. */
    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        checkNotNull(apiKey) { "Places must be initialized first." }
        return GeocoderPlacesClient(context.applicationContext)
    }
}
