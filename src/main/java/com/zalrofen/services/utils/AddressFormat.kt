package com.zalrofen.services.utils

/**
 * This interface will get implemented by address classes
 * This interface will provide default string formatting
 */
interface AddressFormat {

    val afStreet: String
    val afUnit: String
    val afCity: String
    val afState: String
    val afZipCode: String


    enum class FormatTypes {
        Street, // street 123 Main
        StreetUnit, // street + unity 123 Main AA11
        StreetCity,// street + unit + city
        CityState,// city + state
        Full,// street + unit + city + state + zip
        FullStack // street + unit
                  // city state zip
    }

    /**
     * DO NOT DELETE, this is something the addressImpl can override
     */
    fun getFormattedAddress(formatTypes: FormatTypes): String {
        // trim() only strips the ends; empty inner fields keep their separators, e.g. Full with an
        // empty unit gives "123 Main , City, ST 12345".
        return when (formatTypes) {
            FormatTypes.Street -> "$afStreet"
            FormatTypes.StreetUnit -> "$afStreet $afUnit"
            FormatTypes.StreetCity -> "$afStreet $afUnit, $afCity"
            FormatTypes.CityState -> "$afCity, $afState"
            FormatTypes.Full -> "$afStreet $afUnit, $afCity, $afState $afZipCode"
            FormatTypes.FullStack -> "$afStreet $afUnit\n$afCity, $afState $afZipCode"
        }.trim()
    }
}
