// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
//
// There is no Places service here: predictions and places come from the platform's Geocoder (under
// Robolectric, what ShadowGeocoder was given). A prediction's place id is the geocoded address's full
// text, which fetchPlace geocodes again.
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlusCode
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Both methods geocode their text and map the addresses that come back, so fetchPlace takes any
 * address text as an id, where the Places SDK accepts only its own place ids.
 */
interface PlacesClient {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse>
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse>
}

internal class GeocoderPlacesClient(context: Context) : PlacesClient {

    internal val geocoder = Geocoder(context)

    override fun findAutocompletePredictions(
        request: FindAutocompletePredictionsRequest
    ): Task<FindAutocompletePredictionsResponse> =
        geocode(request.query).onSuccessTask { addresses ->
            val predictions = addresses
                .filter { request.country == null || it.countryCode == null || it.countryCode.equals(request.country, true) }
                .map { AutocompletePrediction(fullText(it), placeTypes(it), fullText(it), request.query) }
            forResult(FindAutocompletePredictionsResponse(predictions))
        }

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> =
        geocode(request.placeId).onSuccessTask { addresses ->
            val address = addresses.firstOrNull { fullText(it) == request.placeId } ?: addresses.firstOrNull()
                ?: return@onSuccessTask forException(
                    ApiException(Status(CommonStatusCodes.ERROR, "No place for id ${request.placeId}"))
                )
            forResult(FetchPlaceResponse(place(request.placeId, address, request.placeFields)))
        }

    /** Places requests answer asynchronously; so does this, on the geocoder's own thread or one of ours. */
    private fun geocode(text: String): Task<List<Address>> {
        val source = TaskCompletionSource<List<Address>>()
        when {
            text.isEmpty() -> source.setResult(emptyList())
            !Geocoder.isPresent() -> source.setException(IOException("No geocoder on this device"))
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                geocoder.getFromLocationName(text, MAX_RESULTS, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        source.trySetResult(addresses.toList())
                    }

                    override fun onError(errorMessage: String?) {
                        source.trySetException(IOException(errorMessage))
                    }
                })
            else -> executor.execute {
                try {
                    @Suppress("DEPRECATION")
                    source.setResult(geocoder.getFromLocationName(text, MAX_RESULTS).orEmpty())
                } catch (e: IOException) {
                    source.setException(e)
                }
            }
        }
        return source.task
    }

    private fun <T> forResult(value: T): Task<T> = TaskCompletionSource<T>().apply { setResult(value) }.task

    private fun <T> forException(e: Exception): Task<T> = TaskCompletionSource<T>().apply { setException(e) }.task

    private companion object {
        const val MAX_RESULTS = 5
        val executor = Executors.newSingleThreadExecutor()

        fun fullText(address: Address): String =
            (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) }.joinToString(", ")
                .ifEmpty {
                    listOfNotNull(
                        streetLine(address) ?: address.featureName,
                        address.subLocality,
                        address.locality,
                        listOfNotNull(address.adminArea, address.postalCode).joinToString(" ").ifEmpty { null },
                        address.countryName
                    ).joinToString(", ")
                }

        fun streetLine(address: Address): String? =
            address.thoroughfare?.let { listOfNotNull(address.subThoroughfare, it).joinToString(" ") }

        /** A feature name that is none of the address's parts names a place of its own (a business, a landmark). */
        fun establishment(address: Address): String? = address.featureName?.takeIf { name ->
            name !in listOfNotNull(
                address.subThoroughfare, address.thoroughfare, address.premises, address.subLocality,
                address.locality, address.subAdminArea, address.adminArea, address.postalCode, address.countryName
            ) && name.none { it.isDigit() }
        }

        fun placeTypes(address: Address): List<Place.Type> = when {
            establishment(address) != null -> listOf(Place.Type.ESTABLISHMENT)
            address.premises != null -> listOf(Place.Type.PREMISE, Place.Type.GEOCODE)
            address.thoroughfare != null && address.subThoroughfare != null ->
                listOf(Place.Type.STREET_ADDRESS, Place.Type.GEOCODE)
            address.thoroughfare != null -> listOf(Place.Type.GEOCODE)
            address.subLocality != null -> listOf(Place.Type.NEIGHBORHOOD, Place.Type.GEOCODE)
            address.locality != null -> listOf(Place.Type.LOCALITY, Place.Type.GEOCODE)
            else -> listOf(Place.Type.GEOCODE)
        }

        fun place(id: String, address: Address, fields: List<Place.Field>): Place {
            val latLng = if (address.hasLatitude() && address.hasLongitude()) {
                LatLng(address.latitude, address.longitude)
            } else null
            return Place(
                id = id.takeIf { Place.Field.ID in fields },
                addressComponents = addressComponents(address).takeIf { Place.Field.ADDRESS_COMPONENTS in fields },
                plusCode = latLng?.let { plusCode(it, address) }.takeIf { Place.Field.PLUS_CODE in fields },
                address = fullText(address).takeIf { Place.Field.ADDRESS in fields },
                latLng = latLng.takeIf { Place.Field.LAT_LNG in fields },
                name = (establishment(address) ?: address.premises ?: streetLine(address) ?: address.subLocality
                    ?: address.locality ?: fullText(address)).takeIf { Place.Field.NAME in fields }
            )
        }

        fun addressComponents(address: Address): AddressComponents {
            // Each short name repeats the full name, and only the country gets its code as a short
            // name, where the SDK gives abbreviations such as a state's two-letter code.
            fun component(name: String?, vararg types: String) = name?.let { AddressComponent(it, it, types.toList()) }
            return AddressComponents(
                listOfNotNull(
                    component(address.premises, "premise"),
                    component(address.subThoroughfare, "street_number"),
                    component(address.thoroughfare, "route"),
                    component(address.subLocality, "sublocality", "political"),
                    component(address.locality, "locality", "political"),
                    component(address.subAdminArea, "administrative_area_level_2", "political"),
                    component(address.adminArea, "administrative_area_level_1", "political"),
                    (address.countryName ?: address.countryCode)?.let {
                        AddressComponent(it, address.countryCode ?: it, listOf("country", "political"))
                    },
                    component(address.postalCode, "postal_code")
                )
            )
        }

        /** The 10-digit Open Location Code (1/8000 degree cells) of the point. */
        fun plusCode(latLng: LatLng, address: Address): PlusCode {
            val digits = "23456789CFGHJMPQRVWX"
            val lat = ((latLng.latitude.coerceIn(-90.0, 90.0) + 90) * 8000).toLong().coerceAtMost(180L * 8000 - 1)
            val lng = Math.floorMod(((latLng.longitude + 180) * 8000).toLong(), 360L * 8000)
            val code = StringBuilder()
            var place = 20L * 20 * 20 * 20
            for (pair in 0 until 5) {
                code.append(digits[((lat / place) % 20).toInt()]).append(digits[((lng / place) % 20).toInt()])
                if (pair == 3) code.append('+')
                place /= 20
            }
            val global = code.toString()
            val area = listOfNotNull(address.locality ?: address.subAdminArea, address.adminArea, address.countryName)
            return PlusCode(
                compoundCode = if (area.isEmpty()) null else global.substring(4) + " " + area.joinToString(", "),
                globalCode = global
            )
        }
    }
}
