/*
 * Runtime-retained annotation for push collapse keys; OrderStatus is its only value.
 */
package com.garrero.discover.services.pushNotification

@Retention(AnnotationRetention.RUNTIME)
annotation class PushNotificationCollapseTypes {
    companion object {
        const val OrderStatus = "OrderStatus"
    }
}
