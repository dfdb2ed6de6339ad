/*
 * Runs submitted tasks on one shared thread pool, built when the object is first used.
 */
package com.zalrofen.services.utils

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object BackgroundExecutor {
    private var executor: ExecutorService

    init {
        // The pool holds twice as many threads as there are cores, e.g. 8 threads on 4 cores.
        executor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())
    }

    fun <T> submit(task: () -> T): Future<T> {
        return executor.submit(Callable { task() })
    }
}
