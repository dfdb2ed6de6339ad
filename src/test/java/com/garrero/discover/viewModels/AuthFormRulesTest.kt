/*
 * Checks the sign-in forms' local rules with a UserRepository Proxy that throws on any call. Any
 * method a form calls while it is not ready therefore fails the test. It covers
 * AuthLoginSignupViewModel's email step, AuthEmailLoginViewModel's password step and
 * AuthPasswordViewModel's reset step. Each test moves through invalid, valid and invalid inputs
 * and reads the enabled flags and events after each change.
 */
package com.garrero.discover.viewModels

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.garrero.discover.services.repository.customer.UserRepository
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The sign-in forms' own rules, decided before any request: the repository here fails the test
 * on any call, so a form that is not ready must send nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthFormRulesTest {

    /**
     * Object methods such as toString or equals also reach this handler, so they would throw too.
     */
    private val noCalls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
        throw AssertionError("unexpected request: ${method.name}")
    } as UserRepository

    @Test
    fun `email entry needs a valid address and flags it only after the field loses focus`() {
        // The trampoline scheduler makes any started work finish before the next line.
        val vm = AuthLoginSignupViewModel(noCalls, Schedulers.trampoline())
        vm.onEmailChanged("ada@example")
        assertFalse(vm.isNextEnabled)
        // An invalid email disables Next but shows no error while the field still has focus.
        assertFalse(vm.showEmailValidationError)
        vm.onEmailFocusLost()
        assertTrue(vm.showEmailValidationError)
        // Next with an invalid email shows no loader and makes no call.
        vm.onNext()
        assertFalse(vm.showLoader)
        // A valid email turns Next on and clears the shown error.
        vm.onEmailChanged("ada@example.com")
        assertTrue(vm.isNextEnabled)
        assertFalse(vm.showEmailValidationError)
        vm.onBack()
        // Back is reported as a NAVIGATE_BACK event, with no repository call.
        assertEquals(AuthLoginSignupViewModel.AuthLoginSignupEventType.NAVIGATE_BACK, vm.event.value!!.type)
    }

    @Test
    fun `password login takes any non-empty password and sends nothing without one`() {
        // The email comes in through the SavedStateHandle under "emailKey".
        val vm = AuthEmailLoginViewModel(SavedStateHandle(mapOf("emailKey" to "ada@example.com")), noCalls)
        assertFalse(vm.isNextEnabled())
        // Without a password, login sends nothing and posts no event.
        vm.login()
        assertNull(vm.event.value)
        // A single character is enough to enable Next.
        vm.onPasswordUpdate("x")
        assertTrue(vm.isNextEnabled())
        vm.onForgotPassword()
        // The forgot-password event carries the email taken from the saved state.
        assertEquals("ada@example.com", vm.event.value!!.email)
    }

    @Test
    fun `a reset needs a valid email, and a new password eight characters and the code`() {
        // The seeded email is incomplete, so sending the verification starts disabled.
        val vm = AuthPasswordViewModel(SavedStateHandle(mapOf("emailKey" to "ada@")), noCalls)
        assertFalse(vm.sendVerificationEnabled)
        // Called while disabled, the reset must not reach the repository.
        vm.resetPassword()
        vm.onEmailUpdate("ada@example.com")
        assertTrue(vm.sendVerificationEnabled)
        // Seven characters are one short of the eight required, so reset stays off even with a
        // code.
        vm.onPasswordUpdate("1234567")
        vm.onVerificationUpdate("123456")
        assertFalse(vm.resetPasswordEnabled)
        // Called while disabled, changing the password must not reach the repository.
        vm.changePassword()
        vm.onPasswordUpdate("12345678")
        assertTrue(vm.resetPasswordEnabled)
        // Clearing the code turns reset off again, even with a valid password.
        vm.onVerificationUpdate("")
        assertFalse(vm.resetPasswordEnabled)
    }
}
