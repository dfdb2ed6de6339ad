/*
 * Holds the attribute keys sent with mParticle events, as string constants of a runtime-retained
 * annotation. MParticleAnalytics pairs them with values in its event calls. Four of them also name
 * global attributes, which every event carries unless the event sets the same key.
 */
package com.garrero.discover.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class MParticleEventAttribute {
    companion object {
        const val APPLIED_FILTERS = "applied_filters"
        const val AUTHENTICATION_METHOD = "authentication_method"
        const val AUTHENTICATION_STATUS = "authentication_status"
        const val CAROUSEL_NAME = "carousel_name"
        const val CONTACT_METHOD = "contact_method"
        /**
         * The constant names differ from the values: the keys sent are question_id and
         * question_text.
         */
        const val CSAT_QUESTION_ID = "question_id"
        const val CSAT_QUESTION_TEXT = "question_text"
        const val CUISINE_TYPE = "cuisine_type"
        /**
         * viewRestaurantResults sends the same cuisines value here and under searched_cuisine.
         */
        const val CUISINES_SELECTED = "cuisines_selected"
        const val CURBSIDE_FILTER = "curbside_filter"
        const val CURRENT_TIP_VALUE = "current_tip_value"
        const val DELIVERY_FEE_AMOUNT = "delivery_fee_amount"
        const val DELIVERY_FILTER = "delivery_filter"
        /**
         * Set as a global attribute from the user's lifetime savings dollar amount, not per event.
         */
        const val DINER_IMPACT_SCORE_LIFETIME = "diner_impact_score_lifetime"
        const val ERROR_REASON = "error_reason"
        const val EXPERIMENT_KEY = "experiment_key"
        /**
         * assessFeatureFlag sends these as flag_name and variant.
         */
        const val FEATURE_FLAG_NAME = "flag_name"
        const val FEATURE_FLAG_VARIANT = "variant"
        const val HAS_AUTO_PROMO = "has_auto_promo"
        const val HAS_COVER_PHOTO = "has_cover_photo"
        const val HAS_DELIVERY_FEE = "has_delivery_fee"
        const val HAS_MARKETING_OPT_IN = "has_marketing_opt_in"
        const val HAS_MARKETPLACE_DINER_FEE = "has_marketplace_diner_fee"
        const val HAS_MISC_FEE = "has_misc_fee"
        /**
         * A global attribute, present only when the user has an active marketplace id.
         */
        const val HERMOSA_MARKETPLACE_ID = "hermosa_marketplace_id"
        const val IS_ENABLED = "is_enabled"
        const val IS_LOCATION_NEAR = "is_location_near"
        const val IS_CART_UPDATE = "is_cart_update"
        const val IS_CUSTOM_TIP_VALUE = "is_custom_tip_value"
        /**
         * Part of the restaurant attributes, taken from the restaurant's availability state.
         */
        const val IS_OPEN = "is_open"
        const val IS_REORDER_AVAILABLE = "is_reorder_available"
        const val IS_SUCCESS = "is_success"
        const val ITEM_HAS_PHOTO = "item_has_photo"
        const val ITEM_HAS_NESTED_MODS = "item_has_nested_mods"
        /**
         * The only value here written with hyphens.
         */
        const val LOYALTY_OPT_OUT = "opt-out-loyalty"
        const val MARKETPLACE_DINER_FEE_AMOUNT = "marketplace_diner_fee_amount"
        /**
         * Filled from the cart, from viewMenu's own menu id and from the survey's ordering data.
         */
        const val MENU_ID = "menu_id"
        const val MENU_ITEM_ID = "menu_item_id"
        const val CARD_LOCATION = "card_location"
        const val CARD_TITLE = "card_title"
        const val CARD_SOURCE = "card_source"
        const val MENU_ITEM_SOURCE = "menu_item_source"
        const val MENU_ITEM_LOCATION = "menu_item_location"
        const val MISC_FEE_AMOUNT = "misc_fee_amount"
        const val MISC_FEE_NAME = "misc_fee_name"
        const val OPEN_NOW_FILTER = "open_now_filter"
        /**
         * Sent only when an order time is chosen; order_is_asap is then "false".
         */
        const val ORDER_AHEAD_DATETIME = "order_ahead_datetime"
        const val ORDER_IS_ASAP = "order_is_asap"
        const val ORDER_IS_REORDER = "order_is_reorder"
        const val ORDER_TYPE = "order_type"
        const val PAYMENT_TYPE = "payment_type"
        /**
         * The key sent is promo_available_filter. It is true when the search tags contain
         * has_autoapply_discount.
         */
        const val PROMO_FILTER = "promo_available_filter"
        const val PUSH_ENABLED = "push_enabled"
        const val RESPONSE = "response"
        const val RESTAURANT_BRAND_ID = "restaurant_brand_id"
        const val RESTAURANT_LOCATION_CATEGORY = "restaurant_location_category"
        const val RESTAURANT_LOCATION_ID = "restaurant_location_id"
        const val RESTAURANT_LOCATION_NAME = "restaurant_location_name"
        const val SCREEN_NAME = "screen_name"
        const val SEARCHED_CUISINE = "searched_cuisine"
        const val SEARCHED_CUSTOM = "searched_custom"
        /**
         * viewHome and viewRestaurantResults both fill these latitude and longitude keys.
         */
        const val SEARCHED_LATITUDE = "searched_latitude"
        const val SEARCHED_LONGITUDE = "searched_longitude"
        const val SEARCH_RESULTS_COUNT = "search_results_count"
        const val SELECTION = "selection"
        const val SHARE_DESTINATION = "share_destination"
        const val SOURCE = "source"
        /**
         * The key sent is just name.
         */
        const val UI_ELEMENT_NAME = "name"
        const val UPDATED_TIP_VALUE = "updated_tip_value"
        /**
         * Set by each updateGlobalAttributes call, to "true" only when the user has an id.
         */
        const val USER_IS_AUTHENTICATED = "user_is_authenticated"
        const val USER_IS_OPTOUT = "user_is_optout"
        const val VARIATION = "variation"
        const val VERIFICATION_METHOD = "verification_method"

        // General
        const val TITLE = "title"
        /**
         * A generic key; assessDeeplink puts the deep link's route here.
         */
        const val TYPE = "type"
    }
}
