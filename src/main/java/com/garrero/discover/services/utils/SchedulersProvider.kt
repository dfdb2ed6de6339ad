/*
 * Bundles the injected RxJava schedulers into one object that callers receive in a single
 * injection.
 */
package com.garrero.discover.services.utils

import io.reactivex.Scheduler
import javax.inject.Inject

class SchedulersProvider @Inject constructor(
	val ioScheduler: Scheduler,
	val computationScheduler: Scheduler,
	val newThreadScheduler: Scheduler,
	val mainScheduler: Scheduler,
	val singleScheduler: Scheduler
)
