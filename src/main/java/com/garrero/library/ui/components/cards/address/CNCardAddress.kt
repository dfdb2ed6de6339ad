/*
 * Draws address cards in Compose for two cases: a single location, and a trip from one address to
 * another. CNCardAddress draws flat columns on the primary surface colour with optional text
 * links. CNCardAddressCard wraps the same two cases in CNCard, using outlined buttons, dots and
 * icons instead. Both objects share the private LocationLabel, LocationAddress and IndicatorRow
 * helpers, so label and address text are styled the same everywhere. The extra Location and
 * Delivery overloads only rename parameters and forward to the main functions, and the previews at
 * the end exercise optional fields and multi-line addresses.
 */
package com.garrero.library.ui.components.cards.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garrero.library.ui.R
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.components.button.CNButton
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNButtonType
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText

/**
 * Flat variant with no card container; the padded, coloured column is the whole component, and it
 * fills the width it is given.
 */
object CNCardAddress {

    /**
     * Draws label and address, then a link row only when the model has a phone number or a
     * directions label; both click callbacks default to doing nothing.
     */
    @Composable
    fun Location(
        model: CNCardAddressModel.Location,
        modifier: Modifier = Modifier,
        onGetDirectionsClick: () -> Unit = {},
        onPhoneNumberClick: () -> Unit = {}
    ) {
        // Background comes before padding in the chain, so the padded margin is painted with the
        // surface colour too.
        Column(
            modifier = modifier
                .background(CNTheme.colors.surfacePrimary)
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m
                ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xS),
            horizontalAlignment = Alignment.Start,
        ) {
            // Groups label and address so they keep the xS gap between them, independent of the
            // link row below.
            Column(
                modifier = Modifier
                    .background(CNTheme.colors.surfacePrimary)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xS),
                horizontalAlignment = Alignment.Start
            ) {
                LocationLabel(model.label)
                LocationAddress(model.address)
            }

            // Without this guard an empty Row would still be a child of the spacedBy column and
            // add an extra xS gap under the address.
            if (model.phoneNumber != null || model.directionsLabel != null) {
                // With both links present, SpaceBetween puts the phone number at the start and
                // directions at the end; with only one, it sits at the start.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Phone link fires onPhoneNumberClick; the number is shown as given, with no
                    // formatting.
                    if (model.phoneNumber != null) {
                        CNLinkText(
                            text = model.phoneNumber,
                            textStyle = CNTheme.textStyle.sublabel1,
                            style = CNLinkTextStyle.Primary,
                            onClick = onPhoneNumberClick
                        )
                    }

                    // Directions link fires onGetDirectionsClick and uses the model's
                    // directionsLabel as its text.
                    if (model.directionsLabel != null) {
                        CNLinkText(
                            text = model.directionsLabel,
                            textStyle = CNTheme.textStyle.sublabel1,
                            style = CNLinkTextStyle.Primary,
                            onClick = onGetDirectionsClick
                        )
                    }
                }
            }
        }
    }


    /**
     * Stacks four indicator rows: pickup glyph with restaurant label, divider glyph with
     * restaurant address, delivery glyph with delivery label, and the same delivery glyph with
     * delivery address.
     */
    @Composable
    fun Delivery(
        model: CNCardAddressModel.Delivery,
        modifier: Modifier = Modifier
    ) {
        // Uses Arrangement.Top rather than spacedBy, so rows touch and the only vertical gap is
        // the padding under the restaurant address.
        Column(
            modifier = modifier
                .background(CNTheme.colors.surfacePrimary)
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // restaurant row
            IndicatorRow(
                indicator = { CNTextIcon(text = stringResource(id = R.string.pickup_icon)) }
            ) {
                LocationLabel(label = model.restaurantLabel)
            }

            // The row is measured at the minimum intrinsic height of its children, so the divider
            // glyph's box is sized against the address text beside it.
            IndicatorRow(
                modifier = Modifier.height(IntrinsicSize.Min),
                indicator = { CNTextIcon(text = stringResource(id = R.string.delivery_address_divider)) }
            ) {
                // This bottom padding is what separates the restaurant block from the delivery
                // block.
                LocationAddress(
                    address = model.restaurantAddress,
                    modifier = Modifier
                        .padding(bottom = CNTheme.dimensions.spacerHeight.m)
                )
            }

            // delivery row
            IndicatorRow(
                indicator = { CNTextIcon(text = stringResource(id = R.string.delivery_address_icon)) }
            ) {
                LocationLabel(label = model.deliveryLabel)
            }

            // Reuses the delivery icon string from the label row above for the address row.
            IndicatorRow(
                indicator = { CNTextIcon(text = stringResource(id = R.string.delivery_address_icon)) }
            ) {
                LocationAddress(address = model.deliveryAddress)
            }
        }
    }

    /**
     * [Location] as the order detail list calls it: the model, then what its directions and phone
     * links do.
     */
    @Composable
    fun Location(
        cardAddressModel: CNCardAddressModel.Location,
        onGetDirectionsClicked: () -> Unit,
        onPhoneClicked: () -> Unit,
        modifier: Modifier = Modifier,
    ) = Location(
        model = cardAddressModel,
        modifier = modifier,
        onGetDirectionsClick = onGetDirectionsClicked,
        onPhoneNumberClick = onPhoneClicked
    )

    /** [Location] given only the location, its links doing nothing. */
    @Composable
    fun Location(data: CNCardAddressModel.Location, modifier: Modifier) = Location(model = data, modifier = modifier)

    /** [Delivery] as the order detail list calls it. */
    @Composable
    fun Delivery(cardAddressModel: CNCardAddressModel.Delivery) = Delivery(model = cardAddressModel)

}

