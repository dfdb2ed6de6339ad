/*
 * Holds the event names logged to mParticle, as string constants of a runtime-retained annotation.
 * The private event() in MParticleAnalytics takes its name parameter annotated with this class.
 */
package com.garrero.discover.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class MParticleEventName {
    companion object {
        const val ADD_TO_CART = "add_to_cart"
        const val ATTEMPT_ADD_PAYMENT_CARD = "attempt_add_payment_card"
        const val ATTEMPT_AUTHENTICATION = "attempt_authentication"
        const val ATTEMPT_VERIFICATION = "attempt_verification"
        const val ATTEMPT_CHANGE_PASSWORD_WITH_CODE = "attempt_change_password_with_code"
        const val ATTEMPT_EMAIL_AUTHENTICATION = "attempt_email_authentication"
        const val CHECKOUT = "checkout"
        const val CLOSE_MODAL = "close_modal"
        const val CONFIGURE_EMAIL_NOTIFICATION = "configure_email_notification"
        const val CONFIGURE_MARKETING_PUSH = "configure_marketing_push"
        const val CONFIGURE_PUSH = "configure_push"
        const val CSAT_VIEW_QUESTION = "csat_view_question"
        const val CSAT_COMPLETE = "csat_complete"
        const val CSAT_SELECT_RESPONSE = "csat_select_response"
        /**
         * This value puts the verb first, as does assess_feature_flag_mobile below.
         */
        const val DEEPLINK_ASSESSED = "assess_deeplink"
        const val DELETE_PAYMENT_CARD = "delete_payment_card"
        const val FEATURE_FLAG_ASSESSED = "assess_feature_flag_mobile"
        const val OPEN_SCREEN = "open_screen"
        /**
         * Successful purchases log here with is_success="true"; failures log as purchase_failure.
         */
        const val PURCHASE = "purchase"
        const val PURCHASE_FAILURE = "purchase_failure"
        const val SELECT_PURCHASE = "select_purchase"
        const val SET_ORDER_OPTIONS = "set_order_options"
        const val SHARE_SHEET_CALLBACK = "share_sheet_callback"
        const val SUBMIT_ADJUST_TIP = "submit_adjust_tip"
        const val VIEW_CUSTOMER_SUPPORT_HELP = "view_customer_support_help"
        const val VIEW_HOME = "view_home"
        const val VIEW_MENU = "view_menu"
        const val VIEW_MENU_SEARCH_RESULTS = "view_menu_search_results"
        const val VIEW_ORDER_DETAIL = "view_order_detail"
        const val VIEW_ORDER_HISTORY = "view_order_history"
        /**
         * Logged with the Search event type, unlike the view events, which use Navigation.
         */
        const val VIEW_RESTAURANT_RESULTS = "view_restaurant_results"
        const val VIEW_SEARCH = "view_search"
    }
}
