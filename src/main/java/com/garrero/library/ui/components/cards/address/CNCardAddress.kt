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

object CNCardAddress {

    @Composable
    fun Location(
        model: CNCardAddressModel.Location,
        modifier: Modifier = Modifier,
        onGetDirectionsClick: () -> Unit = {},
        onPhoneNumberClick: () -> Unit = {}
    ) {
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
            Column(
                modifier = modifier
                    .background(CNTheme.colors.surfacePrimary)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xS),
                horizontalAlignment = Alignment.Start
            ) {
                LocationLabel(model.label)
                LocationAddress(model.address)
            }

            // The row is only emitted when at least one link exists, so a card with no links gets
            // no extra spacedBy gap below the address.
            if (model.phoneNumber != null || model.directionsLabel != null) {
                // SpaceBetween puts the phone link at the start and directions at the end; when
                // only one link is present it sits at the start.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null phone number hides the link, and onPhoneNumberClick is then never
                    // reachable.
                    if (model.phoneNumber != null) {
                        CNLinkText(
                            text = model.phoneNumber,
                            style = CNTheme.textStyle.sublabel1,
                            linkTextStyle = CNLinkTextStyle.Primary,
                            onClick = onPhoneNumberClick
                        )
                    }

                    if (model.directionsLabel != null) {
                        CNLinkText(
                            text = model.directionsLabel,
                            style = CNTheme.textStyle.sublabel1,
                            linkTextStyle = CNLinkTextStyle.Primary,
                            onClick = onGetDirectionsClick
                        )
                    }
                }
            }
        }
    }


    /**
     * Rows are ordered restaurant label, restaurant address, delivery label, delivery address;
     * every field is always shown.
     */
    @Composable
    fun Delivery(
        model: CNCardAddressModel.Delivery,
        modifier: Modifier = Modifier
    ) {
        // Arrangement.Top adds no spacing between rows; the only gap between the restaurant and
        // delivery blocks is the bottom padding on the restaurant address.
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

            // IntrinsicSize.Min bounds this row to its content's minimum intrinsic height, so the
            // divider indicator is measured against the address text rather than left unbounded.
            IndicatorRow(
                modifier = Modifier.height(IntrinsicSize.Min),
                indicator = { CNTextIcon(text = stringResource(id = R.string.delivery_address_divider)) }
            ) {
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

            IndicatorRow(
                indicator = { CNTextIcon(text = stringResource(id = R.string.delivery_address_icon)) }
            ) {
                LocationAddress(address = model.deliveryAddress)
            }
        }
    }

}
