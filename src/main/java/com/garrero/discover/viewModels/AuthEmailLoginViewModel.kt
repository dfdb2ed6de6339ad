/*
 * Drives an email-and-password sign-in screen: the email comes from saved state, the password is
 * Compose state that the UI edits through onPasswordUpdate, and a derived flag enables the next
 * action. onNext logs an analytics selection and calls login. Login posts a loading event,
 * subscribes to the repository login and turns the result into one AuthLoginVMData event:
 * verification navigation when a one-time code was requested, dismiss on other successes, or an
 * error. Outcomes reach the screen through the event LiveData, and subscriptions are collected so
 * onCleared can dispose them.
 */
package com.garrero.discover.viewModels

import androidx.annotation.IntDef
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.Companion.DISMISS
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.Companion.DISPLAY_ERROR
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.Companion.DISPLAY_LOADING
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.Companion.NAVIGATE_BACK
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.Companion.NAVIGATE_TO_FORGOT_PASSWORD
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates.Companion.NAVIGATE_TO_VERIFICATION
import com.zalrofen.models.Authentication
import com.zalrofen.models.AuthenticationType
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.TYPE
import timber.log.Timber

/**
 * @param savedStateHandle Holds the email entered before reaching this screen
 * @param userRepository Repository used for authenticating user
 */
