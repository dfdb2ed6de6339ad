/*
 * Screen-name strings for analytics, kept as companion constants on an argument-free annotation so
 * that a String parameter can be marked with it. The annotation itself has no members and does
 * nothing at runtime. Values are lower snake_case and grouped loosely by feature: authentication,
 * menus, checkout and payment, order options, modals and customer support. Several values repeat
 * strings from other analytics sets, such as checkout and menu_item_details in
 * MenuItemEventSource. A raw string alone therefore does not show which set it came from.
 */
package com.garrero.discover.services.analytics

annotation class MParticleScreenName {
    companion object {
        const val DEFERRED = ""
        const val LOCATION_SEARCH = "location_search"
        const val AUTHENTICATION_EMAIL_SIGNIN = "authentication_email_signin"
        /**
         * The value sent is account_verification_screen, not an authentication_ string, so a
         * search by that prefix misses it.
         */
        const val AUTHENTICATION_VERIFICATION = "account_verification_screen"
        const val AUTHENTICATION_LOGIN_SIGNUP = "authentication_login_signup"
        const val AUTHENTICATION_LANDING = "authentication_landing"
        /**
         * Reset password is recorded as two separate screen names, step 1 and then step 2.
         */
        const val AUTHENTICATION_RESET_PASSWORD_STEP_1 = "authentication_reset_step_1"
        const val AUTHENTICATION_RESET_PASSWORD_STEP_2 = "authentication_reset_step_2"
        const val AUTHENTICATION_SIGNUP = "authentication_signup"
        const val SAVED_ADDRESSES = "saved_addresses"
        const val REWARDS = "rewards"
        const val REWARD_LEARN_MORE = "reward_learn_more"
        const val SEARCH_LOCATION_FAR = "search_location_far"
        const val CHECKOUT = "checkout"
        const val HOME = "home"
        const val ORDER_HISTORY = "order_history"
        const val TIP_OTHER = "tip_other"
        const val SELECT_PAYMENT_METHOD = "select_payment_method"
        const val PROFILE = "profile"
        const val MENU = "menu"
        const val RESTAURANT_INFO = "restaurant_info"
        const val ADD_PAYMENT_METHOD = "add_payment_method"
        const val VERIFY_CVV = "verify_cvv"
        const val ITEM_SPECIAL_INSTRUCTIONS = "item_special_instructions"
        /**
         * Same text as MPEventSelectName.MENU_CATEGORY, but that one is sent as
         * select_menu_category through MPEventSelect.
         */
        const val MENU_CATEGORY = "menu_category"
        const val MENU_DISCLAIMER = "menu_disclaimer"
        const val MENU_ITEM_DETAILS = "menu_item_details"
        const val MENU_ITEM_DETAILS_NESTED_MODIFIER = "menu_item_details_nested_modifier"
        const val SAVED_PAYMENT = "saved_payment"
        const val SEARCH_RESULTS = "search_results"
        const val SEARCH = "search"
        const val SPLASH_SCREEN = "splash_screen"
        const val PRIVACY_POLICY = "privacy_policy"
        const val TERMS_OF_USE = "terms_of_use"
        const val UPDATE_PHONE = "update_phone"
        const val LEGAL_OPTIONS = "legal_options"
        // Order option screen
        const val ORDER_OPTION = "order_option"
        const val MAP_SEARCH_RESULTS = "map_search_results"
        const val MAP_HOME = "map_home"
        // Order option screen -> Curbside picker screen
        const val ORDER_OPTION_CURBSIDE_PICKER = "order_option_curbside_picker"
        // Order option screen -> Time picker screen
        const val ORDER_OPTION_TIME_PICKER = "order_option_time_picker"
        const val ORDER_DETAIL = "order_detail"
        /**
         * Name and value differ: POST_PURCHASE_IMPACT sends purchase_impact_score.
         */
        const val POST_PURCHASE_IMPACT = "purchase_impact_score"
        // Account settings screen
        const val ACCOUNT_SETTINGS = "account_settings"
        /**
         * All four MODAL_ values start with modal_, the same text as MODAL below.
         */
        const val MODAL_EXPIRED_ITEM = "modal_expired_item"
        const val MODAL_ITEM_NOT_AVAILABLE = "modal_item_not_available"
        const val MODAL_REORDER_DELIVERY_UNAVAILABLE = "modal_reorder_delivery_unavailable"
        const val MODAL_UNKNOWN_PAYMENT_STATUS = "modal_unknown_payment_status"

        const val ADJUST_TIP = "adjust_tip"
        const val EDIT_NAME = "edit_name"
        const val ENTER_PHONE_NUMBER = "enter_phone_number"
        const val ADD_PROMO = "add_promo"

        /**
         * Ends in an underscore, unlike every other value here.
         */
        const val MODAL = "modal_"
        const val CONFIRM_ADDRESS = "confirm_address"
        const val DO_NOT_SELL = "do_not_sell"
        const val FILTER = "filter"
        const val CS_HELP_PAGE = "cs_help_page"

        /**
         * The CS_ values share the cs_ start, and the details-page entries differ only by their
         * trailing call_restaurant or sms part.
         */
        const val CS_DETAILS_PAGE_CALL_RESTAURANT = "cs_details_page_call_restaurant"
        const val DELETE_ACCOUNT = "delete_account"
        const val FEE_DESCRIPTIONS = "fee_descriptions"
        const val CS_DETAILS_PAGE_SMS = "cs_details_page_sms"
    }
}
