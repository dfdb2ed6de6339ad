/*
 * Holds display values for one menu row of a lazy list.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.list.CNLazyListItem

/**
 * Covariant R lets a subtype payload fit where a supertype is expected.
 */
public data class CNListMenuItemModel<out R>(
    val title: String,
    val body: String? = null,
    val price: String? = null,
    val imageUrl: String? = null,
    val titleMaxLines: Int = 1,
    val bodyMaxLines: Int = 2,
    val priceMaxLines: Int = 1,
    val showRuleLine: Boolean = true,
    val data: R
) : CNLazyListItem()
