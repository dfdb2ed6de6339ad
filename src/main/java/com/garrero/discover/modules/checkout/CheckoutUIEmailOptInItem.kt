package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.garrero.library.ui.components.list.CNListControlCheckbox
import com.garrero.library.ui.models.CNListControlModel
import com.zalrofen.models.RestaurantMarketingConsentItem

/**
 * Email consent checkbox row; every tap is passed straight to the given callbacks.
 */
class CheckoutUIEmailOptInItem(
    private val emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>,
    private val onEmailOptInBodyTextClick: (AnnotatedString.Range<String>) -> Unit,
    private val onEmailOptInClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Int.MAX_VALUE lets the body text wrap without a line limit, and null clickable ranges
        // become an empty list.
        CNListControlCheckbox(
            isSelected = emailOptIn.selected,
            titleText = emailOptIn.title,
            bodyText = emailOptIn.body,
            bodyMaxLines = Int.MAX_VALUE,
            bodyTextClickableItems = emailOptIn.bodyClickableTextModels?.toList() ?: listOf(),
            onBodyTextClick = onEmailOptInBodyTextClick,
            onClick = onEmailOptInClick,
        )
    }
}
