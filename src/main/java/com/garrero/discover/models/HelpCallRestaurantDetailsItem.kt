/*
 * Two row kinds for one list: a header with a single label, and a label-value item.
 */
package com.garrero.discover.models

sealed class HelpCallRestaurantDetailsItem {
    data class Header(val label: String) : HelpCallRestaurantDetailsItem()
    data class Item(val label: String, val value: String) : HelpCallRestaurantDetailsItem()
}
