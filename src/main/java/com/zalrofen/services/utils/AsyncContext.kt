package com.zalrofen.services.utils

import java.lang.ref.WeakReference

/**
 * What a doAsync task gets: a weak reference to the receiver it was started on, so uiThread can
 * skip its work once that receiver is gone.
 */
class AsyncContext<T>(val weakRef: WeakReference<T>)
