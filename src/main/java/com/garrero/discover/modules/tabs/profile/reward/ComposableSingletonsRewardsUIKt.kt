package com.garrero.discover.modules.tabs.profile.reward

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the rewards UI
 */
object ComposableSingletonsRewardsUIKt {
    /**
     * List item showing the empty rewards state
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        emptyStateUI()
    }
}
