/*
 * Origins of a menu item selection; MPEventSelectMenuItem sends one as menu_item_source.
 */
package com.garrero.discover.services.analytics

annotation class MenuItemEventSource {
    companion object {
        const val MENU = "menu_list"
        const val CHECKOUT = "checkout"
        const val MENU_ITEM_DETAILS = "menu_item_details"
        const val MENU_SEARCH = "menu_search"
        /**
         * The name says order again, but the value is reorder_items_carousel.
         */
        const val MENU_ORDER_AGAIN_CAROUSEL = "reorder_items_carousel"
    }
}
