/*
 * Event-name constants that MPEventSelect prefixes with select_, grouped by screen under comments.
 * Several builders take one through the MPEventSelectName annotation on eventName.
 */
package com.garrero.discover.services.analytics.events

annotation class MPEventSelectName {
    companion object {
        // Home
        const val FULFILLMENT_TOGGLE = "fulfillment_toggle"
        const val ADDRESS_BAR = "address_bar"

        // Filter
        const val FILTER = "filter"
        const val APPLY_FILTER = "apply_filter"

        // Portal
        const val TAB = "tab"
        const val CUISINE = "cuisine"
        const val BRAND_MODULE = "brand_module"
        const val CAROUSEL_VIEW_ALL = "carousel_view_all"

        // Restaurant
        const val RESTAURANT = "restaurant"
        const val MENU_CATEGORY = "menu_category"
        const val MENU_DISCLAIMER = "menu_disclaimer"
        /**
         * Sent as select_menu_item by MPEventSelectMenuItem.
         */
        const val MENU_ITEM = "menu_item"
        const val SOCIAL = "social"
        const val IMPACT_SCORE = "impact_score"

        //maps
        const val HOME_MAPS_ENTRY = "home_maps_entry"
        /**
         * Names start with MAPS_ but values start with map_, so MAPS_PIN sends select_map_pin.
         */
        const val MAPS_CUISINES = "map_cuisines"
        const val MAPS_LIST_TOGGLE = "map_list_toggle"
        /**
         * Listed with the map names; MPSelectMapAutoComplete sends it with the Search type.
         */
        const val SEARCH_AUTOCOMPLETE = "search_autocomplete"
        const val MAPS_PIN = "map_pin"

        // FAQ
        const val CUSTOMER_SUPPORT_CONTACT_OPTION = "customer_support_contact_option"
    }
}
