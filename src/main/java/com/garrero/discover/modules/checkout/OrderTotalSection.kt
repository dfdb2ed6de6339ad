package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.cards.order.list.CNCardOrderTotal
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNOrderItemModel

/**
 * A tap on a line passes that line's item to the click callback.
 */
@Composable
internal fun LazyItemScope.CheckoutTotalCell(
    orderTotal: CNCardOrderTotalModel,
    onSubtotalItemClick: (CNOrderItemModel) -> Unit
) {
        CNCardOrderTotal(
            model = orderTotal,
            onSubtotalItemClick = onSubtotalItemClick,
        )
        divider()
    }
