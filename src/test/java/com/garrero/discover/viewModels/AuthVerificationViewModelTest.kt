/*
 * Checks the one-time-code screen's timers and channel switch against the in-process server, with
 * time driven by a TestScheduler installed as RxJava's computation scheduler. Timers built on that
 * scheduler move only when the test calls advanceTimeBy. The re-enabling of the channel switch is
 * driven by idling Robolectric's main looper for a set duration instead. Codes the server would
 * send are collected from its log, so the number of OTP lines shows how many sends were requested.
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
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The one-time code screen against the API server replacement: its countdowns and the channel switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthVerificationViewModelTest {

    private val log = mutableListOf<String>()
    /**
     * The callback may run on a server thread, so both it and codes() lock the list.
     */
    private val server = startServer(0) { synchronized(log) { log += it } }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "Test/1.0", false, cookies, null, GarreroJsonFactoryAdapter())
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), Schedulers.trampoline(), api.moshi,
        cookies, MemoryStorage(context))
    /**
     * The handler returns this one TestScheduler for every computation-scheduler lookup made after
     * construction, including the view model's countdowns, so advancing clock moves them all.
     */
    private val clock = TestScheduler().also { t -> RxJavaPlugins.setComputationSchedulerHandler { t } }

    @After
    fun stop() {
        // Resetting the plugins stops the TestScheduler handler from leaking into later tests in
        // the same JVM.
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Only lines starting with OTP count; other server log lines are ignored.
     */
    private fun codes() = synchronized(log) { log.filter { it.startsWith("OTP ") } }

    @Test
    fun `resend waits 30 s, switching channel sends an SMS code that signs in and restarts both countdowns`() {
        // A LOGIN flow that starts on EMAIL, so the other channel offered is SMS.
        val vm = AuthVerificationViewModel(SavedStateHandle(mapOf(
            "emailKey" to "ada@example.com",
            "verificationFlowKey" to AuthVerificationViewModel.AuthVerificationFlow.LOGIN,
            "otpChannelKey" to Authentication.OtpChannel.EMAIL
        )), users, Schedulers.trampoline(), context)
        // Runs whatever the constructor queued on the main looper before the clock is advanced.
        idle()

        // Resend is locked for 30 s; a tap before then asks for nothing.
        clock.advanceTimeBy(29, TimeUnit.SECONDS)
        // At 29 of the 30 seconds resend is still off, and the tap adds no OTP line; one more
        // second unlocks it.
        assertFalse(vm.isResendCodeEnabled)
        vm.onResendCode()
        assertTrue(codes().isEmpty())
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(vm.isResendCodeEnabled)

        // Verify with SMS: the code goes to the phone and the other channel becomes email.
        assertEquals(Authentication.OtpChannel.SMS, vm.verifyWithOtpChannel)
        vm.onVerifyWith(); idle()
        // single() also requires that exactly one code was sent in total; the line ends with the
        // phone number, channel and validity the server logged.
        assertTrue(codes().single().endsWith("for 2125550100 by sms (valid 300s)"))
        assertEquals(Authentication.OtpChannel.EMAIL, vm.verifyWithOtpChannel)
        // Switching channel restarts the resend lock and also disables the switch itself.
        assertFalse(vm.isResendCodeEnabled)
        assertFalse(vm.isVerifyWithEnabled)
        // The switch is enabled again after five seconds of main-looper time, while clock is not
        // advanced at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(vm.isVerifyWithEnabled)

        // A wrong code is flagged; the SMS code signs in and closes the flow.
        vm.onOtpUpdate("000000"); vm.onNext(); idle()
        assertTrue(vm.otpWrongCode)
        // The code is the second space-separated field of the logged line.
        vm.onOtpUpdate(codes().single().split(' ')[1]); vm.onNext(); idle()
        // The correct code clears the wrong-code flag left by the previous attempt.
        assertFalse(vm.otpWrongCode)
        assertEquals(AuthVerificationViewModel.AuthVerificationEventType.DISMISS_AUTHFLOW, vm.event.value!!.type)
    }
}
