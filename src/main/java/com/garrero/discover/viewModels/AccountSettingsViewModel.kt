/*
 * Backs an account settings screen. It loads the signed-in user's profile, exposes it as LiveData
 * UI state, validates name edits, and saves profile and notification changes through
 * UserRepository. Each repository result goes either to handleSuccess, which rebuilds the whole
 * state from the returned user and stores it as currentUser, or to one of the handleFailure
 * overloads, which clear loading and post a DISPLAY_ERROR event. One-shot actions leave by two
 * routes: uiEvent carries back, phone and error events, and the event SharedFlow carries the
 * browser route to the privacy policy. All Rx subscriptions share one CompositeDisposable, which
 * is disposed in onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.manifest.ManifestRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.utils.ApplicationUtils
import com.zalrofen.services.utils.PhoneUtils
import com.zalrofen.services.utils.RegexLibrary
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class AccountSettingsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    internal val userRepository: UserRepository,
    private val manifestRepo: ManifestRepository
) : ViewModel() {

    /**
     * Last user applied by handleSuccess. didNamesOrNumberChange compares edits against it, so
     * while it is null every field counts as changed.
     */
    private var currentUser: User? = null

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the route,
     * and a route emitted while nothing collects is dropped.
     */
    internal val _event = MutableSharedFlow<NavigationRoutes>()
    val event: SharedFlow<NavigationRoutes> = _event

    private val mutableUiEvent = SingleLiveEvent<AccountSettingsUiEvent>()
    val uiEvent: LiveData<AccountSettingsUiEvent> = mutableUiEvent

    /**
     * Starts with isLoading true so the screen shows loading until fetchProfile's first result
     * arrives.
     */
    private val mutableUiState = MutableLiveData(AccountSettingsUiState(isLoading = true))
    val uiState: LiveData<AccountSettingsUiState> = mutableUiState
    private val disposable = CompositeDisposable()

    init {
        fetchProfile()
    }

    /**
     * Re-evaluated on every read; toBooleanStrictOrNull accepts only exactly "true" or "false", so
     * any other stored text falls through like a missing key.
     */
    private val isPushNotificationsEnabled: Boolean
        get() {
            Timber.d("getIsPushNotificationsEnabled")
            // a stored preference wins; otherwise fall back to the system notification setting
            val spValue = SpStorage.getStringKey(appContext, "is_marketing_push_enabled")?.toBooleanStrictOrNull()
            return spValue ?: ApplicationUtils.areNotificationsEnabled(appContext)
        }

    /**
     * Called only from fetchProfile's success path, so later user updates from the repository
     * refresh the state. Non-success results are ignored, and stream errors go to the Throwable
     * handler.
     */
    private fun observeUserChanges() {
        disposable.add(userRepository.observeCurrentUser().subscribe(
            { authResult ->
                if (authResult is CNSuccess) {
                    handleSuccess(authResult.value.user)
                }
            },
            { handleFailure(it) }
        ))
    }

    // private

    private fun fetchProfile() {
        Timber.d("fetchProfile")
        showLoading()

        // The change stream is subscribed only after the profile loads successfully; a failed load
        // leaves the screen without live updates.
        disposable.add(userRepository.getProfile().subscribe(
            { result ->
                if (result is CNSuccess) {
                    handleSuccess(result.value.user)
                    observeUserChanges()
                } else if (result is CNFailure) {
                    handleFailure(result.error)
                }
            },
            { handleFailure(it) }
        ))
    }

    /////////////////////////////////////////////////////////////////////////////// PUBLIC APIS
    fun onFirstNameChanged(firstName: String) {
        Timber.d("onFirstNameChanged: \"$firstName\"")
        // Does nothing if there is no state yet. Errors stay hidden for blank input, but blank
        // still disables save. For example, "" gives showFirstNameError false and isSaveEnabled
        // false, while "A1" gives an error if the name regex rejects digits.
        uiState.value?.let { current ->
            val isNameValid = isNameValid(firstName)
            mutableUiState.value = current.copy(
                firstName = firstName,
                showFirstNameError = !isNameValid && firstName.isNotBlank(),
                isSaveEnabled = isNameValid && isNameValid(current.lastName) && isPhoneNumberValid(current.phoneNumber)
                        && didNamesOrNumberChange(firstName, current.lastName, current.phoneNumber)
            )
        }
    }

    /**
     * Mirrors onFirstNameChanged, with the new last name checked against the current first name
     * and phone.
     */
    fun onLastNameChanged(lastName: String) {
        Timber.d("onLastNameChanged: \"$lastName\"")
        uiState.value?.let { current ->
            val isNameValid = isNameValid(lastName)
            mutableUiState.value = current.copy(
                lastName = lastName,
                showLastNameError = !isNameValid && lastName.isNotBlank(),
                isSaveEnabled = isNameValid && isNameValid(current.firstName) && isPhoneNumberValid(current.phoneNumber)
                        && didNamesOrNumberChange(current.firstName, lastName, current.phoneNumber)
            )
        }
    }

    /**
     * postValue delivers on the main thread later, so the event is safe to raise from any thread.
     */
    fun onPhoneClick() {
        mutableUiEvent.postValue(
            AccountSettingsUiEvent(
                AccountSettingsViewModelEvents.NAVIGATE_TO_UPDATE_PHONE
            )
        )
    }

    /**
     * Fetches the manifest and routes to its privacy policy URL. A failed result yields null from
     * valueOrNull and is dropped silently, and stream errors are only logged. The launch is needed
     * because emit suspends.
     */
    fun onNotificationBodyClick(text: AnnotatedString.Range<String>) {
        disposable.add(manifestRepo.getManifest().subscribe(
            { result ->
                result.valueOrNull()?.let { manifest ->
                    viewModelScope.launch {
                        _event.emit(NavigationRoutes.AppIntent.Browser(manifest.marketplacePrivacyPolicyUrl))
                    }
                }
            },
            { Timber.e(it) }
        ))
    }

    /**
     * The phone is compared with the stored phone's number field. Any single difference enables
     * saving when all values are valid.
     */
    private fun didNamesOrNumberChange(
        firstName: String,
        lastName: String,
        phoneNumber: String
    ) =
        firstName != currentUser?.firstName || lastName != currentUser?.lastName || phoneNumber != currentUser?.phone?.number

    /**
     * Analytics are updated before the request, whatever its outcome. The server field is optout,
     * the inverse of enabled.
     */
    fun onEmailNotificationsChanged(enabled: Boolean) {
        Timber.d("onEmailNotificationsChanged: $enabled")

        showLoading()

        MParticleAnalytics.configureEmailNotification(enabled)

        disposable.add(userRepository.getCurrentUser()
            .flatMap { result ->
                val payload = UserType.AuthenticatedUser(User()).apply {
                    user.id = result.valueOrNull()?.user?.id
                    user.optout = !enabled
                }

                userRepository.updateNotification(payload)
            }
            .subscribe(
                { result ->
                    if (result is CNSuccess) {
                        handleSuccess(result.value.user)
                    } else if (result is CNFailure) {
                        handleFailure(result.error)
                    }
                },
                { handleFailure(it) }
            ))
    }

    /**
     * Makes no repository call. Only analytics and the in-memory toggle change, leaving the other
     * state fields untouched.
     */
    fun onPushNotificationsChanged(enabled: Boolean) {
        Timber.d("onPushNotificationsChanged: $enabled")

        MParticleAnalytics.updateMarketingPushState(appContext, enabled)
        mutableUiState.value = uiState.value?.copy(isPushNotificationsEnabled = enabled)
    }

    fun onBackClick() {
        Timber.d("onBackClick")
        mutableUiEvent.postValue(AccountSettingsUiEvent(AccountSettingsViewModelEvents.NAVIGATE_BACK))
    }

    fun onSaveClick() {
        Timber.d("onSaveClick")

        // Without state there is nothing to save, and loading is not shown.
        val current = uiState.value ?: return
        showLoading()

        MPGenericSelectEvent("account_settings", "update_profile").logEvent()

        disposable.add(userRepository.getCurrentUser()
            .flatMap { result ->
                val cNUserId = result.valueOrNull()?.user?.id ?: ""

                // Built only from the edited state fields, with the raw phone string wrapped in
                // Phone.
                val payload = UserType.AuthenticatedUser(
                    User(
                        firstName = current.firstName,
                        lastName = current.lastName,
                        phone = Phone(current.phoneNumber)
                    )
                )

                userRepository.updateProfile(cNUserId, payload)
            }
            .subscribe({
                if (it is CNSuccess) {
                    handleSuccess(it.value.user)
                    // Posted after handleSuccess, so the state reflects the saved user before the
                    // screen closes.
                    mutableUiEvent.postValue(AccountSettingsUiEvent(AccountSettingsViewModelEvents.NAVIGATE_BACK))
                } else if (it is CNFailure) {
                    handleFailure(it.error)
                }
            },
                {
                    handleFailure(it)
                }
            ))
    }

    // Helper functions

    private fun showLoading() {
        // Uses setValue, so callers must be on the main thread. Its callers are UI callbacks and
        // init.
        mutableUiState.value = uiState.value?.copy(isLoading = true)
    }

    private fun handleSuccess(user: User) {
        Timber.d("success: user=$user")
        currentUser = user

        // isSaveEnabled resets to false because the form now matches currentUser exactly.
        mutableUiState.postValue(
            AccountSettingsUiState(
                isLoading = false,
                showInfo = true,
                email = user.email,
                firstName = user.firstName,
                showFirstNameError = false,
                lastName = user.lastName,
                showLastNameError = false,
                phoneNumber = user.phone.number,
                isEmailNotificationsEnabled = !user.optout,
                isPushNotificationsEnabled = isPushNotificationsEnabled,
                isSaveEnabled = false
            )
        )
    }

    private fun handleFailure(error: CNError<List<Error>>) {
        Timber.e("failure: $error")

        // Keeps the entered values and only clears loading, so failed edits are not lost.
        uiState.value?.let { current ->
            mutableUiState.postValue(current.copy(isLoading = false))
        }

        // InternalError supplies its reason; NetworkError uses the first error's message, or ""
        // when the list is null or empty.
        val msg = when (error) {
            is CNError.InternalError -> error.reason
            is CNError.NetworkError -> error.value?.firstOrNull()?.message ?: ""
        }

        mutableUiEvent.postValue(AccountSettingsUiEvent(AccountSettingsViewModelEvents.DISPLAY_ERROR, msg))
    }

    private fun handleFailure(error: Throwable) {
        Timber.e("failure: $error")

        uiState.value?.let { current ->
            mutableUiState.postValue(current.copy(isLoading = false))
        }

        // Throwables carry no user-facing text, so a fixed message is shown.
        mutableUiEvent.postValue(AccountSettingsUiEvent(AccountSettingsViewModelEvents.DISPLAY_ERROR, "Something went wrong"))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops all pending repository and manifest subscriptions; viewModelScope is cancelled by
        // the framework.
        disposable.dispose()
    }

    // Companion

    companion object {
        /**
         * Passed to the UI through maxNameLength; isNameValid does not check it.
         */
        private const val MAX_NAME_LENGTH = 35

        /**
         * Both checks must pass, so a whitespace-only name fails even if the regex would match it.
         */
        private fun isNameValid(name: String) = RegexLibrary.nameValidation.matches(name) && name.isNotBlank()

        /**
         * The raw input is normalised by getPhoneNumber before validation.
         */
        private fun isPhoneNumberValid(phoneNumber: String) =
            PhoneUtils.isValidPhoneNumber(PhoneUtils.getPhoneNumber(phoneNumber))
    }

    //  Types

    data class AccountSettingsUiEvent(
        val event: Int,
        val errorMessage: String? = null
    )

    /**
     * Int codes for AccountSettingsUiEvent.event. errorMessage is set only alongside
     * DISPLAY_ERROR.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AccountSettingsViewModelEvents() {
        companion object {
            const val DISPLAY_ERROR = 0
            const val NAVIGATE_BACK = 1
            const val NAVIGATE_TO_UPDATE_PHONE = 2
        }
    }

    /**
     * The defaults describe the loading screen, with showInfo false until handleSuccess first
     * fills in the user.
     */
    data class AccountSettingsUiState(
        val isLoading: Boolean = true,
        val showInfo: Boolean = false,
        val email: String = "",
        val firstName: String = "",
        val showFirstNameError: Boolean = false,
        val lastName: String = "",
        val showLastNameError: Boolean = false,
        val phoneNumber: String = "",
        val isEmailNotificationsEnabled: Boolean = false,
        val isPushNotificationsEnabled: Boolean = false,
        val isSaveEnabled: Boolean = false,
        val maxNameLength: Int = MAX_NAME_LENGTH
    )
}