/**
 * CNCardAddress is a component for address cards.
 *
 */
public object CNCardAddressCard {

    /**
     * Card variant of the location layout: label, address, then outlined full-width buttons with a
     * leading icon and a trailing chevron.
     */
    @Composable
    public fun Location(
        address: CNCardAddressModel.Location,
        modifier: Modifier = Modifier,
        onGetDirectionsClick: () -> Unit = {},
        onPhoneNumberClick: () -> Unit = {},
    ) {
        CNCard(modifier = modifier) {
            // The same spacerWidth.s value serves as both the inner padding on every side and the
            // gap between children.
            Column(
                modifier = Modifier.padding(CNTheme.dimensions.spacerWidth.s),
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
            ) {
                LocationLabel(address.label)

                LocationAddress(address.address)

                // The phone button is nested inside this block, so it only appears when
                // getDirectionsText is non-null; a model with a phone number but no directions
                // text shows no buttons.
                address.getDirectionsText?.let { getDirectionsText ->
                    CNButton(
                        modifier = Modifier.fillMaxWidth(),
                        type = CNButtonType.IconToRight,
                        onClick = onGetDirectionsClick,
                        text = getDirectionsText,
                        leadingImageVector = CNTheme.vectors.place,
                        trailingImageVector = CNTheme.vectors.chevronRight,
                        style = CNButtonStyle.Outlined
                    )

                    address.phoneNumber?.let { phoneNumber ->
                        CNButton(
                            modifier = Modifier.fillMaxWidth(),
                            type = CNButtonType.IconToRight,
                            onClick = onPhoneNumberClick,
                            text = phoneNumber,
                            leadingImageVector = CNTheme.vectors.phone,
                            trailingImageVector = CNTheme.vectors.chevronRight,
                            style = CNButtonStyle.Outlined
                        )
                    }
                }
            }
        }
    }

    /**
     * Card variant of the trip layout: a coloured dot before each label and an icon before each
     * address.
     */
    @Composable
    public fun Delivery(
        address: CNCardAddressModel.Delivery,
        modifier: Modifier = Modifier,
    ) {
        CNCard(modifier = modifier) {
            Column(
                modifier = Modifier.padding(CNTheme.dimensions.spacerWidth.s),
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
            ) {
                // Brand-coloured dot marks the start address; the end address uses a
                // disabled-border colour.
                IndicatorRow(
                    { Dot(CNTheme.colors.surfaceBrandPrimary) },
                ) {
                    CNText(address.fromAddressLabel, textStyle = CNTheme.textStyle.title2)
                }

                IndicatorRow(
                    { Icon(CNTheme.vectors.happyFace, null) },
                ) {
                    CNText(address.fromAddress, textStyle = CNTheme.textStyle.body2)
                }

                // Inside the spacedBy(s) column this spacer sits between two s gaps, so the space
                // between the from block and the to block is three times s.
                Spacer(
                    modifier = Modifier
                        .height(CNTheme.dimensions.spacerWidth.s)
                        .width(CNTheme.dimensions.spacerWidth.m)
                )

                IndicatorRow(
                    { Dot(CNTheme.colors.surfaceSecondaryBorderDisabled) },
                ) {
                    CNText(address.toAddressLabel, textStyle = CNTheme.textStyle.title2)
                }

                IndicatorRow(
                    { Icon(CNTheme.vectors.dropoff, null) },
                ) {
                    CNText(address.toAddress, textStyle = CNTheme.textStyle.body2)
                }
            }
        }
    }
}

