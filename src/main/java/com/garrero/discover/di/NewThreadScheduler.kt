package com.garrero.discover.di

import javax.inject.Qualifier

/**
 * Tells apart the new-thread Scheduler binding; Dagger needs only binary retention.
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class NewThreadScheduler
