package com.garrero.library.ui.components.templates.checkout

import androidx.compose.foundation.lazy.LazyListScope
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNListOrderModel

/** [CNCardCheckoutOrderSummary] as the checkout calls it: the summary, row clicks and removals. */
fun LazyListScope.CNCardCheckoutOrderSummary(
    onClick: (item: CNListOrderModel, position: Int) -> Unit,
    onRemoved: (item: CNListOrderModel, position: Int) -> Unit,
    orderSummary: CNCardOrderSummaryModel,
) = CNCardCheckoutOrderSummary(model = orderSummary, onItemClick = onClick, onItemRemoved = onRemoved)
