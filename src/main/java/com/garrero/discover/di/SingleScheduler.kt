package com.garrero.discover.di

import javax.inject.Qualifier

/**
 * Qualifier for the Scheduler that SchedulersModule binds to Schedulers.single().
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class SingleScheduler
