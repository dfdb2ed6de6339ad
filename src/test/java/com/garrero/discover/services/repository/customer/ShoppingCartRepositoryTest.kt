package com.garrero.discover.services.repository.customer

import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShoppingCartRepositoryTest {

    private val repository = ShoppingCartRepositoryImpl(Schedulers.trampoline(), MemoryStorage(ApplicationProvider.getApplicationContext()))

    private fun ids() = (repository.getAll().blockingGet() as CNSuccess).value.map { it.restaurantId }

    private fun failureReason(restaurantId: String) =
        ((repository.getById(restaurantId).blockingGet() as CNFailure).error as CNError.InternalError).reason

    @Test
    fun oneCartPerRestaurantAndAtMostFiveOldestOut() {
        val changes = repository.observeChanges().test()
        listOf("r1", "r2", "r3", "r4", "r5").forEach { repository.addOrUpdate(ShoppingCart(it)).blockingAwait() }
        val update = ShoppingCart("r1")
        repository.addOrUpdate(update).blockingAwait()
        assertEquals(listOf("r2", "r3", "r4", "r5", "r1"), ids())
        assertSame(update, (repository.getById("r1").blockingGet() as CNSuccess).value)

        repository.addOrUpdate(ShoppingCart("r6")).blockingAwait()
        assertEquals(listOf("r3", "r4", "r5", "r1", "r6"), ids())

        repository.remove("r4").blockingAwait()
        repository.remove("unknown").blockingAwait()
        assertEquals(listOf("r3", "r5", "r1", "r6"), ids())
        repository.clearAll().blockingAwait()
        assertEquals(emptyList<String>(), ids())
        // one event per change; removing an unknown id sends none
        assertEquals(9, changes.valueCount())
    }

    @Test
    fun tempCartServesOnlyWhileEmptyAndStoredCartsComeFirst() {
        val temp = ShoppingCart("r1")
        repository.addTemp(temp).blockingAwait()
        assertSame(temp, (repository.getById("r1").blockingGet() as CNSuccess).value)
        assertEquals("No Shopping Cart Found", failureReason("r2"))

        val stored = ShoppingCart("r1")
        repository.addOrUpdate(stored).blockingAwait()
        assertSame(stored, (repository.getById("r1").blockingGet() as CNSuccess).value)
        repository.remove(stored).blockingAwait()

        // a temp cart that got items is dropped on lookup, so it is gone for the next one too
        temp.items.add(ShoppingCartItem())
        assertEquals("No Shopping Cart Found", failureReason("r1"))
        temp.items.clear()
        assertEquals("No Shopping Cart Found", failureReason("r1"))
    }
}
