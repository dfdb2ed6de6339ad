/*
 * Builds a click callback that casts the item to a disclaimer model and passes its text on, with
 * the cast running only when clicked.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.library.ui.models.CNMenuDisclaimerModel

internal fun CNRestaurantMenuDisclaimerAction(
    menuListItem: Any?,
    onMenuDisclaimerViewMoreClick: (String) -> Unit
): () -> Unit = {
    onMenuDisclaimerViewMoreClick((menuListItem as CNMenuDisclaimerModel).disclaimerText)
}
