package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.garrero.library.ui.components.list.CNListControlCheckbox
import com.garrero.library.ui.models.CNListControlModel
import com.zalrofen.models.RestaurantMarketingConsentItem

/**
 * SMS consent checkbox row; it takes the same inputs as the email row.
 */
class CheckoutUISmsOptInItem(
    private val smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>,
    private val onSmsOptInBodyTextClick: (AnnotatedString.Range<String>) -> Unit,
    private val onSmsOptInClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // The body text has no line limit, and when there are no clickable ranges an empty list is
        // passed.
        CNListControlCheckbox(
            isSelected = smsOptIn.selected,
            titleText = smsOptIn.title,
            bodyText = smsOptIn.body,
            bodyMaxLines = Int.MAX_VALUE,
            bodyTextClickableItems = smsOptIn.bodyClickableTextModels?.toList() ?: listOf(),
            onBodyTextClick = onSmsOptInBodyTextClick,
            onClick = onSmsOptInClick,
        )
    }
}
