package com.garrero.library.ui.components.cards.order.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNOrderItemModel

// The order total card as the checkout and the order detail call it.

/** [CNCardOrderTotal] given the total and what a click on a subtotal line does. */
@Composable
fun CNCardOrderTotal(
    orderTotal: CNCardOrderTotalModel,
    onItemClick: (CNOrderItemModel) -> Unit,
) = CNCardOrderTotal(model = orderTotal, onSubtotalItemClick = onItemClick)

/** [CNCardOrderTotal] with the subtotal click named as the order detail list names it. */
@Composable
fun CNCardOrderTotal(
    model: CNCardOrderTotalModel,
    modifier: Modifier = Modifier,
    onSubtotalClicked: (CNOrderItemModel) -> Unit,
) = CNCardOrderTotal(model = model, onSubtotalItemClick = onSubtotalClicked, modifier = modifier)
