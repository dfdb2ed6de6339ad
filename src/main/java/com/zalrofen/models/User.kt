package com.zalrofen.models

import java.io.Serializable
import java.util.Locale

/**
 * A diner: the profile, how they pay and where they get food, and (on an order) how it is
 * handed over. authenticationStatus and otpSentTo come with a login that still needs a code.
 */
data class User(
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var phone: Phone = Phone(),
    var billing: Billing = Billing(),
    var delivery: Delivery? = null,
    var curbside: Curbside? = null,
    var dineIn: DineIn? = null,
    var optout: Boolean = false,
    var rewardsOptedIn: Boolean? = null,
    var activeMarketplaceId: String? = null,
    var authenticationStatus: Authentication.Status? = null,
    var otpSentTo: String? = null,
    var lifetimeRestaurantSavings: RestaurantSavings? = null,
    var userRestaurantMarketingConsent: UserRestaurantMarketingConsent? = null
) : BaseModel() {

    // Opted out of marketing email
    @get:JvmName("getIsOptout")
    @set:JvmName("setIsOptout")
    var isOptout: Boolean
        get() = optout
        set(value) {
            optout = value
        }

    /**
     * The delivery addresses the diner saved.
     */
    val allSavedAddresses: List<Address>?
        get() = delivery?.addresses

    data class Curbside(
        var vehicle: Vehicle? = null
    ) : Serializable

    /**
     * The car a curbside order is brought to. color and vehicleType are codes such as "RED" and
     * "SUV"; the texts are how they read.
     */
    data class Vehicle(
        var color: String = "",
        var vehicleType: String = ""
    ) : Serializable {
        val colorText: String
            get() = readable(color)
        val vehicleText: String
            get() = readable(vehicleType)

        private fun readable(code: String) =
            code.replace('_', ' ').lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
    }

    data class DineIn(
        var tableName: String? = null
    ) : Serializable
}
