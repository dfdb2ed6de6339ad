package com.zalrofen.services.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference

private val defaultExceptionHandler: (Throwable) -> Unit = { Log.e("doAsync", "Background task failed", it) }

/**
 * Executes the given [task] on a background thread.
 */
fun <T> T.doAsync(
    exceptionHandler: (Throwable) -> Unit = defaultExceptionHandler,
    task: (AsyncContext<T>) -> Unit
) {
    // The receiver is held weakly, so a queued task does not keep it alive.
    val context = AsyncContext(WeakReference(this))
    BackgroundExecutor.submit {
        try {
            task(context)
        } catch (thr: Throwable) {
            // The default handler logs every throwable.
            exceptionHandler(thr)
        }
    }
}

/**
 * Executes the given [f] on the UI thread.
 * @param f A function
 * @return true if the reference still points to a valid object; false otherwise.
 */
fun <T> AsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    // Returns false without running f once the receiver is gone.
    val ref = weakRef.get() ?: return false

    if (Looper.getMainLooper() == Looper.myLooper()) {
        // Already on the main thread: f runs before returning.
        f(ref)
    } else {
        Handler(Looper.getMainLooper()).post { f(ref) }
    }
    return true
}
