package com.garrero.library.ui.models

/**
 * The fulfillment line of an address card. Sealed, so a `when` over it must cover every kind.
 */
sealed interface CNCardFulfillmentSimpleModel {
    /**
     * A single line of plain text, e.g. "Pickup Orders Only".
     */
    data class SimpleText(
        val fulfillmentSimpleText: String
    ) : CNCardFulfillmentSimpleModel
}