@HiltViewModel
class AuthEmailLoginViewModel @Inject constructor (
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * A missing "emailKey" entry is wrapped as an empty string instead of failing, and login later
     * sends that value as the email.
     */
    private val email = UserUtils.Email(savedStateHandle.get<String>("emailKey") ?: "")

    private val mutableEvent = SingleLiveEvent<AuthLoginVMData>()
    /**
     * Exposed read-only so only this view model emits events; observers receive AuthLoginVMData
     * values.
     */
    val event: LiveData<AuthLoginVMData> get() = mutableEvent

    /**
     * The setter is private, so the UI changes the password only through onPasswordUpdate; because
     * it is Compose state, reads inside derivedStateOf are tracked.
     */
    var password by mutableStateOf(UserUtils.Password(""))
        private set

    /**
     * Recomputed only when password changes; isNextEnabled reads it, so the next button follows
     * the password's login validity.
     */
    private val isNextEnabledState by derivedStateOf {
        password.isValidForLogin
    }

    private val disposable = CompositeDisposable()

    fun isNextEnabled(): Boolean {
        return isNextEnabledState
    }

    /**
     * Uses value rather than postValue, so these UI callbacks must run on the main thread, while
     * login uses postValue so its callbacks can post from any thread.
     */
    fun onBack() {
        mutableEvent.value = AuthLoginVMData(NAVIGATE_BACK)
    }

    fun onForgotPassword() {
        MPGenericSelectEvent("authentication_email_signin", "forgot_password").logEvent()
        // The entered email is carried in the event so the forgot-password destination receives
        // it.
        mutableEvent.value = AuthLoginVMData(NAVIGATE_TO_FORGOT_PASSWORD, email = email.email)
    }

    /**
     * Login is also public, and calling it directly skips this analytics event.
     */
    fun onNext() {
        MPGenericSelectEvent("authentication_email_signin", "login").logEvent()
        login()
    }

    fun login() {
        // Guard: an invalid password does nothing at all, with no loading event, no request and no
        // error.
        password.takeIf { it.isValidForLogin }?.also {
            mutableEvent.postValue(AuthLoginVMData(DISPLAY_LOADING))

            // Added to disposable so the subscription ends in onCleared; no scheduler is set here,
            // so callbacks run on whatever thread the repository's stream uses.
            disposable.add(
                userRepository.login(
                    Authentication(
                        type = AuthenticationType.EMAIL,
                        email = email.email,
                        password = password.password,
                    )
                )
                    .subscribe({ result ->
                        if (result is CNSuccess) {
                            // Success is logged before the status check, so a login that still
                            // needs a one-time code counts as successful.
                            logAuthenticationAttempt(isSuccess = true)
                            // A one-time code may still be required before the user is signed in
                            val authEvent = when (result.value.user.authenticationStatus) {
                                // The email and SMS branches differ only in otpChannel; both pass
                                // the entered email and otpSentTo to verification.
                                Authentication.Status.EMAIL_CODE_REQUESTED -> AuthLoginVMData(
                                        state = NAVIGATE_TO_VERIFICATION,
                                        email = email.email,
                                        otpChannel = Authentication.OtpChannel.EMAIL,
                                        otpSentTo = result.value.user.otpSentTo
                                )
                                Authentication.Status.SMS_CODE_REQUESTED -> AuthLoginVMData(
                                    state = NAVIGATE_TO_VERIFICATION,
                                    email = email.email,
                                    otpChannel = Authentication.OtpChannel.SMS,
                                    otpSentTo = result.value.user.otpSentTo
                                )
                                else -> AuthLoginVMData(DISMISS)
                            }
                            mutableEvent.postValue(authEvent)
                        } else if (result is CNFailure) {
                            // Only a NetworkError yields a message, taken from its first entry;
                            // any other error type or an empty list gives null, and the screen
                            // gets DISPLAY_ERROR without a message.
                            val errorMessage = (result.error as? CNError.NetworkError)?.value?.firstOrNull()?.message
                            logAuthenticationAttempt(false, errorMessage)
                            showError(errorMessage)
                        }
                    }) { throwable ->
                        Timber.e(throwable)
                        // A thrown error is logged and shown without a message, and unlike a
                        // CNFailure it is not recorded as an authentication attempt.
                        showError()
                    }
            )
        }
    }

    private fun showError(errorMessage: String? = null) {
        mutableEvent.postValue(AuthLoginVMData(DISPLAY_ERROR, errorMessage = errorMessage))
    }

    fun onPasswordUpdate(password: String) {
        this.password = UserUtils.Password(password)
    }

    private fun logAuthenticationAttempt(
        isSuccess: Boolean,
        errorReason: String? = null
    ) {
        // Attribute values are turned into strings: a failure with "Invalid password" gives
        // authentication_method=email, is_success=false, error_reason=Invalid password; with a
        // null reason the error_reason key is left out.
        val event = MPEvent.Builder("attempt_authentication", MParticle.EventType.Other)
            .customAttributes(mutableMapOf(
                "authentication_method" to "email",
                "is_success" to isSuccess,
            ).also {
                it.putIfNotNull("error_reason", errorReason)
            }.mapValues { it.value.toString() })
            .build()
        event.logEvent()
    }

    /**
     * Disposing keeps pending login callbacks from posting to a cleared view model.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * Restricts the annotated Int to these six constants for lint checks; it is applied at type
     * use on AuthLoginVMData.state.
     */
    @Target(TYPE)
    @IntDef(
        DISPLAY_LOADING,
        DISPLAY_ERROR,
        DISMISS,
        NAVIGATE_TO_FORGOT_PASSWORD,
        NAVIGATE_TO_VERIFICATION,
        NAVIGATE_BACK
    )
    @Retention(RUNTIME)
    annotation class AuthEmailLoginModelUIStates {
        companion object {
            const val DISPLAY_LOADING = 0
            const val DISPLAY_ERROR = 1
            const val DISMISS = 2
            const val NAVIGATE_TO_FORGOT_PASSWORD = 3
            const val NAVIGATE_TO_VERIFICATION = 4
            const val NAVIGATE_BACK = 5
        }
    }

    /**
     * Single event payload where only state is always set: errorMessage goes with DISPLAY_ERROR,
     * email with forgot-password and verification, and otpChannel and otpSentTo only with
     * verification.
     */
    data class AuthLoginVMData(
        val state: @AuthEmailLoginModelUIStates Int,
        val errorMessage: String? = null,
        val email: String? = null,
        val otpChannel: Authentication.OtpChannel? = null,
        val otpSentTo: String? = null
    )
}
