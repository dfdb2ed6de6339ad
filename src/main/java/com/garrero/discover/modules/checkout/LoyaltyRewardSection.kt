/*
 * Adds the loyalty reward row to a lazy list. CNListMarketing draws the model and forwards its
 * checkbox change and action tap to the two callbacks, and divider() follows the row.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.list.CNListMarketing
import com.garrero.library.ui.models.CNListMarketingModel

@Composable
internal fun LazyItemScope.CheckoutLoyaltyRewardCell(
    loyaltyRewardItem: CNListMarketingModel<Any>,
    onLoyaltyCheckedChangeClick: (Boolean) -> Unit,
    onLoyaltyLearnMoreClick: () -> Unit
) {
        CNListMarketing(
            model = loyaltyRewardItem,
            onCheckedChange = onLoyaltyCheckedChangeClick,
            onActionClick = onLoyaltyLearnMoreClick
        )
        divider()
    }
