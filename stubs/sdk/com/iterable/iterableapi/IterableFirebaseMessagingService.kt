// Stands in for com.iterable.iterableapi.IterableFirebaseMessagingService of Iterable's Android SDK
// (com.iterable:iterableapi), which Maven Central does not serve here. Only the members the app calls.
package com.iterable.iterableapi

import com.google.firebase.messaging.FirebaseMessagingService

open class IterableFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Hands a new push token to Iterable. There is no Iterable service here, so there is no one to
         * hand it to.
         */
        @JvmStatic
        fun handleTokenRefresh() {
        }
    }
}
