package com.zalrofen.models

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.zalrofen.services.utils.AddressFormat

/**
 * A street address: a diner's saved or current location, a delivery address, a card's billing
 * address or a restaurant's address.
 */
open class Address() : BaseModel(), AddressFormat {

    var label: String? = null
    var streetAddress1: String = ""
    var streetAddress2: String = ""
    var city: String = ""
    var state: String = ""
    var zip: String = ""
    var country: String = ""
    var latitude: Double? = null
    var longitude: Double? = null
    var deliveryInstructions: String? = null
    var phoneNumber: String? = null
    var isLastSubmitted: Boolean? = null
    var meta: Meta? = null

    // Chosen by the app (from the device location), not by the diner. Kept on the device.
    var autoSelected: Boolean = false

    /**
     * An address from the device's geocoder, e.g. the current location.
     */
    constructor(address: android.location.Address, autoSelected: Boolean) : this() {
        streetAddress1 = listOfNotNull(address.subThoroughfare, address.thoroughfare).joinToString(" ")
        city = address.locality.orEmpty()
        state = address.adminArea.orEmpty()
        zip = address.postalCode.orEmpty()
        country = address.countryCode.orEmpty()
        if (address.hasLatitude()) latitude = address.latitude
        if (address.hasLongitude()) longitude = address.longitude
        this.autoSelected = autoSelected
    }

    /**
     * A place the diner picked from the Places search: its street, city, state, zip and country
     * from the address components (the state and country as short codes). A place with no street
     * number or route (e.g. a plus code) takes its name, or the first part of its address, as the
     * street.
     */
    constructor(place: Place) : this() {
        val components = place.addressComponents?.asList().orEmpty()
        fun component(type: String, short: Boolean = false) =
            components.firstOrNull { type in it.types }?.let { if (short) it.shortName ?: it.name else it.name }
        streetAddress1 = listOfNotNull(component("street_number"), component("route")).joinToString(" ")
        if (streetAddress1.isEmpty()) {
            streetAddress1 = place.name ?: place.address?.substringBefore(",").orEmpty()
        }
        streetAddress2 = component("subpremise").orEmpty()
        city = component("locality") ?: component("sublocality") ?: component("postal_town").orEmpty()
        state = component("administrative_area_level_1", short = true).orEmpty()
        zip = component("postal_code").orEmpty()
        country = component("country", short = true).orEmpty()
        place.latLng?.let {
            latitude = it.latitude
            longitude = it.longitude
        }
    }

    val isAutoSelected: Boolean
        get() = autoSelected

    /**
     * A saved address is one the server stored for the diner, so it has an id.
     */
    val isSavedAddress: Boolean
        get() = !id.isNullOrEmpty()

    /**
     * Enough to deliver to: a street, a city, a state and a zip code.
     */
    val isValidAddress: Boolean
        get() = streetAddress1.isNotBlank() && city.isNotBlank() && state.isNotBlank() && zip.isNotBlank()

    val latLng: LatLng?
        get() {
            val lat = latitude ?: return null
            val lng = longitude ?: return null
            return LatLng(lat, lng)
        }

    // The street line, e.g. "123 Main St Apt 4"
    val firstLine: String
        get() = getFormattedAddress(AddressFormat.FormatTypes.StreetUnit)

    // The city line, e.g. "Springfield, IL" (empty parts leave it blank)
    val secondLine: String
        get() = if (city.isBlank() && state.isBlank()) "" else getFormattedAddress(AddressFormat.FormatTypes.CityState)

    /**
     * How a saved address is listed: its label, else its street line.
     */
    val savedAddressFormat: String
        get() = label?.takeIf { it.isNotBlank() } ?: firstLine

    /**
     * A delivery address in a list: its label and street line, e.g. "Home - 123 Main St".
     */
    val deliveryAddressFormat: String
        get() = listOfNotNull(label?.takeIf { it.isNotBlank() }, firstLine.takeIf { it.isNotBlank() })
            .joinToString(" - ")

    /**
     * The whole address on two lines, as a location card shows it.
     */
    val locationAddressFormat: String
        get() = getFormattedAddress(AddressFormat.FormatTypes.FullStack)

    override val afStreet: String
        get() = streetAddress1
    override val afUnit: String
        get() = streetAddress2
    override val afCity: String
        get() = city
    override val afState: String
        get() = state
    override val afZipCode: String
        get() = zip
}
