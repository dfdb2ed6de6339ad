package com.zalrofen.services.extensions

import timber.log.Timber

fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) put(key, value)
}

/**
 * The index of the first match, or null instead of -1.
 */
inline fun <T> Iterable<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it >= 0 }

/**
 * Runs [block], logging instead of throwing any exception it raises.
 */
inline fun catchException(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
    }
}
