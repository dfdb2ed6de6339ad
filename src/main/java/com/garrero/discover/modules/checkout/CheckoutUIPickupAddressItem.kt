/*
 * Renders the pickup location card from its model, then calls divider() within the same lazy-list
 * item.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.cards.address.CNCardAddress
import com.garrero.library.ui.models.CNCardAddressModel

@Composable
fun LazyItemScope.CheckoutPickupAddressItem(
    pickupAddress: CNCardAddressModel.Location,
) {
        CNCardAddress.Location(
            model = pickupAddress,
        )
        // Emitted after the card, as in the other checkout items.
        divider()
    }
