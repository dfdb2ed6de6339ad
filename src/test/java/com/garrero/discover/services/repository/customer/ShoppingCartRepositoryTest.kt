/*
 * Tests ShoppingCartRepositoryImpl over MemoryStorage. It holds one cart per restaurantId, listed
 * from oldest to newest update, and at most five carts, dropping the oldest when a sixth arrives.
 * Every change sends one event on observeChanges. A cart set with addTemp is answered by getById
 * only while no stored cart exists, and only while it has no items; once dropped it does not come
 * back.
 */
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

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty repository.
     */
    private val repository = ShoppingCartRepositoryImpl(Schedulers.trampoline(), MemoryStorage(ApplicationProvider.getApplicationContext()))

    /**
     * Returns restaurant ids in the order getAll gives them; the asserts show that order runs from
     * oldest to newest update.
     */
    private fun ids() = (repository.getAll().blockingGet() as CNSuccess).value.map { it.restaurantId }

    /**
     * Casts straight to CNFailure and InternalError, so a success or another error kind fails the
     * test with a ClassCastException.
     */
    private fun failureReason(restaurantId: String) =
        ((repository.getById(restaurantId).blockingGet() as CNFailure).error as CNError.InternalError).reason

    @Test
    fun oneCartPerRestaurantAndAtMostFiveOldestOut() {
        // Events tallied by the end of this test: five adds, one update, one add, one remove and
        // one clearAll make 9. The unknown id adds nothing.
        val changes = repository.observeChanges().test()
        listOf("101", "102", "103", "104", "105").forEach { repository.addOrUpdate(ShoppingCart(it)).blockingAwait() }
        val update = ShoppingCart("101")
        // Updating an existing id moves it to the end instead of adding a second cart: 102, 103,
        // 104, 105, 101.
        repository.addOrUpdate(update).blockingAwait()
        assertEquals(listOf("102", "103", "104", "105", "101"), ids())
        // assertSame shows the stored cart is replaced by the very object passed in, not merged
        // into the old one.
        assertSame(update, (repository.getById("101").blockingGet() as CNSuccess).value)

        // A sixth restaurant pushes out the oldest, 102, keeping five.
        repository.addOrUpdate(ShoppingCart("106")).blockingAwait()
        assertEquals(listOf("103", "104", "105", "101", "106"), ids())

        repository.remove("104").blockingAwait()
        repository.remove("unknown").blockingAwait()
        assertEquals(listOf("103", "105", "101", "106"), ids())
        repository.clearAll().blockingAwait()
        assertEquals(emptyList<String>(), ids())
        // one event per change; removing an unknown id sends none
        assertEquals(9, changes.valueCount())
    }

    @Test
    fun tempCartServesOnlyWhileEmptyAndStoredCartsComeFirst() {
        val temp = ShoppingCart("101")
        // With no stored carts, the temp cart answers for its own id but not for others.
        repository.addTemp(temp).blockingAwait()
        assertSame(temp, (repository.getById("101").blockingGet() as CNSuccess).value)
        assertEquals("No Shopping Cart Found", failureReason("102"))

        val stored = ShoppingCart("101")
        // A stored cart for the same id takes precedence over the temp cart.
        repository.addOrUpdate(stored).blockingAwait()
        assertSame(stored, (repository.getById("101").blockingGet() as CNSuccess).value)
        // Removes by cart object, leaving the repository with no stored carts again.
        repository.remove(stored).blockingAwait()

        // a temp cart that got items is dropped on lookup, so it is gone for the next one too
        temp.items.add(ShoppingCartItem())
        assertEquals("No Shopping Cart Found", failureReason("101"))
        // Emptying the temp cart again does not restore it, because the repository let go of it on
        // the lookup above.
        temp.items.clear()
        assertEquals("No Shopping Cart Found", failureReason("101"))
    }
}
