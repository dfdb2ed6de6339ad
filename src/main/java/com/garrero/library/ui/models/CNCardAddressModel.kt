/*
 * Sealed card address payload, so a `when` over it can cover both variants exhaustively.
 */
package com.garrero.library.ui.models

sealed interface CNCardAddressModel {
    data class Delivery(
        val restaurantLabel: String,
        val restaurantAddress: String,
        val deliveryLabel: String,
        val deliveryAddress: String,
    ) : CNCardAddressModel

    /**
     * Only label and address are required; directionsLabel and phoneNumber default to null.
     */
    data class Location(
        val label: String,
        val address: String,
        val directionsLabel: String? = null,
        val phoneNumber: String? = null,
    ) : CNCardAddressModel
}
