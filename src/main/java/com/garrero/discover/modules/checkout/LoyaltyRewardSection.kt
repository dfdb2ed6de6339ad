package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.list.CNListMarketing
import com.garrero.library.ui.models.CNListMarketingModel

/**
 * The section keeps no checked state. Checkbox toggles and the learn-more link go to separate
 * callbacks supplied by the caller.
 */
internal class LoyaltyRewardSection(
    private val loyaltyRewardItem: CNListMarketingModel<Any?>,
    private val onLoyaltyCheckedChangeClick: (Boolean) -> Unit,
    private val onLoyaltyLearnMoreClick: () -> Unit
) {

    @Composable
    fun Content(item: LazyItemScope) {
        CNListMarketing(
            model = loyaltyRewardItem,
            onLoyaltyCheckedChangeClick = onLoyaltyCheckedChangeClick,
            onLoyaltyLearnMoreClick = onLoyaltyLearnMoreClick
        )
        divider()
    }

}
