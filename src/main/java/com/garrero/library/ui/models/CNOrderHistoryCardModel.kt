/*
 * Represents one order-history entry as a list item that draws itself. The list supplies the
 * item's position, and ProvideComposable passes this model and that index to CNOrderHistoryCard at
 * full width with small horizontal padding. The generic data field carries a caller-chosen payload
 * of type R.
 */
package com.garrero.library.ui.models

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.cards.order.list.CNOrderHistoryCard
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.shimmer.CNShimmerType
import com.garrero.library.ui.theme.CNTheme
import java.io.Serializable

data class CNOrderHistoryCardModel<R>(
    val orderId: String,
    val showOrderId: Boolean,
    val fulfillmentType: String,
    val restaurantName: String,
    val itemsInfo: String,
    val isCurrentOrder: Boolean,
    val isOrderAhead: Boolean,
    val fulfillmentTimeText: String? = null,
    val fulfillmentTime: String? = null,
    val date: String,
    val progressValue: Float? = null,
    val onCardClick: (index:Int) -> Unit,
    val data: R
) : BoundedListItem(), Serializable {

    /**
     * The order id serves as the list key, so two models with the same orderId share one key.
     */
    override val key = orderId

    /**
     * Defaults to the light shimmer, and it is a var so callers can change it after construction.
     */
    override var shimmerType: CNShimmerType = CNShimmerType.Light


    @Composable
    override fun ProvideComposable(listIndex: Int) {
        // The card gets the whole model plus its list position, which is the Int that onCardClick
        // accepts.
        CNOrderHistoryCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s, vertical = 0.dp),
            orderHistoryCardModel = this,
            cardIndex = listIndex,
        )
    }
}
