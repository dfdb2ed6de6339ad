/*
 * Declares the string values passed as the name of a generic select event. MPGenericSelectEvent
 * marks its name parameter with this annotation and writes that value under the "name" custom
 * attribute of a "select_x" event. The annotation has no members and the parameter is a plain
 * String, so the compiler does not limit callers to these constants. Runtime retention leaves the
 * annotation readable through reflection. Analytics receives the values, not the constant names,
 * and the values mix conventions: "learn-more-loyalty" uses hyphens while most use underscores.
 * Copy an existing string exactly when reporting an event that is already in use.
 */
package com.garrero.discover.services.analytics.events

/**
 * Names of select x events
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MPGenericSelectEventName {
    /**
     * Members are const val, so each use is compiled into the caller as a literal, and callers
     * must be rebuilt when a value here changes. Being constants, they can also appear in
     * annotation arguments and when branches. Some names differ from the string they send, for
     * example POST_PURCHASE_VIEW_ORDER sends "view_order".
     */
    companion object {
        // Search
        /** search_bar */
        const val SEARCH_BAR = "search_bar"
        /** search_here */
        const val SEARCH_HERE = "search_here"
        /** open_now_chip */
        const val OPENNOW_CHIP = "open_now_chip"
        /** cuisine_chip */
        const val CUISINE_CHIP = "cuisine_chip"
        /** curbside_chip */
        const val CURBSIDE_CHIP = "curbside_chip"
        /** promo_available_chip */
        const val PROMO_CHIP = "promo_available_chip"
        // Navigation
        /** account_settings */
        const val ACCOUNT_SETTINGS = "account_settings"
        /** help */
        const val HELP = "help"
        // Track Order
        /** track_order_pip */
        const val TRACK_ORDER_PIP = "track_order_pip"
        // Menu
        /** menu_search_bar */
        const val MENU_SEARCH_BAR = "menu_search_bar"
        /** menu_search_dismiss */
        const val MENU_SEARCH_DISMISS = "menu_search_dismiss"
        /**
         * These two menu values have no doc comment but work like the rest: the quoted string is
         * sent verbatim as the "name" attribute.
         */
        const val MENU_CATEGORIES_SEARCH_ICON = "menu_categories_search_icon"
        const val MENU_SHARE_BUTTON = "menu_share_button"
        // Modifiers
        /** nested_modifier */
        const val NESTED_MODIFIER = "nested_modifier"
        /** nested_modifier_edit_options */
        const val NESTED_MODIFIER_EDIT_OPTIONS = "nested_modifier_edit_options"
        // Authentication (Signup/Login)
        /** log_in_or_sign_up */
        const val LOGIN_OR_SIGNUP = "log_in_or_sign_up"
        /** forgot_password */
        const val FORGOT_PASSWORD = "forgot_password"
        /** send_verification_code */
        const val SEND_VERIFICATION_CODE = "send_verification_code"
        /** resend_code */
        const val RESENT_CODE = "resend_code"
        /** verify_with_phone */
        const val VERIFY_WITH_PHONE = "verify_with_phone"
        /** verify_with_email */
        const val VERIFY_WITH_EMAIL = "verify_with_email"
        /** not_now */
        const val NOT_NOW = "not_now"
        /** signup_login */
        const val SIGNUP_LOGIN = "signup_login"
        /** signup */
        const val SIGNUP = "signup"
        /** login */
        const val LOGIN = "login"
        /** signup_email */
        const val SIGNUP_EMAIL = "signup_email"
        /** login_email */
        const val LOGIN_EMAIL = "login_email"
        /** logout */
        const val LOGOUT = "logout"
        /** update_profile */
        const val UPDATE_PROFILE = "update_profile"
        // Loyalty
        /** learn-more-loyalty */
        const val LEARN_MORE_LOYALTY = "learn-more-loyalty"
        /** opt-out-loyalty */
        const val LOYALTY_OPT_OUT = "opt-out-loyalty"
        // Checkout
        /** payment */
        const val PAYMENT = "payment"
        /** saved_addresses */
        const val SAVED_ADDRESSES = "saved_addresses"
        /** add_address */
        const val ADD_ADDRESS = "add_address"
        /** delete_address */
        const val DELETE_ADDRESS = "delete_address"
        /** add_or_update_address */
        const val ADD_OR_UPDATE_ADDRESS = "add_or_update_address"
        /** add_a_card */
        const val ADD_A_CARD = "add_a_card"
        /** increase_tip */
        const val INCREASE_TIP = "increase_tip"
        /** add_tip */
        const val ADD_TIP = "add_tip"

        // Post-purchase
        /** receipt */
        const val RECEIPT = "receipt"
        /** order_confirmation */
        const val ORDER_CONFIRMATION = "order_confirmation"
        /** view_order */
        const val POST_PURCHASE_VIEW_ORDER = "view_order"
    }
}
