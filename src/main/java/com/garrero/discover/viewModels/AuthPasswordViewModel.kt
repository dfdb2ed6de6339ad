/*
 * Drives a password reset flow: an email step requests a reset, then a step with a new password
 * and verification code submits the change. Compose state holds the typed email, password and
 * code, and derived states gate both actions on their validity. Each action posts a loading state,
 * subscribes to a UserRepository call, and maps the result to an AuthPasswordVMData value on its
 * own LiveData stream. Subscriptions are collected in one CompositeDisposable that is disposed
 * when the ViewModel is cleared.
 */
package com.garrero.discover.viewModels

import androidx.annotation.IntDef
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils.Email
import com.garrero.discover.services.utils.UserUtils.Password
import com.garrero.discover.services.utils.UserUtils.Verification
import com.garrero.discover.viewModels.AuthPasswordViewModel.AuthPasswordModelUIStates.Companion.DEFAULT
import com.garrero.discover.viewModels.AuthPasswordViewModel.AuthPasswordModelUIStates.Companion.DISMISS
import com.garrero.discover.viewModels.AuthPasswordViewModel.AuthPasswordModelUIStates.Companion.DISPLAY_ERROR
import com.garrero.discover.viewModels.AuthPasswordViewModel.AuthPasswordModelUIStates.Companion.DISPLAY_LOADING
import com.garrero.discover.viewModels.AuthPasswordViewModel.AuthPasswordModelUIStates.Companion.NAVIGATE_TO_CHANGE_PASSWORD
import com.garrero.discover.viewModels.AuthPasswordViewModel.AuthPasswordModelUIStates.Companion.NAVIGATE_TO_VERIFICATION
import com.zalrofen.models.Authentication
import com.zalrofen.models.Authentication.OtpChannel
import com.zalrofen.models.Authentication.OtpChannel.EMAIL
import com.zalrofen.models.Authentication.OtpChannel.SMS
import com.zalrofen.models.Authentication.Status.EMAIL_CODE_REQUESTED
import com.zalrofen.models.Authentication.Status.SMS_CODE_REQUESTED
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class AuthPasswordViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	private val userRepository: UserRepository
) : ViewModel() {

	private val mutableSendVerificationState = MutableLiveData<AuthPasswordVMData>()
	val sendVerificationState: LiveData<AuthPasswordVMData>
		get() = mutableSendVerificationState

	private val mutableChangePasswordState = MutableLiveData<AuthPasswordVMData>()
	val changePasswordState: LiveData<AuthPasswordVMData>
		get() = mutableChangePasswordState

	/**
	 * The email is pre-filled from the saved state under "emailKey", falling back to an empty
	 * string.
	 */
	private val emailValue: String = savedStateHandle["emailKey"] ?: ""
	private val emailState = mutableStateOf(Email(emailValue))
	private val passwordState = mutableStateOf(Password(""))
	private val verificationState = mutableStateOf(Verification(""))


	var email: Email
		get() = emailState.value
		set(value) {
			emailState.value = value
		}
	var password: Password
		get() = passwordState.value
		set(value) {
			passwordState.value = value
		}
	var verification: Verification
		get() = verificationState.value
		set(value) {
			verificationState.value = value
		}

	/**
	 * derivedStateOf recomputes only when the Compose state it reads changes, so typing into the
	 * email field refreshes this flag.
	 */
	private val sendVerificationEnabledState by derivedStateOf { email.isValid }
	/**
	 * The change step needs both values valid; a valid password with an invalid code keeps the
	 * action disabled.
	 */
	private val resetPasswordEnabledState by derivedStateOf {
		password.isValid && verification.isValid
	}
	val sendVerificationEnabled: Boolean
		get() = sendVerificationEnabledState
	val resetPasswordEnabled: Boolean
		get() = resetPasswordEnabledState

	/**
	 * Declared var because onCleared swaps in a fresh container after disposing this one.
	 */
	private var disposable = CompositeDisposable()

	fun resetChangePasswordData() {
		// Uses value rather than postValue, so it must be called on the main thread and takes
		// effect at once.
		mutableChangePasswordState.value = AuthPasswordVMData(DEFAULT)
	}

	fun resetPassword() {
		// Returns silently when the email is invalid, so no loading state is posted and the
		// repository is never called.
		if (!sendVerificationEnabled) return
		// postValue is used because the subscribe callbacks below may run off the main thread.
		mutableSendVerificationState.postValue(AuthPasswordVMData(DISPLAY_LOADING))
		disposable.add(
			userRepository.resetPassword(
				Authentication(email = email.email)
			).subscribe({ result ->
				when (result) {
					is CNSuccess -> mutableSendVerificationState.postValue(
						AuthPasswordVMData(
							NAVIGATE_TO_CHANGE_PASSWORD
						)
					)
					is CNFailure -> mutableSendVerificationState.postValue(
						AuthPasswordVMData(
							DISPLAY_ERROR, result.error
						)
					)
				}
			}, {
				// A thrown error carries no CNError, so observers get DISPLAY_ERROR with a null
				// error, unlike the CNFailure branch.
				Timber.e(it)
				mutableSendVerificationState.postValue(AuthPasswordVMData(DISPLAY_ERROR))
			})
		)
	}

	fun changePassword() {
		// Returns silently unless both password and verification are valid.
		if (!resetPasswordEnabled) return
		mutableChangePasswordState.postValue(AuthPasswordVMData(DISPLAY_LOADING))
		disposable.add(
			userRepository.changePassword(
				Authentication(
					1,
					email = email.email,
					password = password.password,
					verification = verification.verification
				)
			).subscribe({ result ->
				when (result) {
					is CNSuccess -> {
						val user = result.value.user
						// The returned user's status picks the next screen: EMAIL_CODE_REQUESTED
						// navigates to verification with otpChannel EMAIL, SMS_CODE_REQUESTED does
						// the same with SMS, and every other status dismisses.
						when (user.authenticationStatus) {
							EMAIL_CODE_REQUESTED -> {
								mutableChangePasswordState.postValue(
									AuthPasswordVMData(
										state = NAVIGATE_TO_VERIFICATION,
										email = email.email,
										otpChannel = EMAIL,
										otpSentTo = user.otpSentTo
									)
								)
							}
							SMS_CODE_REQUESTED -> {
								mutableChangePasswordState.postValue(
									AuthPasswordVMData(
										state = NAVIGATE_TO_VERIFICATION,
										email = email.email,
										otpChannel = SMS,
										otpSentTo = user.otpSentTo
									)
								)
							}
							else -> {
								mutableChangePasswordState.postValue(AuthPasswordVMData(DISMISS))
							}
						}
					}
					is CNFailure -> mutableChangePasswordState.postValue(
						AuthPasswordVMData(
							DISPLAY_ERROR, result.error
						)
					)
				}
			}, {
				// A thrown error is logged and surfaced as DISPLAY_ERROR with no error payload.
				Timber.e(it)
				mutableChangePasswordState.postValue(AuthPasswordVMData(DISPLAY_ERROR))
			})
		)
	}

	/**
	 * Each update wraps the raw text and replaces the state value, which triggers recomputation of
	 * the enablement flags.
	 */
	fun onEmailUpdate(email: String) {
		this.email = Email(email)
	}

	fun onVerificationUpdate(verification: String) {
		this.verification = Verification(verification)
	}

	fun onPasswordUpdate(password: String) {
		this.password = Password(password)
	}

	override fun onCleared() {
		// Disposing stops any pending subscription from posting to LiveData after the ViewModel is
		// cleared.
		disposable.dispose()
		disposable.clear()
		disposable = CompositeDisposable()
		super.onCleared()
	}

	/**
	 * Only state is always set; error comes from a CNFailure, and email, otpChannel and otpSentTo
	 * are filled only for NAVIGATE_TO_VERIFICATION.
	 */
	data class AuthPasswordVMData(
		val state: @AuthPasswordModelUIStates Int,
		var error: CNError<Any>? = null,
		val email: String? = null,
		val otpChannel: OtpChannel? = null,
		val otpSentTo: String? = null
	)

	/**
	 * The TYPE target lets the annotation mark the Int type of AuthPasswordVMData.state, so lint
	 * restricts it to the six constants below.
	 */
	@Target(AnnotationTarget.TYPE)
	@IntDef(
		DEFAULT,
		DISPLAY_LOADING,
		DISPLAY_ERROR,
		NAVIGATE_TO_CHANGE_PASSWORD,
		NAVIGATE_TO_VERIFICATION,
		DISMISS
	)
	annotation class AuthPasswordModelUIStates {
		companion object {
			const val DEFAULT = 0
			const val DISPLAY_LOADING = 1
			const val DISPLAY_ERROR = 2
			const val NAVIGATE_TO_CHANGE_PASSWORD = 3
			const val NAVIGATE_TO_VERIFICATION = 4
			const val DISMISS = 5
		}
	}
}
