package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.list.CNListControlSwitch
import com.garrero.library.ui.models.CNListControlModel

class CheckoutUISingleUseItem(
    private val singleUseItem: CNListControlModel<Boolean>,
    private val onSingleUseItemClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // The switch's own divider is turned off, so the call below is the only divider this item
        // requests.
        CNListControlSwitch(
            isSelected = singleUseItem.selected,
            titleText = singleUseItem.title,
            bodyText = singleUseItem.body,
            leftIcon = singleUseItem.leftIcon,
            showDivider = false,
            onClick = onSingleUseItemClick
        )
        // Called after the switch row, so it sits below it.
        divider()
    }
}
