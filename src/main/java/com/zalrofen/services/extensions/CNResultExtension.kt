/*
 * Extensions for CNResultBase: a success yields its value, and a failure yields null, a default or
 * its error. Network and internal errors are logged through Timber, and toSingle wraps a result in
 * an Rx Single.
 */
package com.zalrofen.services.extensions

import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

fun <V, E> CNResultBase<V, E>.valueOrNull(): V? {
    return when (this) {
        is CNSuccess -> value
        is CNFailure -> {
            // Only NetworkError and InternalError are logged. Any other error kind falls into the
            // empty branch, so null comes back with nothing logged.
            when (val err = error) {
                is CNError.NetworkError -> Timber.e("Network - ${err.httpCode}")
                is CNError.InternalError -> Timber.e("Internal - ${err.reason} - ${err.code}")
                else -> {}
            }
            null
        }
    }
}

fun <V, E> CNResultBase<V, E>.valueOrDefault(defaultValue: V): V {
    return when (this) {
        is CNSuccess -> value
        is CNFailure -> {
            when (val err = error) {
                is CNError.NetworkError -> Timber.e("Network - ${err.httpCode}")
                is CNError.InternalError -> Timber.e("Internal - ${err.reason} - ${err.code}")
                else -> {}
            }
            defaultValue
        }
    }
}

fun <V, E> CNResultBase<V, E>.errorOrNull(): CNError<E>? {
    return if (this is CNFailure) error else null
}

fun <V, E> CNResultBase<V, E>.toSingle(scheduler: Scheduler): Single<CNResultBase<V, E>> {
    // The Single emits this already-built result once and never errors; subscribeOn only picks the
    // thread that runs the emission.
    return Single.create<CNResultBase<V, E>> {
        it.onSuccess(this)
    }.subscribeOn(scheduler)
}
