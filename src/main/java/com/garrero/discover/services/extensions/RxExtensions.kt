/*
 * Subscribes fire-and-forget: successful results are discarded and any error is only logged
 * through Timber, so the returned Disposable is the caller's one handle to cancel.
 */
package com.garrero.discover.services.extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

fun Completable.justSubscribe(): Disposable =
    subscribe(
        {},
        { Timber.e(it) },
    )

fun Single<*>.justSubscribe(): Disposable =
    subscribe(
        {},
        { Timber.e(it) },
    )

fun Observable<*>.justSubscribe(): Disposable =
    subscribe(
        {},
        { Timber.e(it) },
    )
