/*
 * Drives the sign-in view models against an HTTP server started in-process on a free port, using
 * the real repository and API client rather than mocks. Each test method gets a fresh instance, so
 * it also gets a fresh server, cookie jar and UserRepositoryImpl, and a changed password lasts
 * only within one method. Repository calls run on the trampoline scheduler and finish on the
 * calling thread. Results queued on the main looper appear only after idle(). Codes the server
 * would send are read back from its log lines.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sign-in view models against the API server replacement, run in-process on a free port. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthServerFlowsTest {

    /**
     * The server's logging callback may run on a server thread, so every write here and every read
     * in lastCode locks the list itself.
     */
    private val log = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port; the bound one is read back from server.port to
     * build the base URL below.
     */
    private val server = startServer(0) { synchronized(log) { log += it } }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One CookieManager is passed to both the API client and the repository, so the session set at
     * login is seen by both.
     */
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "Test/1.0", false, cookies, null, GarreroJsonFactoryAdapter())
    /**
     * With the trampoline scheduler, blockingGet calls on this repository in the tests return
     * without waiting on another thread.
     */
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), Schedulers.trampoline(), api.moshi,
        cookies, MemoryStorage(context))

    /**
     * Runs after every test so the port is released before the next instance starts its own
     * server.
     */
    @After
    fun stop() = server.stop()

    /**
     * Main-looper work queued by the view models does not run under Robolectric until this drains
     * the queue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The last code the server sent; it logs codes in place of sending them. */
    private fun lastCode() = synchronized(log) { log.last { it.startsWith("OTP ") }.split(' ')[1] }

    @Test
    fun `email entry routes to login, sign-up or a code by the authentication status`() {
        val vm = AuthLoginSignupViewModel(users, Schedulers.trampoline())
        // Types the email, presses next and drains the looper; the loader must be off again before
        // the event is read, and the !! fails the test if no event was set.
        fun route(email: String): AuthLoginSignupViewModel.AuthLoginSignupEvent {
            vm.onEmailChanged(email); vm.onNext(); idle()
            assertFalse(vm.showLoader)
            return vm.event.value!!
        }
        // The view model shows the same instance reused across three emails, so each route
        // overwrites the previous event.
        assertEquals(AuthLoginSignupViewModel.AuthLoginSignupEventType.NAVIGATE_TO_LOGIN, route("ada@example.com").type)
        assertEquals(AuthLoginSignupViewModel.AuthLoginSignupEventType.NAVIGATE_TO_SIGNUP, route("newcomer@example.com").type)
        // After a googleLogin for this address succeeds, the same email is routed to code
        // verification over email instead of to login or sign-up.
        assertTrue(users.googleLogin(Authentication(3, token = "grace@example.com")).blockingGet() is CNSuccess)
        val code = route("grace@example.com")
        assertEquals(AuthLoginSignupViewModel.AuthLoginSignupEventType.NAVIGATE_TO_VERIFICATION, code.type)
        assertEquals(Authentication.OtpChannel.EMAIL, code.otpChannel)
        assertEquals("grace@example.com", code.email)
    }

    @Test
    fun `password login shows the server's message for a wrong password and closes on the right one`() {
        val vm = AuthEmailLoginViewModel(SavedStateHandle(mapOf("emailKey" to "ada@example.com")), users)
        // The error text is the server's own message, and the second attempt on the same view
        // model shows that a failed login leaves it usable.
        vm.onPasswordUpdate("wrong-password"); vm.login(); idle()
        assertEquals(AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.DISPLAY_ERROR, vm.event.value!!.state)
        assertEquals("The email or password is incorrect.", vm.event.value!!.errorMessage)
        vm.onPasswordUpdate("Password1!"); vm.login(); idle()
        assertEquals(AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.DISMISS, vm.event.value!!.state)
    }

    @Test
    fun `a reset code and a new password sign in with that password`() {
        val vm = AuthPasswordViewModel(SavedStateHandle(mapOf("emailKey" to "ada@example.com")), users)
        // The reset request makes the server log a code, which lastCode then reads back for the
        // change step.
        vm.resetPassword(); idle()
        assertEquals(AuthPasswordViewModel.AuthPasswordModelUIStates.NAVIGATE_TO_CHANGE_PASSWORD, vm.sendVerificationState.value!!.state)
        vm.onVerificationUpdate(lastCode()); vm.onPasswordUpdate("NewPassword2")
        vm.changePassword(); idle()
        assertEquals(AuthPasswordViewModel.AuthPasswordModelUIStates.DISMISS, vm.changePasswordState.value!!.state)
        // Logging in again through the repository shows the new password reached the server, not
        // just the view model's state.
        assertTrue(users.login(Authentication(email = "ada@example.com", password = "NewPassword2")).blockingGet() is CNSuccess)
    }
}
