/*
 * Backs a screen for changing the user's phone number. It holds the typed number, a loading flag
 * and error text in Compose state, and derives from them whether the call-to-action may run. A
 * click fetches the current user. For an authenticated user it then requests an SMS one-time code
 * for the typed number. Success posts a navigate-to-verification event carrying the channel and
 * number, and failures set an error message. Events go out through a SingleLiveEvent exposed as
 * LiveData, and each subscription is added to one CompositeDisposable that is disposed in
 * onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils.Phone
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class UpdatePhoneViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val mainScheduler: Scheduler,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    @Retention(
        AnnotationRetention.RUNTIME
    )
    @Target(AnnotationTarget.TYPE)
    @androidx.annotation.IntDef(
        UpdatePhoneEventType.DISMISS, UpdatePhoneEventType.NAVIGATE_TO_VERIFICATION
    )
    /**
     * Marks the event type Int with IntDef so that lint accepts only DISMISS or
     * NAVIGATE_TO_VERIFICATION as values.
     */
    annotation class UpdatePhoneEventType {
        companion object {
            const val DISMISS = 0
            const val NAVIGATE_TO_VERIFICATION = 1
        }
    }

    /**
     * otpChannel and otpPhoneNumber are filled only for NAVIGATE_TO_VERIFICATION; DISMISS leaves
     * both null.
     */
    data class UpdatePhoneEvent(
        val type: @UpdatePhoneEventType Int,
        val otpChannel: Authentication.OtpChannel? = null,
        val otpPhoneNumber: String? = null
    )

    private val phoneNumberState = mutableStateOf(Phone(""))
    private val isLoadingState = mutableStateOf(false)
    private val errorMessageState = mutableStateOf<String?>(null)
    /**
     * Recomputed when any state it reads changes. For example, a valid number with an error shown
     * stays disabled until the next edit clears the error.
     */
    private val isCTAEnabledState = derivedStateOf {
        errorMessage == null && !isLoading && phoneNumberState.value.isValid
    }

    private val mutableEvent = SingleLiveEvent<UpdatePhoneEvent>()
    val event: LiveData<UpdatePhoneEvent> = mutableEvent
    private val disposable = CompositeDisposable()

    var phoneNumber: Phone
        get() = phoneNumberState.value
        set(value) {
            phoneNumberState.value = value
        }
    private fun setLoading(isLoading: Boolean) {
        isLoadingState.value = isLoading
    }

    val isLoading: Boolean
        get() = isLoadingState.value
    private fun setErrorMessage(errorMessage: String?) {
        errorMessageState.value = errorMessage
    }

    val errorMessage: String?
        get() = errorMessageState.value
    val isCTAEnabled: Boolean
        get() = isCTAEnabledState.value

    fun onBack() {
        mutableEvent.postValue(UpdatePhoneEvent(UpdatePhoneEventType.DISMISS))
    }

    fun onPhoneNumberUpdate(number: String) {
        phoneNumber = Phone(number)
        // Clearing the error on every edit lets the CTA re-enable as soon as the number is valid
        // again.
        clearError()
    }

    fun onCTAClick() {
        // Repeats the derived check, so a click while loading, or while an error is shown, starts
        // no second request.
        if (isCTAEnabled) {
            updatePhoneNumber()
        }
    }

    private fun updatePhoneNumber() {
        setLoading(true)
        clearError()
        disposable.add(
            userRepository.getCurrentUser().subscribe({ result ->
                result.valueOrNull()?.let { userType ->
                    if (userType is UserType.AuthenticatedUser) {
                        // Loading stays true here; sendVerificationCode clears it when the OTP
                        // request finishes.
                        sendVerificationCode(userType)
                    } else {
                        // A user who is not authenticated ends loading with no error and no event.
                        setLoading(false)
                    }
                } ?: run {
                    // A result with no value is handled like a thrown error and shows the generic
                    // message.
                    setLoading(false)
                    showError()
                }
            }, { throwable ->
                Timber.e(throwable)
                setLoading(false)
                showError()
            })
        )
    }

    private fun sendVerificationCode(userType: UserType.AuthenticatedUser) {
        val otpInfo = Authentication(
            1,
            phoneNumber = phoneNumber.number,
            otpChannel = Authentication.OtpChannel.SMS
        )
        // observeOn(mainScheduler) delivers the outcome on that scheduler before the state and
        // events are updated.
        disposable.add(
            userRepository.requestOtp(otpInfo).observeOn(mainScheduler).subscribe({ result ->
                when (result) {
                    is CNSuccess -> handleOtpVerifySuccess(otpInfo)
                    is CNFailure -> handleOtpVerifyFailure(result.error)
                }
                // Runs after both success and failure, so the CTA becomes enabled again in either
                // case unless an error is now set.
                setLoading(false)
            }, { throwable ->
                Timber.e("Error verifying otp: $throwable")
                handleOtpVerifyFailure()
                setLoading(false)
            })
        )
    }

    private fun handleOtpVerifySuccess(otpInfo: Authentication) {
        mutableEvent.postValue(
            UpdatePhoneEvent(
                UpdatePhoneEventType.NAVIGATE_TO_VERIFICATION,
                otpInfo.otpChannel,
                otpInfo.phoneNumber
            )
        )
    }

    /**
     * A server message is used only when the error is a NetworkError whose value is a list of
     * Error; then the first entry's message is shown. Any other error, including the null passed
     * from the throwable path, falls through to the generic text.
     */
    private fun handleOtpVerifyFailure(error: CNError<*>? = null) {
        val errorMessage =
            (error as? CNError.NetworkError<*>)?.value as? List<com.zalrofen.models.Error>
        showError(errorMessage?.firstOrNull()?.message)
    }

    private fun clearError() {
        setErrorMessage(null)
    }

    private fun showError(errorMessage: String? = null) {
        val message =
            errorMessage ?: appContext.getString(R.string.auth_verification_generic_error_message)
        setErrorMessage(message)
    }

    override fun onCleared() {
        // Disposing stops pending subscriptions from updating state after the view model is
        // cleared.
        disposable.dispose()
        super.onCleared()
    }
}
