/*
 * Runs a one-time-passcode verification screen for the signup, login and phone-change flows. It
 * exposes Compose state for the UI and one-shot navigation events through LiveData. Its inputs are
 * read once from SavedStateHandle, and init loads the current user and starts the resend
 * countdown. User actions (onNext, onResendCode, onVerifyWith) build a flow-specific
 * Authentication request, call UserRepository, observe the result on mainScheduler and pass
 * success or failure to handlers that update the error, OTP and countdown state. Rx subscriptions
 * share one CompositeDisposable that is disposed in onCleared, while the verify-with countdown
 * runs as a viewModelScope coroutine.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.formattedPhoneNumber
import com.zalrofen.services.extensions.putIfNotNull
import com.zalrofen.services.extensions.valueOrDefault
import com.mparticle.MPEvent
import com.mparticle.MParticle
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every repository result and the resend ticker are observed on mainScheduler before they write
 * Compose state; appContext is used only to load the generic error string.
 */
class AuthVerificationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val mainScheduler: Scheduler,
    @ApplicationContext
    private val appContext: Context,
) : ViewModel() {

    /**
     * The Int stored under "verificationFlowKey" is compared against these constants; a null or
     * unknown value falls into the else branches, where verifyOtp makes no request and
     * getRequestOtpAuthenticationRequest returns null.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AuthVerificationFlow {
        companion object {
            const val SIGNUP = 0
            const val LOGIN = 1
            const val PHONE = 2
        }
    }

    /**
     * The type holds one of the AuthVerificationEventType constants; the screen reads it from
     * event.
     */
    data class AuthVerificationEvent(val type: @AuthVerificationEventType Int)

    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AuthVerificationEventType {
        companion object {
            const val DISMISS_AUTHFLOW = 0
            const val NAVIGATE_BACK = 1
            const val DISMISS_ACCOUNT_SETTINGS_PHONE = 2

        }
    }

    /**
     * A missing "emailKey" entry is wrapped as an empty string, so email.email is never null when
     * it is sent in a request.
     */
    private var email =
        UserUtils.Email(savedStateHandle["emailKey"] ?: "")
    private val firstName: String? =
        savedStateHandle["firstNameKey"]
    private val lastName: String? =
        savedStateHandle["lastNameKey"]
    private val phoneNumber: String? =
        savedStateHandle["phoneNumberKey"]
    /**
     * This is sent inverted as isMarketingBlocked during signup; when it is null,
     * isMarketingBlocked is also null.
     */
    private val isOptIn: Boolean? =
        savedStateHandle["optInKey"]
    private val verificationFlow: Int? =
        savedStateHandle["verificationFlowKey"]
    /**
     * Defaults to SMS when no channel was passed; it seeds currentOtpChannel, which later changes
     * only after a successful verify-with request.
     */
    private var initialOtpChannel: Authentication.OtpChannel =
        savedStateHandle["otpChannelKey"]
            ?: Authentication.OtpChannel.SMS
    private val initialOtpSentTo: String =
        savedStateHandle["otpSentToKey"] ?: ""

    /**
     * Replaced by the user loaded in init; showNotNow depends on it, and the phone-update call
     * reads the user id from it.
     */
    private var userType: UserType by mutableStateOf(UserType.DefaultUnknown())

    /**
     * postValue is used on every send, so each event is delivered once to an observer through
     * SingleLiveEvent.
     */
    private val mutableEvent = SingleLiveEvent<AuthVerificationEvent>()
    val event: LiveData<AuthVerificationEvent> = mutableEvent

    var isLoading: Boolean by mutableStateOf(false)
        private set
    var errorMessage: String? by mutableStateOf(null)
        private set

    /**
     * Example: after init loads an AuthenticatedUser in the LOGIN flow this is true; in the PHONE
     * flow, or while the user is still DefaultUnknown, it is false.
     */
    val showNotNow: Boolean by derivedStateOf {
        val isAuthenticated = userType is UserType.AuthenticatedUser
        isAuthenticated && (verificationFlow == null || verificationFlow != AuthVerificationFlow.PHONE)
    }

    /**
     * True for every flow except PHONE, including an absent flow; onVerifyWith checks this and not
     * isVerifyWithEnabled.
     */
    val showVerifyWith: Boolean by derivedStateOf {
        verificationFlow == null || verificationFlow != AuthVerificationFlow.PHONE
    }

    private var mutableOtpSentTo: String by mutableStateOf(initialOtpSentTo)
    /**
     * A valid phone target is shown formatted; anything else, such as an email address, is shown
     * as received.
     */
    val otpSentTo: String by derivedStateOf {
        val phone = UserUtils.Phone(mutableOtpSentTo)
        if (phone.isValid) phone.number.formattedPhoneNumber else mutableOtpSentTo
    }

    private var currentOtpChannel: Authentication.OtpChannel by mutableStateOf(initialOtpChannel)
    var otp: Authentication.Otp by mutableStateOf(Authentication.Otp.parse(""))
        private set
    val otpMaxLength = 6
    var otpEnabled: Boolean by mutableStateOf(true)
        private set
    var otpWrongCode: Boolean by mutableStateOf(false)
        private set

    /**
     * Starts at the 30-second maximum, so resend is disabled until the countdown started in init
     * reaches zero.
     */
    var secondsUntilResendCodeEnabled: Int by mutableIntStateOf(MAX_SECONDS_UNTIL_RESEND_CODE_ENABLED)
        private set
    var secondsUntilVerifyWithEnabled: Int by mutableIntStateOf(0)
        private set
    private var resendCodeCountdownDisposable: Disposable? = null
    private var verifyWithCountdownJob: Job? = null

    val isResendCodeEnabled: Boolean by derivedStateOf { secondsUntilResendCodeEnabled <= 0 }
    val isVerifyWithEnabled: Boolean by derivedStateOf { secondsUntilVerifyWithEnabled <= 0 }

    /**
     * Always the channel opposite the current one: SMS offers EMAIL and EMAIL offers SMS.
     */
    val verifyWithOtpChannel: Authentication.OtpChannel by derivedStateOf {
        when (currentOtpChannel) {
            Authentication.OtpChannel.SMS -> Authentication.OtpChannel.EMAIL
            Authentication.OtpChannel.EMAIL -> Authentication.OtpChannel.SMS
        }
    }

    /**
     * otpEnabled is set false by the lockout error codes, which blocks Next even when the code is
     * valid; it is re-enabled after a successful resend or verify-with.
     */
    val isNextEnabled: Boolean by derivedStateOf {
        otp.isValid && otpEnabled
    }

    private val disposable = CompositeDisposable()

    init {
        // Set before subscribing and cleared on both success and error, so the loading state
        // covers the user lookup.
        isLoading = true
        disposable.add(
            userRepository.getCurrentUser().observeOn(mainScheduler).subscribe(
                { result ->
                    userType = result.valueOrDefault(userType)
                    if (showNotNow) {
                    }
                    isLoading = false
                }, { t ->
                    Timber.e(t)
                    isLoading = false
                })
        )
        // Starts the resend cooldown as soon as the screen opens.
        restartResendCodeDisabledCountdown()
    }

    fun onBack() {
        // LOGIN dismisses the whole auth flow on back; every other flow, including an absent one,
        // navigates back one step.
        mutableEvent.postValue(
            if (verificationFlow == AuthVerificationFlow.LOGIN) {
                AuthVerificationEvent(AuthVerificationEventType.DISMISS_AUTHFLOW)
            } else {
                AuthVerificationEvent(AuthVerificationEventType.NAVIGATE_BACK)
            }
        )
    }

    /**
     * Logs the tap before dismissing the auth flow.
     */
    fun onNotNow() {
        logEvent(
            MPGenericSelectEvent("account_verification_screen", "not_now")
        )

        mutableEvent.postValue(AuthVerificationEvent(AuthVerificationEventType.DISMISS_AUTHFLOW))
    }

    fun onNext() {
        // Guards against taps while the code is invalid or entry is disabled.
        if (isNextEnabled)
            verifyOtp()
    }

    /**
     * Builds the request for the current flow, sends it, and passes the outcome to the success or
     * failure handler.
     */
    private fun verifyOtp() {
        isLoading = true
        // Clears the wrong-code flag and any previous message before the new attempt.
        clearError()

        val authentication = when (verificationFlow) {
            AuthVerificationFlow.SIGNUP -> Authentication(
                shouldRequestOtp = true,
                email = email.email,
                firstName = firstName,
                lastName = lastName,
                phoneNumber = phoneNumber,
                isMarketingBlocked = isOptIn?.not(),
                otp = otp.value,
                otpChannel = currentOtpChannel,
            )
            AuthVerificationFlow.LOGIN -> Authentication(
                shouldRequestOtp = true,
                email = email.email,
                otp = otp.value,
                otpChannel = currentOtpChannel,
            )
            // The phone flow always verifies over SMS, whatever currentOtpChannel holds.
            AuthVerificationFlow.PHONE -> {
                Authentication(
                    shouldRequestOtp = true,
                    phoneNumber = phoneNumber,
                    otp = otp.value,
                    otpChannel = Authentication.OtpChannel.SMS,
                )
            }
            else -> Authentication()
        }

        // When no flow matches, single is null and no request is sent.
        val single = when (verificationFlow) {
            AuthVerificationFlow.SIGNUP -> userRepository.signup(authentication)
            AuthVerificationFlow.LOGIN -> userRepository.login(authentication)
            AuthVerificationFlow.PHONE -> userRepository.updatePhone(
                userType.user?.id ?: "",
                authentication
            )
            else -> null
        }

        single?.apply {
            observeOn(mainScheduler)
                .subscribe(
                    { result ->
                        when (result) {
                            is CNSuccess -> handleOtpVerifySuccess(result.value)
                            is CNFailure -> handleOtpVerifyFailure(result.error)
                        }
                        // Cleared after the handler runs, so the error text and event are set
                        // before loading ends.
                        isLoading = false
                    },
                    { t ->
                        Timber.e("Error verifying otp: $t")
                        // A thrown error is treated like a failure with no server detail, so the
                        // generic message is shown.
                        handleOtpVerifyFailure()
                        isLoading = false
                    }
                ).apply { disposable.add(this) }
        }
    }

    /**
     * Logs a successful attempt, then posts the event for the flow: SIGNUP and LOGIN dismiss the
     * auth flow, PHONE dismisses the account-settings phone screen, and any other value navigates
     * back.
     */
    private fun handleOtpVerifySuccess(user: UserType.AuthenticatedUser) {
        logVerificationAttempt(true)
        when (verificationFlow) {
            AuthVerificationFlow.SIGNUP, AuthVerificationFlow.LOGIN -> {
                AuthVerificationEvent(AuthVerificationEventType.DISMISS_AUTHFLOW)
            }
            AuthVerificationFlow.PHONE -> {
                AuthVerificationEvent(AuthVerificationEventType.DISMISS_ACCOUNT_SETTINGS_PHONE)
            }
            else -> AuthVerificationEvent(AuthVerificationEventType.NAVIGATE_BACK)
        }.apply {
            mutableEvent.postValue(this)
        }
    }

    /**
     * Only the first server error is inspected. Code "20112" sets otpWrongCode, "20114" sets
     * otpEnabled to false, and "20115" only passes its message on. Other codes, non-network
     * failures and thrown errors give a null reason.
     */
    private fun handleOtpVerifyFailure(error: CNError<List<Error>>? = null) {
        val errorReason = when (error) {
            is CNError.NetworkError -> {
                error.value?.firstOrNull()?.let { apiError ->
                    when (apiError.code) {
                        "20112" -> {
                            otpWrongCode = true
                            apiError.message
                        }
                        "20114" -> {
                            otpEnabled = false
                            apiError.message
                        }
                        "20115" -> apiError.message
                        else -> null
                    }
                }
            }
            else -> null
        }

        // The attempt is logged with the reason, which may be null; showError then falls back to
        // the generic string.
        logVerificationAttempt(false, errorReason)
        showError(errorReason)
    }

    fun onOtpUpdate(otp: String) {
        // Each keystroke replaces otp with a newly parsed value, which isNextEnabled then
        // re-evaluates.
        this.otp = Authentication.Otp.parse(otp)
    }

    fun onResendCode() {
        // Logged on every tap, even while the cooldown keeps the request from being sent.
        logEvent(
            MPGenericSelectEvent("account_verification_screen", "resend_code")
        )

        if (isResendCodeEnabled) {
            isLoading = true
            clearError()
            // Clears the entered code so that a code from before the resend is not submitted.
            clearOtp()

            // The request is sent on the current channel; with no known flow this yields null and
            // nothing is sent.
            getRequestOtpAuthenticationRequest(currentOtpChannel)?.let { authentication ->
                userRepository.requestOtp(authentication).observeOn(mainScheduler)
                    .subscribe(
                        { result ->
                            when (result) {
                                is CNSuccess -> handleResendCodeSuccess(result.value)
                                is CNFailure -> handleResendCodeFailure(result.error)
                            }
                            isLoading = false
                        },
                        { t ->
                            Timber.e("Error resending code: $t")
                            handleResendCodeFailure()
                            isLoading = false
                        }
                    ).apply { disposable.add(this) }
            }
        }
    }

    private fun handleResendCodeSuccess(authenticationInfo: Authentication.Info) {
        // Stores the new target so otpSentTo shows where the code went, re-enables entry after a
        // lockout, and restarts the 30-second cooldown.
        mutableOtpSentTo = authenticationInfo.otpSentTo ?: ""
        otpEnabled = true
        restartResendCodeDisabledCountdown()
    }

    /**
     * Handles the same way as the verify-with failure: "60001" disables entry and "60002" only
     * passes its message on; anything else gives the generic message.
     */
    private fun handleResendCodeFailure(error: CNError<List<Error>>? = null) {
        val errorReason = when (error) {
            is CNError.NetworkError -> {
                error.value?.firstOrNull()?.let { apiError ->
                    when (apiError.code) {
                        "60001" -> {
                            otpEnabled = false
                            apiError.message
                        }
                        "60002" -> apiError.message
                        else -> null
                    }
                }
            }
            else -> null
        }

        showError(errorReason)
    }

    /**
     * Requests a new code on the opposite channel; the channel is switched only once the request
     * succeeds.
     */
    fun onVerifyWith() {
        if (showVerifyWith) {
            isLoading = true
            clearError()
            clearOtp()

            // The event name follows the target channel: switching to SMS logs verify_with_phone
            // and switching to EMAIL logs verify_with_email.
            logEvent(
                MPGenericSelectEvent(
                    source = "account_verification_screen",
                    name = when(verifyWithOtpChannel) {
                        Authentication.OtpChannel.SMS -> "verify_with_phone"
                        Authentication.OtpChannel.EMAIL -> "verify_with_email"
                    }
                )
            )

            getRequestOtpAuthenticationRequest(verifyWithOtpChannel)?.let { authentication ->
                userRepository.requestOtp(authentication).observeOn(mainScheduler)
                    .subscribe(
                        { result ->
                            when (result) {
                                is CNSuccess -> handleVerifyWithSuccess(result.value)
                                is CNFailure -> handleVerifyWithFailure(result.error)
                            }
                            isLoading = false
                        },
                        { t ->
                            Timber.e("Error verifying with: $t")
                            handleVerifyWithFailure()
                            isLoading = false
                        }
                    ).apply { disposable.add(this) }
            }
        }
    }

    private fun handleVerifyWithSuccess(authenticationInfo: Authentication.Info) {
        mutableOtpSentTo = authenticationInfo.otpSentTo ?: ""
        // The new channel is set here, which makes verifyWithOtpChannel flip back for the next
        // switch, and both cooldowns restart.
        currentOtpChannel = verifyWithOtpChannel
        otpEnabled = true
        restartVerifyWithDisabledCountdown()
        restartResendCodeDisabledCountdown()
    }

    private fun handleVerifyWithFailure(error: CNError<List<Error>>? = null) {
        val errorReason = when (error) {
            is CNError.NetworkError -> {
                error.value?.firstOrNull()?.let { apiError ->
                    when (apiError.code) {
                        "60001" -> {
                            otpEnabled = false
                            apiError.message
                        }
                        "60002" -> apiError.message
                        else -> null
                    }
                }
            }
            else -> null
        }

        showError(errorReason)
    }

    private fun restartResendCodeDisabledCountdown() {
        // The earlier ticker is disposed first so that two intervals never decrement the same
        // counter.
        resendCodeCountdownDisposable?.apply {
            if (!isDisposed) dispose()
        }
        resendCodeCountdownDisposable = null

        secondsUntilResendCodeEnabled = MAX_SECONDS_UNTIL_RESEND_CODE_ENABLED

        // takeUntil tests the counter after each decrement: tick 1 brings 30 to 29, and tick 30
        // brings it to 0, which completes the stream about 30 seconds later.
        resendCodeCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(mainScheduler)
            .takeUntil(Predicate { secondsUntilResendCodeEnabled <= 0 })
            .subscribe(
                { _ ->
                    secondsUntilResendCodeEnabled -= 1
                },
                { t ->
                    Timber.e("Error with resend code countdown: $t")
                    // A ticker error shows the generic message; the counter stays where it was.
                    showError()
                }
            ).apply { disposable.add(this) }
    }

    /**
     * Counts down from 5 to 0 once per second on the main dispatcher; viewModelScope cancels it
     * when the ViewModel is cleared.
     */
    private fun startVerifyWithCountdownJob() {
        verifyWithCountdownJob = viewModelScope.launch(Dispatchers.Main) {
            secondsUntilVerifyWithEnabled = MAX_SECONDS_UNTIL_VERIFY_WITH_ENABLED
            while (secondsUntilVerifyWithEnabled > 0) {
                delay(1000)
                secondsUntilVerifyWithEnabled -= 1
            }
        }
    }

    private fun restartVerifyWithDisabledCountdown() {
        // Cancelling first keeps an earlier loop from decrementing alongside the new one.
        verifyWithCountdownJob?.cancel()
        startVerifyWithCountdownJob()
    }

    /**
     * SIGNUP sends the phone number for SMS or the email for EMAIL; LOGIN always sends the email
     * and leaves the channel to the server; PHONE always sends the phone number by SMS; any other
     * flow returns null.
     */
    private fun getRequestOtpAuthenticationRequest(otpChannel: Authentication.OtpChannel): Authentication? {
        return when (verificationFlow) {
            AuthVerificationFlow.SIGNUP -> when (otpChannel) {
                Authentication.OtpChannel.SMS -> Authentication(
                    phoneNumber = phoneNumber,
                    otpChannel = Authentication.OtpChannel.SMS
                )
                Authentication.OtpChannel.EMAIL -> Authentication(
                    email = email.email,
                    otpChannel = Authentication.OtpChannel.EMAIL
                )
            }
            AuthVerificationFlow.LOGIN -> Authentication(
                email = email.email,
                otpChannel = otpChannel
            )
            AuthVerificationFlow.PHONE -> Authentication(
                phoneNumber = phoneNumber,
                otpChannel = Authentication.OtpChannel.SMS
            )
            else -> null
        }
    }

    private fun clearOtp() {
        otp = Authentication.Otp.parse("")
    }

    private fun clearError() {
        otpWrongCode = false
        errorMessage = null
    }

    /**
     * A null message is replaced by the localized generic error string, so any failure shows some
     * text.
     */
    private fun showError(errorMessage: String? = null) {
        this.errorMessage =
            errorMessage ?: appContext.getString(R.string.auth_verification_generic_error_message)
    }

    /**
     * Every attribute value is turned into a string; for example, a failed SMS attempt sends
     * verification_method "sms" and is_success "false", and error_reason is left out when it is
     * null.
     */
    fun logVerificationAttempt(isSuccess: Boolean, errorReason: String? = null) {
        logEvent(
            MPEvent.Builder("attempt_verification", MParticle.EventType.Other).customAttributes(
                mutableMapOf<String, Any?>().apply {
                    // Reads the channel when the result arrives, so a verify-with switch that
                    // already succeeded changes the logged method.
                    put("verification_method", currentOtpChannel.name.lowercase())
                    put("is_success", isSuccess)
                    putIfNotNull("error_reason", errorReason)
                }.mapValues { it.value.toString() }
            ).build()
        )
    }

    override fun onCleared() {
        // Disposes every repository call and countdown subscription added to the composite.
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Cooldown lengths in seconds.
         */
        const val MAX_SECONDS_UNTIL_RESEND_CODE_ENABLED = 30
        const val MAX_SECONDS_UNTIL_VERIFY_WITH_ENABLED = 5
    }

}
