/*
 * A Robolectric shadow for the platform Geocoder that answers every lookup from the fixed PLACES
 * list, so no real geocoding happens. Reverse lookups rank the places by straight-line distance in
 * raw degrees, and name lookups match text within each place's first address line. The listener
 * overloads run the matching synchronous lookup and pass a mutable copy of its result to onGeocode
 * on the calling thread. isPresent returns true, so code that checks for a geocoder before using
 * it goes ahead.
 */
package com.garrero.host

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import kotlin.math.hypot

/**
 * The device's geocoder: a few places of this machine's map (near the API server replacement's restaurants, and
 * one far away), found by a part of their text or as the nearest to a point. Host work, as a phone's geocoder is.
 */
@Implements(Geocoder::class)
class DeviceGeocoder {

    /**
     * Ranks all places by flat distance in degrees, not great-circle distance, then keeps the
     * first maxResults. For example, (40.7330, -73.9870) puts 200 E 14th St first at distance 0.
     * sortedBy is stable, so equal distances keep the PLACES order.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        PLACES.sortedBy { hypot(it.latitude - latitude, it.longitude - longitude) }.take(maxResults)

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults).toMutableList())

    /**
     * The query is trimmed and matched case-insensitively against the whole first address line.
     * "new york" matches the three NYC places, "State St" matches only Albany, and a blank query
     * matches all four because contains("") is true.
     */
    @Implementation
    protected fun getFromLocationName(name: String, maxResults: Int): List<Address> =
        PLACES.filter { it.getAddressLine(0).contains(name.trim(), ignoreCase = true) }.take(maxResults)

    @Implementation
    protected fun getFromLocationName(name: String, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocationName(name, maxResults).toMutableList())

    companion object {
        // Geocoder.isPresent is static, so its shadow must be a JVM static method.
        @JvmStatic
        @Implementation
        fun isPresent() = true

        private fun place(number: String, street: String, city: String, state: String, zip: String, lat: Double, lng: Double) =
            Address(Locale.US).apply {
                setAddressLine(0, "$number $street, $city, $state $zip, USA")
                featureName = number; subThoroughfare = number; thoroughfare = street; locality = city
                adminArea = state; postalCode = zip; countryCode = "US"; countryName = "USA"
                latitude = lat; longitude = lng
            }

        val PLACES = listOf(
            place("100", "2nd Ave", "New York", "NY", "10003", 40.7306, -73.9866),
            place("200", "E 14th St", "New York", "NY", "10003", 40.7330, -73.9870),
            place("20", "E 23rd St", "New York", "NY", "10010", 40.7411, -73.9897),
            place("1", "State St", "Albany", "NY", "12207", 42.6490, -73.7520)
        )
    }
}
