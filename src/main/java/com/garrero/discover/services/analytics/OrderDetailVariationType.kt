/*
 * Two variation strings, confirmation and receipt, grouped under one annotation.
 */
package com.garrero.discover.services.analytics

annotation class OrderDetailVariationType {
    companion object {
        const val CONFIRMATION = "confirmation"
        const val RECEIPT = "receipt"
    }
}
