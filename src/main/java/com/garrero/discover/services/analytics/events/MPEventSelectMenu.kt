/*
 * Builds select events for a menu item and for a menu category. Each gathers menu and restaurant
 * ids into a mutable map and sends it through MPEventSelect as select_menu_item or
 * select_menu_category, with type Other.
 */
package com.garrero.discover.services.analytics.events

import com.garrero.discover.services.analytics.MenuItemEventSource
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle

/**
 * The menu id and item may be null, but a restaurant is required, so its ids are always looked up.
 */
fun MPEventSelectMenuItem(
    menuId: String?,
    menuItemUI: MenuItemUI?,
    restaurant: Restaurant,
    @MenuItemEventSource
    source: String,
    position: Int
): MPEvent {

    val eventAttributes = mutableMapOf<String, String>().apply {
        putIfNotNull("menu_id", menuId)
        putIfNotNull("menu_item_id", menuItemUI?.id)
        putIfNotNull("restaurant_location_id", restaurant.id)
        putIfNotNull("restaurant_brand_id", restaurant.companyId)
        // The value given is always non-null text: a missing menuItemUI or a missing image both
        // give false.
        putIfNotNull("item_has_photo", (menuItemUI?.image != null).toString())
        // Source and position are put with plain put, so both keys are present even when the ids
        // above are null.
        put("menu_item_source", source)
        put("menu_item_location", position.toString())
    }
    return MPEventSelect(
        eventName = MPEventSelectName.MENU_ITEM,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes,
    )
}

fun MPSelectMenuCategory(
    selection: String?,
    menuId: String? = null,
    restaurant: Restaurant? = null,
): MPEvent {
    val eventAttributes = mutableMapOf<String, String>().apply {
        // A null selection becomes an empty string, so the selection key is always put. The other
        // three values go to putIfNotNull and are null when menuId or restaurant is left at its
        // default.
        put("selection", selection ?: "")
        putIfNotNull("menu_id", menuId)
        putIfNotNull("restaurant_location_id", restaurant?.id)
        putIfNotNull("restaurant_brand_id", restaurant?.companyId)
    }
    return MPEventSelect(
        eventName = MPEventSelectName.MENU_CATEGORY,
        eventType = MParticle.EventType.Other,
        eventAttributes = eventAttributes,
    )
}
