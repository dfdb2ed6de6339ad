package com.garrero.discover.modules.order.itemUnavailable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.garrero.discover.R
import com.garrero.library.ui.components.cards.intro.CNCardIntro
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.theme.CNTheme

object `ComposableSingletons$ItemUnavailableDialogFragmentKt` {
    // Full-width divider between the dialog sections
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        CNDivider(
            Modifier.fillMaxWidth(),
            CNTheme.colors.surfaceSecondary,
            null,
            null,
            CNTheme.dimensions.spacerHeight.XS
        )
    }

    // Intro card explaining that some items can't be reordered
    @JvmField
    var lambda_2: @Composable LazyItemScope.() -> Unit = {
        CNCardIntro(
            null,
            null,
            stringResource(R.string.reorder_unavailable_item_title),
            stringResource(R.string.reorder_unavailable_item_body),
            CNCardIntroStyle.Condensed
        )
    }

    // Sub-heading above the list of unavailable items
    @JvmField
    var lambda_3: @Composable LazyItemScope.() -> Unit = {
        CNListSubHead(
            CNListSubHeadModel(stringResource(R.string.reorder_unavailable_item_cell_unavailable)),
            null,
            CNTheme.colors.contentCaution,
            null,
            null
        )
    }

    /**
     * Returns whatever lambda_1 holds at call time. It has no receiver, so it can be used outside
     * a lazy list.
     */
    fun `getLambda_1$app_release`(): @Composable () -> Unit {
        return lambda_1
    }

    /**
     * This and lambda_3 need a LazyItemScope receiver, so they only run inside a lazy list item.
     */
    fun `getLambda_2$app_release`(): @Composable LazyItemScope.() -> Unit {
        return lambda_2
    }

    fun `getLambda_3$app_release`(): @Composable LazyItemScope.() -> Unit {
        return lambda_3
    }
}
