/*
 * Maps each scheduler qualifier to an RxJava scheduler: IO, computation, new thread, main thread
 * and single. The bindings are unscoped, so each injection calls the method again.
 * Schedulers.io(), computation(), single() and mainThread() return shared instances, while
 * newThread() starts a new thread for each worker.
 */
package com.garrero.discover.di

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Module
object SchedulersModule {

    @Provides
    @IoScheduler
    fun provideIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    @Provides
    @ComputationScheduler
    fun provideComputationScheduler(): Scheduler {
        return Schedulers.computation()
    }

    @Provides
    @NewThreadScheduler
    fun provideNewThreadScheduler(): Scheduler {
        return Schedulers.newThread()
    }

    @Provides
    @MainScheduler
    fun provideMainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    @Provides
    @SingleScheduler
    fun provideSingleScheduler(): Scheduler {
        return Schedulers.single()
    }
}
