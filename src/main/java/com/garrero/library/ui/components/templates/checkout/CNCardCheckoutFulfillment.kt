/*
 * Shows the fulfillment section of a checkout card as a vertical stack of clickable list-link
 * rows: the fulfillment type first, an optional instructions row, then the time row. Each row has
 * its own no-argument click callback, which defaults to doing nothing. A preview renders the card
 * twice, with and without instructions.
 */
package com.garrero.library.ui.components.templates.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garrero.R
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.theme.CNTheme

/**
 * All three models share the type parameter R, so their data must have one type. Inside this
 * function R names that type parameter and hides the imported resource class. The preview is not
 * generic, so R.drawable still resolves there.
 */
@Composable
fun <R> CNCardCheckoutFulfillment(
    fulfillmentType: CNListLinkModel<R>,
    onfulfillmentTypeClick: () -> Unit = {},
    fulfillmentTime: CNListLinkModel<R>,
    onfulfillmentTimeClick: () -> Unit = {},
    fulfillmentInstructions: CNListLinkModel<R>? = null,
    onfulfillmentInstructionsClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) = Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    CNListLink(listLinkModel = fulfillmentType, onClick = onfulfillmentTypeClick)

    // Instructions row, when present, sits between the type and the time rows
    fulfillmentInstructions?.let {
        CNListLink(listLinkModel = it, onClick = onfulfillmentInstructionsClick)
    }

    // The time row is always the last row, whether or not an instructions row was drawn.
    CNListLink(listLinkModel = fulfillmentTime, onClick = onfulfillmentTimeClick)
}

@Composable
private fun CNCardCheckoutFulfillmentPreview() {
    // Each preview model passes data = 0, so R is inferred as Int.
    val fulfillmentType = CNListLinkModel(
        title = "Deliver \u00b7 100 Example Ave",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_delivery_thin_medium, iconDescription = ""),
        isEnabled = true,
        data = 0
    )
    val fulfillmentInstruction = CNListLinkModel(
        title = "Gate code is 123",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_note_thin_medium, iconDescription = ""),
        isEnabled = true,
        data = 0
    )
    val fulfillmentTime = CNListLinkModel(
        title = "ASAP",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_time_thin_medium, iconDescription = ""),
        isEnabled = true,
        data = 0
    )
    // The first item shows all three rows. The second leaves out instructions and keeps its
    // default null, so only the type and time rows appear.
    CNLazyListNew {
        item {
            CNCardCheckoutFulfillment(
                fulfillmentType = fulfillmentType,
                fulfillmentTime = fulfillmentTime,
                fulfillmentInstructions = fulfillmentInstruction
            )
            // A divider, with its thickness taken from the theme, separates the two preview
            // variants.
            Divider(thickness = CNTheme.dimensions.stroke.b)
        }
        item {
            CNCardCheckoutFulfillment(
                fulfillmentType = fulfillmentType,
                fulfillmentTime = fulfillmentTime
            )
        }
    }
}
