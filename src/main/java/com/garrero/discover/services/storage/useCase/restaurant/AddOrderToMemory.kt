/*
 * Replaces any stored order with the same id, then appends the given one to in-memory storage
 * inside a Completable that completes right after the list is updated.
 */
package com.garrero.discover.services.storage.useCase.restaurant

import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.Order
import io.reactivex.Completable
import javax.inject.Inject

@Deprecated("Please use repository pattern instead - this is an old style of use-case")
class AddOrderToMemory @Inject constructor(
    private val memoryStorage: MemoryStorage
) {
    fun execute(order: Order) : Completable {
        // Completable.create does no work until subscribed, and repeats the remove-and-add on each
        // new subscription.
        return Completable.create { emitter ->
            memoryStorage.orders.filter { it.id == order.id }.let {
                if (it.isNotEmpty()) memoryStorage.orders.removeAll(it)
            }

            memoryStorage.orders.add(order)
            emitter.onComplete()
        }
    }
}
