/*
 * Tests CustomerViewModel's remove-address and remove-card paths against the in-process server,
 * signed in directly through CustomerInterface before each test. The user repository is a dynamic
 * proxy that throws on any call, so these paths must work from the API alone. signIn replaces
 * RxJava's io and new-thread schedulers with trampoline so that requests finish inline. answer()
 * clears serverResponse, runs one action and drains the main looper to read the response it
 * produced.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.useCases.customer.AddCreditCard
import com.garrero.discover.services.api.useCases.customer.GetMyProfile
import com.garrero.discover.services.api.useCases.customer.RemoveCreditCard
import com.garrero.discover.services.api.useCases.customer.RemoveDeliveryAddress
import com.garrero.discover.services.api.useCases.customer.UpdateProfile
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Removing a saved address or card: each answers with its own request code and the server's message on failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerViewModelTest {

    /**
     * The log callback discards every line; nothing in this class reads the server log.
     */
    private val server = startServer(0) {}
    private val api = ApiManager(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    /**
     * The same CustomerInterface is handed to every use case, and the tests also call it directly
     * to log in and to read the profile.
     */
    private val customers = api.createAPI(CustomerInterface::class.java)

    /** No call on these paths reaches the user repository: any use fails the test. */
    private val users = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
        throw AssertionError("UserRepository.${method.name} called")
    } as UserRepository

    /**
     * Built as a field, this runs before signIn installs the trampoline handlers, so any scheduler
     * it looks up while being constructed is the regular one.
     */
    private val vm = CustomerViewModel(AddCreditCard(customers), RemoveCreditCard(customers, users), RemoveDeliveryAddress(customers),
        GetMyProfile(customers, users), UpdateProfile(customers, users), api.moshi,
        MemoryStorage(ApplicationProvider.getApplicationContext()), users)

    @Before
    fun signIn() {
        // From here until reset, work scheduled on io or new-thread runs on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        // Logging in straight through the API sets up the session without the user repository,
        // whose proxy would throw.
        customers.login(Authentication(type = 1, email = "ada@example.com", password = "Password1!")).blockingGet()
    }

    @After
    fun stop() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun answer(act: () -> Unit): ServerResponse {
        // Clearing first makes sure the value read afterwards came from this action; the !! fails
        // the test if the action set nothing.
        vm.serverResponse.value = null
        act()
        shadowOf(Looper.getMainLooper()).idle()
        return vm.serverResponse.value!!
    }

    @Test
    fun `an address is removed once, then the server's not-found message comes back`() {
        // The same ids are used twice: the first removal succeeds and the second finds the address
        // gone. Both answers carry type 13, so the type tells which request answered, not whether
        // it worked.
        answer { vm.removeDeliveryAddress("c1", "a1") }.let {
            assertEquals(true, it.isSuccessful)
            assertEquals(13, it.type)
        }
        // The profile is read directly from the API to confirm the server dropped the address; a
        // null list counts as empty.
        assertEquals(0, customers.getMyProfile().blockingGet().body()!!.delivery?.addresses.orEmpty().size)
        answer { vm.removeDeliveryAddress("c1", "a1") }.let {
            assertEquals(false, it.isSuccessful)
            assertEquals("This address was not found.", it.message)
            assertEquals(13, it.type)
        }
    }

    @Test
    fun `removing an unknown card fails with code 12 and leaves the saved card`() {
        answer { vm.removeCreditCard("c1", "nope") }.let {
            assertEquals(false, it.isSuccessful)
            assertEquals("This card was not found.", it.message)
            assertEquals(12, it.type)
        }
        // The card list must still be exactly pm1 after the failed removal.
        assertEquals(listOf("pm1"), customers.getMyProfile().blockingGet().body()!!.billing.cards!!.map { it.id })
    }
}
