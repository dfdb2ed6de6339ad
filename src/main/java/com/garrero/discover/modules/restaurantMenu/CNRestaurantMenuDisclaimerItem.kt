/*
 * Renders a list row as a menu disclaimer with a localized view-more label. The view-more click is
 * wired through CNRestaurantMenuDisclaimerAction so the disclaimer text reaches the caller.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.garrero.discover.R
import com.garrero.library.ui.components.templates.CNMenuDisclaimer
import com.garrero.library.ui.models.CNMenuDisclaimerModel

@Composable
internal fun LazyItemScope.CNRestaurantMenuDisclaimerItem(
    menuListItem: Any?,
    onMenuDisclaimerViewMoreClick: (String) -> Unit
) {
    // The cast here runs during composition, so a wrong item type fails before any click happens.
    CNMenuDisclaimer(
        disclaimerModel = menuListItem as CNMenuDisclaimerModel,
        viewMoreText = stringResource(R.string.view_more),
        onViewMoreClick = CNRestaurantMenuDisclaimerAction(
            menuListItem = menuListItem,
            onMenuDisclaimerViewMoreClick = onMenuDisclaimerViewMoreClick
        ),
    )
}
