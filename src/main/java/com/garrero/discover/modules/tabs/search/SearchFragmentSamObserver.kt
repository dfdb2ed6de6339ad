/*
 * Lets a plain function be registered where an Observer is required, and forwards each emitted
 * value to it.
 */
package com.garrero.discover.modules.tabs.search

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; equality follows the wrapped function.
internal class SearchFragmentSamObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {

    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that also implements FunctionAdapter, not only this class, by
        // comparing the wrapped functions.
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        // Hashes the delegate so that hashing agrees with equals.
        return functionDelegate.hashCode()
    }
}
