/*
 * Renders the SMS marketing-consent row as a checkbox list item, mirroring the email opt-in cell
 * with an SMS-specific model and handlers.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.garrero.library.ui.components.list.CNListControlCheckbox
import com.garrero.library.ui.models.CNListControlModel
import com.zalrofen.models.RestaurantMarketingConsentItem

@Composable
fun LazyItemScope.CheckoutSmsOptInCell(
    smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>,
    onSmsOptInBodyTextClick: (AnnotatedString.Range<String>) -> Unit,
    onSmsOptInClick: () -> Unit,
) {
        // No line limit is placed on the body, and a null bodyClickableTextModels becomes an empty
        // list before it reaches the checkbox; taps on body links go to onSmsOptInBodyTextClick.
        CNListControlCheckbox(
            checked = smsOptIn.selected,
            title = smsOptIn.title,
            body = smsOptIn.body,
            bodyMaxLines = Int.MAX_VALUE,
            bodyClickableTextModels = smsOptIn.bodyClickableTextModels?.toList() ?: listOf(),
            onBodyTextClick = onSmsOptInBodyTextClick,
            onClick = onSmsOptInClick,
        )
    }
