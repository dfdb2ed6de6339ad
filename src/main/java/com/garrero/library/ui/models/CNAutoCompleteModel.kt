/*
 * Autocomplete suggestion that extends CNLazyListItem and carries its AutoCompleteType, a value
 * string and an optional restaurant id.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.list.CNLazyListItem

data class CNAutoCompleteModel(
    val type: AutoCompleteType,
    val value: String,
    val restaurantId: String? = null
): CNLazyListItem()
