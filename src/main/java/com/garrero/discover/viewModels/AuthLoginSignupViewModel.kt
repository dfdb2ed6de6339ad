/*
 * Drives an email-entry step that decides whether the user must sign up, enter a password or
 * verify a one-time code. The email lives in Compose state, and validity and error flags are
 * derived from it. onNext sends the email to userRepository.authenticate and observes the result
 * on the injected scheduler. Each outcome becomes a one-shot AuthLoginSignupEvent on mutableEvent
 * for the screen to act on. showLoader is raised before the request and lowered in every callback,
 * and the subscription is kept in disposable until onCleared.
 */
package com.garrero.discover.viewModels

import androidx.annotation.IntDef
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.discover.viewModels.AuthLoginSignupViewModel.AuthLoginSignupEventType.Companion.DISPLAY_ERROR
import com.garrero.discover.viewModels.AuthLoginSignupViewModel.AuthLoginSignupEventType.Companion.NAVIGATE_BACK
import com.garrero.discover.viewModels.AuthLoginSignupViewModel.AuthLoginSignupEventType.Companion.NAVIGATE_TO_LOGIN
import com.garrero.discover.viewModels.AuthLoginSignupViewModel.AuthLoginSignupEventType.Companion.NAVIGATE_TO_SIGNUP
import com.garrero.discover.viewModels.AuthLoginSignupViewModel.AuthLoginSignupEventType.Companion.NAVIGATE_TO_VERIFICATION
import com.zalrofen.models.Authentication
import com.zalrofen.models.AuthenticationType
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error as ErrorModel
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class AuthLoginSignupViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val mainScheduler: Scheduler
) : ViewModel() {

    private val mutableEvent = SingleLiveEvent<AuthLoginSignupEvent>()
    val event: LiveData<AuthLoginSignupEvent> = mutableEvent

    var email by mutableStateOf(UserUtils.Email(""))
        private set
    /**
     * Recomputed whenever email is replaced, so the Next button tracks validity on every keystroke
     * without extra bookkeeping.
     */
    val isNextEnabled: Boolean by derivedStateOf { email.isValid }

    /**
     * Once set to true it is never reset here, so after the first blur the error follows validity
     * live.
     */
    private var hasEmailLostFocus by mutableStateOf(false)
    /**
     * Delays the error until the field has lost focus once. For example, a partial "a@" typed
     * before leaving the field shows nothing; after the blur it shows until the email becomes
     * valid.
     */
    val showEmailValidationError: Boolean by derivedStateOf {
        !email.isValid && hasEmailLostFocus
    }

    var showLoader by mutableStateOf(false)
        private set

    /**
     * Collects the authentication subscription so onCleared can dispose it together with any
     * request still running.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()


    fun onBack() {
        // Assigns the value directly, whereas every result handler below uses postValue.
        mutableEvent.value = AuthLoginSignupEvent(type = AuthLoginSignupEventType.NAVIGATE_BACK)
    }

    fun onEmailChanged(email: String) {
        this.email = UserUtils.Email(email)
    }

    fun onEmailFocusLost() {
        hasEmailLostFocus = true
    }

    /**
     * The select event is logged on every tap, including taps made while the email is invalid.
     */
    fun onNext() {
        // Log event
        MPGenericSelectEvent(
            source = "authentication_login_signup",
            name = "signup_login"
        ).logEvent()

        // With an invalid email nothing is requested and the loader stays off.
        if (email.isValid) {
            showLoader = true

            val authentication = Authentication(
                type = AuthenticationType.EMAIL,
                username = email.email
            )

            // The subscribe callbacks run on mainScheduler, which is where the Compose state
            // writes inside them happen.
            val authenticationObservable = userRepository.authenticate(authentication)
                .observeOn(mainScheduler)

            disposable.add(
                authenticationObservable.subscribe(
                    { result ->
                        showLoader = false

                        // The loader is cleared before branching, so it is already off when the
                        // resulting event is posted.
                        when (result) {
                            is CNSuccess -> handleAuthenticateSuccess(result.value)
                            is CNFailure -> handleAuthenticateFailure(result.error)
                        }
                    },
                    { throwable ->
                        Timber.e("Error retrieving user auth info: $throwable")
                        // A thrown error produces a generic DISPLAY_ERROR with a null message and
                        // logs no attempt event, unlike the CNFailure path.
                        showLoader = false
                        showError()
                    }
                )
            )
        }
    }

    private fun handleAuthenticateSuccess(authenticationInfo: Authentication.Info) {
        logAuthenticationAttempt(
            authenticationStatus = authenticationInfo.status,
            isSuccess = true
        )

        // Statuses not listed fall into else and emit no event, so the loader turns off and the
        // user stays on this screen. A null otpSentTo is passed on as an empty string.
        when (authenticationInfo.status) {
            Authentication.Status.UNKNOWN -> showError()
            Authentication.Status.SIGNUP_REQUIRED -> navigateToSignup()
            Authentication.Status.PASSWORD_REQUIRED -> navigateToLogin()
            Authentication.Status.EMAIL_CODE_REQUESTED -> {
                navigateToVerification(
                    otpSentTo = authenticationInfo.otpSentTo ?: "",
                    otpChannel = Authentication.OtpChannel.EMAIL
                )
            }
            Authentication.Status.SMS_CODE_REQUESTED -> {
                navigateToVerification(
                    otpSentTo = authenticationInfo.otpSentTo ?: "",
                    otpChannel = Authentication.OtpChannel.SMS
                )
            }
            else -> { /* No-op */ }
        }
    }

    private fun handleAuthenticateFailure(error: CNError<List<ErrorModel>?>) {
        // Only a NetworkError carries server messages, and only the first message is used. A null
        // or empty list gives an empty reason for analytics.
        val errorMessage = if (error is CNError.NetworkError) {
            error.value?.firstOrNull()?.message.orEmpty()
        } else {
            ""
        }

        logAuthenticationAttempt(
            isSuccess = false,
            errorReason = errorMessage
        )

        when(error) {
            is CNError.NetworkError -> {
                // Unlike the analytics reason, this stays null when no message exists.
                // InternalError always sends a null message.
                val messageToDisplay = error.value?.firstOrNull()?.message
                showError(messageToDisplay)
            }
            is CNError.InternalError -> showError()
        }
    }

    private fun navigateToSignup() {
        mutableEvent.postValue(
            AuthLoginSignupEvent(
                type = AuthLoginSignupEventType.NAVIGATE_TO_SIGNUP
            )
        )
    }

    private fun navigateToLogin() {
        mutableEvent.postValue(
            AuthLoginSignupEvent(
                type = AuthLoginSignupEventType.NAVIGATE_TO_LOGIN
            )
        )
    }

    private fun navigateToVerification(
        otpSentTo: String,
        otpChannel: Authentication.OtpChannel
    ) {
        // The email is read from state when the result arrives, so an edit made during the request
        // is what gets sent.
        mutableEvent.postValue(
            AuthLoginSignupEvent(
                type = AuthLoginSignupEventType.NAVIGATE_TO_VERIFICATION,
                email = email.email,
                otpSentTo = otpSentTo,
                otpChannel = otpChannel
            )
        )
    }

    /**
     * Posted as DISPLAY_ERROR; errorMessage is null unless a server message was found.
     */
    private fun showError(errorMessage: String? = null) {
        mutableEvent.postValue(
            AuthLoginSignupEvent(
                type = AuthLoginSignupEventType.DISPLAY_ERROR,
                errorMessage = errorMessage
            )
        )
    }

    private fun logAuthenticationAttempt(
        authenticationStatus: Authentication.Status? = null,
        isSuccess: Boolean,
        errorReason: String? = null
    ) {
        // On success the status is included and error_reason is omitted; on failure no status is
        // passed.
        MPEvent.Builder(
            "attempt_email_authentication",
            MParticle.EventType.Other
        )
            .customAttributes(
                buildMap<String, Any?> {
                    putIfNotNull("authentication_status", authenticationStatus?.value)
                    // mapValues turns every attribute into a string, so is_success is sent as
                    // "true" or "false".
                    put("is_success", isSuccess)
                    putIfNotNull("error_reason", errorReason)
                }.mapValues { it.value.toString() }
            )
            .build()
            .logEvent()
    }


    override fun onCleared() {
        // Disposing stops a pending authentication from posting events or changing state after the
        // ViewModel is cleared.
        disposable.dispose()
        super.onCleared()
    }


    /**
     * Only NAVIGATE_TO_VERIFICATION fills email, otpSentTo and otpChannel, and only DISPLAY_ERROR
     * may fill errorMessage; the other types carry the type alone.
     */
    data class AuthLoginSignupEvent(
        val type: @AuthLoginSignupEventType Int,
        val errorMessage: String? = null,
        val email: String? = null,
        val otpSentTo: String? = null,
        val otpChannel: Authentication.OtpChannel? = null
    )

    /**
     * Targets TYPE so it can annotate the Int of the type field, which lets lint limit it to the
     * five constants below.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        NAVIGATE_BACK,
        NAVIGATE_TO_SIGNUP,
        NAVIGATE_TO_LOGIN,
        NAVIGATE_TO_VERIFICATION,
        DISPLAY_ERROR
    )
    annotation class AuthLoginSignupEventType {
        companion object {
            /**
             * The five values must stay distinct because the screen tells events apart by this
             * Int.
             */
            const val NAVIGATE_BACK = 0
            const val NAVIGATE_TO_SIGNUP = 1
            const val NAVIGATE_TO_LOGIN = 2
            const val NAVIGATE_TO_VERIFICATION = 3
            const val DISPLAY_ERROR = 4
        }
    }
}
