// Stands in for com.iterable.iterableapi.IterableApi of Iterable's Android SDK (com.iterable:iterableapi),
// which Maven Central does not serve here. Only the members the app calls.
package com.iterable.iterableapi

import android.content.Intent

class IterableApi private constructor() {

    /**
     * An Iterable push carries its metadata under the "itbl" data key, which becomes an extra of the
     * push intent.
     */
    fun isIterableIntent(intent: Intent?): Boolean = intent?.hasExtra(ITERABLE_DATA_KEY) == true

    companion object {
        private const val ITERABLE_DATA_KEY = "itbl"
        private val instance = IterableApi()

        @JvmStatic
        fun getInstance(): IterableApi = instance
    }
}
