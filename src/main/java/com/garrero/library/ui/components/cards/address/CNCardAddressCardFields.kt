package com.garrero.library.ui.components.cards.address

import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.theme.colors.CNColors

// The card form of the address (CNCardAddressCard) reads a location's directions label as the
// text of its directions button, and a delivery as a route from the restaurant to the drop-off.

internal val CNCardAddressModel.Location.getDirectionsText: String?
    get() = directionsLabel

internal val CNCardAddressModel.Delivery.fromAddressLabel: String
    get() = restaurantLabel

internal val CNCardAddressModel.Delivery.fromAddress: String
    get() = restaurantAddress

internal val CNCardAddressModel.Delivery.toAddressLabel: String
    get() = deliveryLabel

internal val CNCardAddressModel.Delivery.toAddress: String
    get() = deliveryAddress

/** The dot of the route's start, in the active color. */
internal val CNColors.surfaceBrandPrimary: Color
    get() = contentActive

/** The dot of the route's end, in the tertiary color. */
internal val CNColors.surfaceSecondaryBorderDisabled: Color
    get() = contentTertiary
