/*
 * Describes one navigation row of a lazy list with an attached payload.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.list.CNLazyListItem
import com.garrero.library.ui.modifiers.DebounceInterval

/**
 * Title and payload are required; the trailing icon is optional.
 */
public data class CNListNavModel<out R>(
    val title: String,
    val showRuleLine: Boolean = true,
    val trailingIcon: CNIconModel? = null,
    val debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    val data: R
) : CNLazyListItem()
