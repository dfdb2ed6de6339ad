package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.cards.order.list.CNCardOrderTotal
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNOrderItemModel

/**
 * The click callback takes a nullable item, so handlers must cope with a tap that carries no order
 * item.
 */
internal class OrderTotalSection(
    private val orderTotal: CNCardOrderTotalModel,
    private val onSubtotalItemClick: (CNOrderItemModel?) -> Unit
) {

    @Composable
    fun Content(item: LazyItemScope) {
        CNCardOrderTotal(
            orderTotal = orderTotal,
            onItemClick = onSubtotalItemClick,
        )
        divider()
    }
}
