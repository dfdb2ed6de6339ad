/*
 * Checks AddPaymentViewModel's card-entry rules before any request is sent. Each repository is a
 * Proxy whose every method returns a Single that never emits. The first test covers when the card
 * number and expiry show errors. The second covers when the CTA turns on: every field complete, a
 * CVC of the right length for the card, and no error from a previous attempt.
 */
package com.garrero.discover.viewModels

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Card entry: which fields show an error and when the CTA turns on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPaymentViewModelTest {

    /** Every request stays pending: these rules are checked before anything is sent. */
    private inline fun <reified T> pending(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ ->
        Single.never<Any>()
    } as T

    /**
     * JUnit builds a new instance per test, so each test gets a fresh view model with empty
     * fields.
     */
    private val vm = AddPaymentViewModel(ApplicationProvider.getApplicationContext(), SavedStateHandle(),
        pending<UserRepository>(), pending<OrderRepository>(), pending<ShoppingCartRepository>())

    /**
     * Always twelve months after the current month, in MM/yy, so the valid expiry never goes
     * stale.
     */
    private val nextYear = YearMonth.now().plusYears(1).format(DateTimeFormatter.ofPattern("MM/yy"))

    @Test
    fun `a card number is flagged only once complete, and then for a bad checksum`() {
        // A 12-digit number is incomplete, so no error is shown yet.
        vm.onCardNumberUpdate("4242 4242 4242")
        assertFalse(vm.hasCardNumberError)
        // The two complete numbers differ only in the last digit, so the error comes from the
        // check digit alone.
        vm.onCardNumberUpdate("4242 4242 4242 4241")
        assertTrue(vm.hasCardNumberError)
        vm.onCardNumberUpdate("4242 4242 4242 4242")
        assertFalse(vm.hasCardNumberError)
        // An expiry that is already past is flagged.
        vm.onExpDateUpdate("01/20")
        assertTrue(vm.hasExpDateError)
        vm.onExpDateUpdate(nextYear)
        assertFalse(vm.hasExpDateError)
    }

    @Test
    fun `the CTA needs every field complete, with the CVC length of the card type`() {
        // This 15-digit number, grouped 4-6-5, needs a four-digit CVC; three digits keep the CTA
        // off below.
        vm.onCardNumberUpdate("3782 822463 10005")
        vm.onExpDateUpdate(nextYear)
        vm.onZipCodeUpdate("10003")
        vm.onCVCUpdate("123")
        assertFalse(vm.isCTAEnabled)
        vm.onCVCUpdate("1234")
        assertTrue(vm.isCTAEnabled)
        // A four-digit zip code turns the CTA off again.
        vm.onZipCodeUpdate("1000")
        assertFalse(vm.isCTAEnabled)
        vm.onZipCodeUpdate("10003")
        // A previous error keeps the CTA off even with every field valid.
        vm.ctaError = "declined"
        assertFalse(vm.isCTAEnabled)
        // Compared with true rather than asserted, since the value may be nullable.
        assertEquals(true, vm.showTempAuthorizationCharge)
    }
}
