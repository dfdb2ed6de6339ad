/*
 * Renders the checkout fulfillment card as a lazy-list item, then calls divider() after it. The
 * type, time and instructions link models are each paired with their own click handler.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.templates.checkout.CNCardCheckoutFulfillment
import com.garrero.library.ui.models.CNListLinkModel
import com.zalrofen.models.OrderOptions

@Composable
fun LazyItemScope.CheckoutFulfillmentCell(
    fulfillmentType: CNListLinkModel<OrderOptions>,
    onfulfillmentTypeClick: () -> Unit,
    fulfillmentTime: CNListLinkModel<OrderOptions>,
    onfulfillmentTimeClick: () -> Unit,
    fulfillmentInstructions: CNListLinkModel<OrderOptions>?,
    onfulfillmentInstructionsClick: () -> Unit,
) {
        // All six arguments are passed through unchanged; a null fulfillmentInstructions reaches
        // the card as-is.
        CNCardCheckoutFulfillment(
            fulfillmentType = fulfillmentType,
            onfulfillmentTypeClick = onfulfillmentTypeClick,
            fulfillmentTime = fulfillmentTime,
            onfulfillmentTimeClick = onfulfillmentTimeClick,
            fulfillmentInstructions = fulfillmentInstructions,
            onfulfillmentInstructionsClick = onfulfillmentInstructionsClick,
        )
        // Called after the card in the same item scope, so it is emitted after the card.
        divider()
    }
