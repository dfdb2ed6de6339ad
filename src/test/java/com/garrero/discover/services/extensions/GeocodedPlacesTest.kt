/*
 * Tests the Places client that createClient returns here against a Robolectric ShadowGeocoder
 * loaded with three addresses. Autocomplete keeps the two US addresses and marks only the street
 * address as delivery friendly. fetchPlace on that prediction rebuilds a Place from the geocoded
 * address, filling only the requested fields, with address components and a plus code.
 */
package com.garrero.discover.services.extensions

import android.app.Application
import android.location.Address
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.GeocoderPlacesClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowGeocoder
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodedPlacesTest {

    /**
     * Builds an Address with its first display line and country code and lets the caller set the
     * rest; anything not set keeps the Address default.
     */
    private fun address(line: String, country: String, init: Address.() -> Unit) = Address(Locale.US).apply {
        setAddressLine(0, line)
        countryCode = country
        init()
    }

    /**
     * Idles the main looper so work the client posted there runs before result is read, since
     * reading result on an unfinished Task throws.
     */
    private fun <T> Task<T>.answer(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun geocodedPredictionsAreFilteredAndOneIsFetchedAsAPlace() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Places.initialize(context, "key")
        val client = Places.createClient(context)
        val street = address("1600 Amphitheatre Pkwy, Mountain View, CA 94043, USA", "US") {
            featureName = "1600"; subThoroughfare = "1600"; thoroughfare = "Amphitheatre Pkwy"
            locality = "Mountain View"; adminArea = "CA"; postalCode = "94043"; countryName = "USA"
            latitude = 37.422; longitude = -122.084
        }
        // The city-level address has no street fields, which sets it apart from the street address
        // when predictions are flagged below.
        val city = address("Mountain View, CA, USA", "US") { featureName = "Mountain View"; locality = "Mountain View" }
        // Same locality but a non-US country code, so the country restriction below removes it.
        val abroad = address("Mountain View, AB, Canada", "CA") { locality = "Mountain View" }
        // The cast reaches the client's own geocoder so its shadow can be loaded with the three
        // addresses.
        Shadow.extract<ShadowGeocoder>((client as GeocoderPlacesClient).geocoder)
            .setFromLocation(listOf(street, city, abroad))

        // setCountry("US") restricts predictions to US addresses; the query names the shared
        // locality.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry("US")
            .setSessionToken(AutocompleteSessionToken.newInstance())
            .setQuery("Mountain View")
            .build()
        val predictions = client.findAutocompletePredictions(request).answer().autocompletePredictions

        // The Canadian address is gone and the other two keep their order, each shown by its first
        // address line.
        assertEquals(listOf(street.getAddressLine(0), city.getAddressLine(0)), predictions.map { it.getFullText(null).toString() })
        // Only the street address is flagged delivery friendly; the city-only one is not.
        assertEquals(listOf(true, false), predictions.map { it.deliveryFriendlyPredictions })

        // ADDRESS is left out of the requested fields, which the null check below relies on.
        val fields = listOf(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS, Place.Field.PLUS_CODE, Place.Field.LAT_LNG, Place.Field.NAME)
        val place = client.fetchPlace(FetchPlaceRequest.builder(predictions[0].placeId, fields).build()).answer().place

        // fetchPlace finds the address again by the prediction's id, and the Place reports that
        // same id.
        assertEquals(predictions[0].placeId, place.id)
        // The name is built from the house number and the street, not from the full address line.
        assertEquals("1600 Amphitheatre Pkwy", place.name)
        assertEquals(LatLng(37.422, -122.084), place.latLng)
        assertNull(place.address) // not asked for
        // Components come in this order: street number, route, locality, admin area, country,
        // postal code. The country carries the countryName value here.
        assertEquals(
            listOf("1600", "Amphitheatre Pkwy", "Mountain View", "CA", "USA", "94043"),
            place.addressComponents!!.asList().map { it.name }
        )
        // The country component's short name comes from the address's countryCode.
        assertEquals("US", place.addressComponents!!.asList().single { "country" in it.types }.shortName)
        // Both plus codes are derived from the coordinates and are checked by prefix only.
        assertTrue(place.plusCode!!.globalCode!!.startsWith("849VCWC8+"))
        assertTrue(place.plusCode!!.compoundCode!!.startsWith("CWC8+"))
    }
}
