/*
 * Wraps a Kotlin lambda as a LiveData `Observer` that forwards each value to it.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Equality and hash follow the wrapped lambda, so any `Observer` `FunctionAdapter` around the
     * same function counts as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()
}
