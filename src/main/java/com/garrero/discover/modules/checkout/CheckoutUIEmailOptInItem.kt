/*
 * Renders the email marketing-consent row as a checkbox list item, forwarding the model's state
 * and both click handlers directly to CNListControlCheckbox.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.garrero.library.ui.components.list.CNListControlCheckbox
import com.garrero.library.ui.models.CNListControlModel
import com.zalrofen.models.RestaurantMarketingConsentItem

@Composable
fun LazyItemScope.CheckoutEmailOptInCell(
    emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>,
    onEmailOptInBodyTextClick: (AnnotatedString.Range<String>) -> Unit,
    onEmailOptInClick: () -> Unit,
) {
        // Int.MAX_VALUE removes any line limit on the body text; a null bodyClickableTextModels
        // becomes an empty list, so the checkbox always receives a non-null list.
        CNListControlCheckbox(
            checked = emailOptIn.selected,
            title = emailOptIn.title,
            body = emailOptIn.body,
            bodyMaxLines = Int.MAX_VALUE,
            bodyClickableTextModels = emailOptIn.bodyClickableTextModels?.toList() ?: listOf(),
            onBodyTextClick = onEmailOptInBodyTextClick,
            onClick = onEmailOptInClick,
        )
    }
