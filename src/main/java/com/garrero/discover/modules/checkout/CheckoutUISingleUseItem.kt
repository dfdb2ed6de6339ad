/*
 * Renders a toggle row for a boolean single-use option, followed by divider() in the same
 * lazy-list item.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.list.CNListControlSwitch
import com.garrero.library.ui.models.CNListControlModel

@Composable
fun LazyItemScope.CheckoutSingleUseItem(
    singleUseItem: CNListControlModel<Boolean>,
    onSingleUseItemClick: () -> Unit,
) {
        // The switch state comes from selected; showRuleLine is fixed to false, and every tap goes
        // to onSingleUseItemClick.
        CNListControlSwitch(
            checked = singleUseItem.selected,
            title = singleUseItem.title,
            body = singleUseItem.body,
            leftIcon = singleUseItem.leftIcon,
            showRuleLine = false,
            onClick = onSingleUseItemClick
        )
        divider()
    }
