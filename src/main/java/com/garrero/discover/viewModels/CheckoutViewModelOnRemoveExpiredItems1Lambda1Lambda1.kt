package com.garrero.discover.viewModels

import com.zalrofen.models.ShoppingCartItem

internal class CheckoutViewModelOnRemoveExpiredItems1Lambda1Lambda1(
    private val expiredItems: List<ShoppingCartItem>,
) : Function1<ShoppingCartItem, Boolean> {

    /**
     * Matches by id only. With an empty expiredItems, no local item counts as expired.
     */
    override fun invoke(localCartItem: ShoppingCartItem): Boolean =
        expiredItems.any { it.id == localCartItem.id }
}
