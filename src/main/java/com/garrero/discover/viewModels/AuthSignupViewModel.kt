/*
 * Backs a signup form that collects first name, last name, phone and a marketing opt-in, and turns
 * them into an account request. The form fields are Compose state, and the Next button's enabled
 * flag is derived from their validity. On Next, the view model calls the user repository with
 * those fields plus an email taken from saved state. The result goes to the success or failure
 * handlers, which log an attempt event and post one-shot events to LiveData: navigate to
 * verification or show an error. Tapping the opt-in text fetches the manifest and emits a browser
 * route on a SharedFlow, and every Rx subscription is held in one CompositeDisposable that is
 * disposed when the view model is cleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.manifest.ManifestRepository
import com.garrero.discover.services.utils.UserUtils
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class AuthSignupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val appContext: Context,
    private val userRepository: UserRepository,
    private val manifestRepository: ManifestRepository
) : ViewModel() {

    /**
     * Created with no replay and no buffer, so a route emitted while nothing is collecting is lost
     * rather than queued for a later collector.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationRoutes>()
    val navigationEvent: SharedFlow<NavigationRoutes>
        get() = _navigationEvent

    /**
     * Written only through postValue, so handlers may post from any thread and LiveData delivers
     * on the main thread.
     */
    private val mutableEvent: SingleLiveEvent<AuthSignupEvent> = SingleLiveEvent()
    val event: LiveData<AuthSignupEvent>
        get() = mutableEvent

    /**
     * Set true just before the authenticate request and reset in both the result and error
     * callbacks.
     */
    var isLoading: Boolean by mutableStateOf(false)
        private set

    var firstName: UserUtils.Name by mutableStateOf(UserUtils.Name(""))
        private set

    var lastName: UserUtils.Name by mutableStateOf(UserUtils.Name(""))
        private set

    var phoneNumber: UserUtils.Phone by mutableStateOf(UserUtils.Phone(""))
        private set

    /**
     * Defaults to checked, and it is sent inverted as isInviteOnly, so a checked box means
     * isInviteOnly = false.
     */
    var isOptInChecked: Boolean by mutableStateOf(true)
        private set

    /**
     * Recomputed only when one of the three field states changes; createAccount checks it again,
     * so an enabled-looking button cannot send invalid input.
     */
    val isNextEnabled by derivedStateOf {
        firstName.isValid &&
                lastName.isValid &&
                phoneNumber.isValid
    }
    /**
     * Read once at construction from the "emailKey" saved-state entry, so later changes to that
     * entry are never seen.
     */
    private val email: String =
        UserUtils.Email(savedStateHandle.get<String>("emailKey") ?: "").email

    /**
     * Holds the authenticate and manifest subscriptions so that onCleared can cancel them
     * together.
     */
    private val disposable = CompositeDisposable()

    // UI Actions
    fun onBack() {
        mutableEvent.postValue(AuthSignupEvent(AuthSignupEventType.NAVIGATE_BACK))
    }

    fun onNext() {
        // Logged before the validity check in createAccount, so the click is recorded even when no
        // request is sent.
        MPGenericSelectEvent("authentication_signup", "signup_email").logEvent()
        createAccount()
    }

    /**
     * Attempts to create an account and handles results
     */
    private fun createAccount() {
        // When any field is invalid, nothing happens: no loading state, no event and no error.
        if (isNextEnabled) {
            isLoading = true
            val accountCredentials = Authentication(
                formatterVersion = 1,
                email = email,
                firstName = firstName.name,
                lastName = lastName.name,
                phoneNumber = phoneNumber.number,
                isInviteOnly = !isOptInChecked
            )
            // Adding the subscription to the disposable means no result callback runs after the
            // view model is cleared.
            disposable.add(
                userRepository.authenticate(accountCredentials).subscribe(
                    { result ->
                        isLoading = false
                        // Repository-level outcomes arrive here; thrown exceptions go to the error
                        // callback below instead.
                        when (result) {
                            is CNSuccess -> handleAuthenticateSuccess(result.value)
                            is CNFailure -> handleAuthenticateFailure(result.error)
                        }
                    },
                    { error ->
                        Timber.e(error)
                        // A thrown error shows the generic error, because no message is passed.
                        isLoading = false
                        showError()
                    }
                )
            )
        }
    }

    /********** Event Handling **********/
    /**
     * Updates UI and logs event on successful authentication
     *
     * @param authenticationInfo The information returned with the success wrapper
     */
    private fun handleAuthenticateSuccess(authenticationInfo: Authentication.Info) {
        // The attempt is logged as a success even when the status below leads to an error message.
        logAuthenticationAttempt(isSuccess = true)
        // Statuses not listed here do nothing, which leaves the user on the form with loading
        // already cleared.
        when (authenticationInfo.status) {
            Authentication.Status.UNKNOWN -> showError()
            Authentication.Status.SIGNUP_REQUIRED -> showError()
            Authentication.Status.PASSWORD_REQUIRED -> showError()
            // A null otpSentTo becomes an empty string before it reaches the event.
            Authentication.Status.EMAIL_CODE_REQUESTED -> {
                navigateToVerification(
                    authenticationInfo.otpSentTo.orEmpty(), Authentication.OtpChannel.EMAIL
                )
            }
            Authentication.Status.SMS_CODE_REQUESTED -> {
                navigateToVerification(
                    authenticationInfo.otpSentTo.orEmpty(), Authentication.OtpChannel.SMS
                )
            }
            else -> {}
        }
    }

    /**
     * Notifies the view that it needs to navigate to the verification screen
     *
     * @param otpSentTo The contact information where the code was sent
     * @param otpChannel The delivery method for this code
     */
    private fun navigateToVerification(
        otpSentTo: String, otpChannel: Authentication.OtpChannel
    ) {
        // The email comes from saved state, not from a form field.
        mutableEvent.postValue(
            AuthSignupEvent(
                AuthSignupEventType.NAVIGATE_TO_VERIFICATION,
                email = email,
                otpSentTo = otpSentTo,
                otpChannel = otpChannel
            )
        )
    }

    /**
     * Displays the appropriate error message and logs the failed attempt
     *
     * @param error The error information to parse for the error message
     */
    private fun handleAuthenticateFailure(error: CNError<List<Error>>) {
        // Only a NetworkError supplies a reason: the message of the first Error in its list. For
        // example, [Error("Taken"), Error("X")] gives "Taken", while a null list, an empty list or
        // a null message gives an empty reason.
        val errorReason: String = if (error is CNError.NetworkError) {
            error.value?.firstOrNull()?.message.orEmpty()
        } else {
            ""
        }
        logAuthenticationAttempt(isSuccess = false, errorReason = errorReason)
        // A NetworkError passes its first message, which may be null and then acts like the
        // generic error; an InternalError always shows the generic error.
        when (error) {
            is CNError.NetworkError -> showError(error.value?.firstOrNull()?.message)
            is CNError.InternalError -> showError()
        }
    }

    /**
     * Shows an error message to the user
     *
     * @param errorMessage The error message to show to the user
     */
    private fun showError(errorMessage: String? = null) {
        // A null message leaves the choice of displayed text to whoever observes the DISPLAY_ERROR
        // event.
        mutableEvent.postValue(AuthSignupEvent(AuthSignupEventType.DISPLAY_ERROR, errorMessage))
    }

    /**
     * Records the opt-in state current at the moment of logging, alongside the outcome.
     */
    fun logAuthenticationAttempt(isSuccess: Boolean, errorReason: String? = null) {
        val event = MPEvent
            .Builder("attempt_authentication", MParticle.EventType.Other)
            .customAttributes(
                buildMap<String, Any?> {
                    // Every value is stringified by mapValues below, so true is sent as "true".
                    put("has_marketing_opt_in", isOptInChecked)
                    put("is_success", isSuccess)
                    putIfNotNull("error_reason", errorReason)
                }.mapValues { it.value.toString() }
            )
            .build()
        event.logEvent()
    }

    /********** Form Inputs **********/
    fun onFirstNameUpdate(firstName: String) {
        // Each keystroke replaces the whole wrapper, and that re-evaluates isNextEnabled.
        this.firstName = UserUtils.Name(firstName)
    }

    fun onLastNameUpdate(lastName: String) {
        this.lastName = UserUtils.Name(lastName)
    }

    fun onPhoneNumberUpdate(phoneNumber: String) {
        this.phoneNumber = UserUtils.Phone(phoneNumber)
    }

    fun onOptInChecked(isChecked: Boolean) {
        isOptInChecked = isChecked
    }

    /********** Other Interactions **********/
    fun onOptInTextClick(text: AnnotatedString.Range<String>) {
        // A new manifest request is made on each click; an empty result is ignored and a failure
        // is only logged.
        disposable.add(
            manifestRepository.getManifest()
                .subscribe(
                    { result ->
                        result.valueOrNull()?.let { manifestInfo ->
                            viewModelScope.launch {
                                // emit suspends, so it runs in viewModelScope, which is cancelled
                                // when the view model is cleared.
                                _navigationEvent.emit(
                                    NavigationRoutes.AppIntent.Browser(manifestInfo.marketplacePrivacyPolicyUrl)
                                )
                            }
                        }
                    },
                    { err ->
                        Timber.e(err)
                    }
                )
        )
    }

    override fun onCleared() {
        // Disposing first stops pending Rx callbacks before the base class clears.
        disposable.dispose()
        super.onCleared()
    }

    /**
     * The fields used depend on type: DISPLAY_ERROR uses errorMessage, NAVIGATE_TO_VERIFICATION
     * uses email, otpSentTo and otpChannel, and NAVIGATE_BACK uses none.
     */
    data class AuthSignupEvent(
        val type: @AuthSignupEventType Int,
        val errorMessage: String? = null,
        val email: String? = null,
        val otpSentTo: String? = null,
        val otpChannel: Authentication.OtpChannel? = null
    )

    /**
     * Marks an Int as one of the companion constants below; the shown code only ever passes those
     * three values.
     */
    @Retention
    @Target(AnnotationTarget.TYPE)
    annotation class AuthSignupEventType {
        companion object {
            const val DISPLAY_ERROR = 0
            const val NAVIGATE_BACK = 1
            const val NAVIGATE_TO_VERIFICATION = 2
        }
    }
}