/**
 * Labels are clipped to one line in title2, while addresses below may wrap.
 */
@Composable
private fun LocationLabel(
    label: String,
    modifier: Modifier = Modifier
) {
    CNText(
        label,
        textStyle = CNTheme.textStyle.title2,
        modifier = modifier,
        color = CNTheme.colors.contentPrimary,
        maxLines = 1
    )
}

/**
 * There is no maxLines, so newline characters in the address produce extra lines, as the previews
 * show.
 */
@Composable
private fun LocationAddress(
    address: String,
    modifier: Modifier = Modifier
) {
    CNText(address, textStyle = CNTheme.textStyle.body2, modifier = modifier, color = CNTheme.colors.contentPrimary)
}

/**
 * The indicator sits in a fixed spacerWidth.s box, so content in consecutive rows lines up
 * whatever the indicator's own width. The content follows after an xs gap, and both are centred
 * vertically.
 */
@Composable
private fun IndicatorRow(
    indicator: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.width(CNTheme.dimensions.spacerWidth.s),
            contentAlignment = Alignment.Center
        ) {
            indicator()
        }

        content()
    }
}

/**
 * A Canvas with no size modifier measures zero, and drawCircle centres on the canvas centre, so
 * the circle is drawn around that point and the enclosing Box centres it.
 */
@Composable
internal fun Dot(
    color: Color,
    modifier: Modifier = Modifier,
    radius: Dp = CNTheme.dimensions.radius.xxs,
) {
    Canvas(modifier = modifier) {
        // The radius is converted from Dp to pixels inside the draw scope, so it follows the
        // screen density.
        drawCircle(color, radius.toPx())
    }
}

/**
 * Covers the three link states: neither link, so the link row is omitted; both links, spread
 * apart; and directions only, which sits at the start.
 */
@Preview
@Composable
private fun CNCardAddressPickupPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)) {
        CNCardAddress.Location(
            CNCardAddressModel.Location(
                label = "Restaurant Location",
                address = "123 Main St, Springfield, CA\nSuite 200",
            )
        )

        CNCardAddress.Location(
            CNCardAddressModel.Location(
                label = "Pickup Location",
                address = "123 Main St, Springfield, CA\nSuite 200",
                directionsLabel = "Get Directions",
                phoneNumber = "(555)555-5555",
            )
        )

        CNCardAddress.Location(
            CNCardAddressModel.Location(
                label = "Pickup Location",
                address = "123 Main St, Springfield, CA\nSuite 200",
                directionsLabel = "Get Directions",
            )
        )
    }
}

/**
 * Shows one-line, two-line and three-line addresses to check how the indicator rows handle text
 * that wraps.
 */
@Preview
@Composable
private fun CNCardAddressDeliveryPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)) {
        CNCardAddress.Delivery(
            CNCardAddressModel.Delivery(
                restaurantLabel = "Restaurant Location",
                restaurantAddress = "123 Main St, Springfield, CA",
                deliveryLabel = "Delivery Location",
                deliveryAddress = "456 Oak Ave, Fairview, CA",
            )
        )

        CNCardAddress.Delivery(
            CNCardAddressModel.Delivery(
                restaurantLabel = "Restaurant Location",
                restaurantAddress = "123 Main St, Springfield, CA\nSuite 200",
                deliveryLabel = "Delivery Location",
                deliveryAddress = "456 Oak Ave, Fairview, CA\nSuite 200",
            )
        )

        CNCardAddress.Delivery(
            CNCardAddressModel.Delivery(
                restaurantLabel = "Restaurant Location",
                restaurantAddress = "Foo\n123 Main St, Springfield, CA\nSuite 200",
                deliveryLabel = "Delivery Location",
                deliveryAddress = "Bar\n456 Oak Ave, Fairview, CA\nSuite 200",
            )
        )
    }
}
