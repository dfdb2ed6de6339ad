/*
 * Backs a screen for editing the current user's first and last name. On construction it loads the
 * user from the repository and seeds the two Compose name states. Derived states flag errors and
 * enable the confirm button. On confirm, the names are written into the held user, which is saved
 * through updateProfile or setCurrentUser; success then posts DISMISS_WITH_UPDATE on state. All
 * subscriptions share one CompositeDisposable that is disposed in onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.UserType
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils
import com.zalrofen.models.User
import com.zalrofen.services.extensions.valueOrDefault
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
open class EditNameViewModel @Inject constructor(
        @ApplicationContext private val appContext: Context,
        private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Holds the Int codes posted on state; the annotation only marks the type and enforces
     * nothing.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class EditNameModelUIStates {

        companion object {
            const val DEFAULT = 0
            const val DISMISS_WITH_UPDATE = 1
            const val DISMISS_WITHOUT_UPDATE = 2
        }
    }

    /**
     * Replaced when getCurrentUser emits. Until then, onCTAClick writes the names into this
     * default value and saves it through setCurrentUser.
     */
    private var userType: UserType = UserType.DefaultUnknown()

    var loading by mutableStateOf(true)

    var firstName by mutableStateOf(UserUtils.Name(""))
    /**
     * An empty field never shows an error. The button still uses isValid alone, so an invalid
     * empty name disables it without an error.
     */
    val firstNameHasError by derivedStateOf { !firstName.isValid && firstName.name.isNotEmpty() }

    var lastName by mutableStateOf(UserUtils.Name(""))
    val lastNameHasError by derivedStateOf { !lastName.isValid && lastName.name.isNotEmpty() }

    val isCTAEnabled by derivedStateOf { firstName.isValid && lastName.isValid }

    /**
     * postValue may be called from any thread; observers receive values on the main thread, and
     * posts made close together can merge into the last one.
     */
    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState

    private val disposable = CompositeDisposable()

    /**
     * Because retrieval starts here, loading begins as true and stays so until either callback
     * runs.
     */
    init {
        retrieveUser()
    }

    private fun retrieveUser() {
        disposable.add(
                userRepository.getCurrentUser()
                        .subscribe(
                                { res ->
                                    userType = res.valueOrDefault(UserType.GuestUser(User()))
                                    // Routed through the update methods so each name is wrapped in
                                    // a fresh Name and the derived states recompute.
                                    onFirstNameUpdate(userType.user.firstName)
                                    onLastNameUpdate(userType.user.lastName)
                                    loading = false
                                },
                                { error ->
                                    Timber.e(error)
                                    // On failure the names stay empty and userType stays at its
                                    // default.
                                    loading = false
                                }
                        )
        )
    }

    fun onFirstNameUpdate(firstName: String) { this.firstName = UserUtils.Name(firstName) }

    fun onLastNameUpdate(lastName: String) { this.lastName = UserUtils.Name(lastName) }

    fun onDismiss() {
        mutableState.postValue(EditNameModelUIStates.DISMISS_WITHOUT_UPDATE)
    }

    /**
     * Does nothing while either name is invalid. Otherwise it mutates the held user in place
     * before saving it.
     */
    fun onCTAClick() {
        if (isCTAEnabled) {
            loading = true
            userType.user.firstName = firstName.name
            userType.user.lastName = lastName.name

            when (userType) {
                is UserType.AuthenticatedUser -> {
                    // A null id is sent as an empty string.
                    disposable.add(
                            userRepository.updateProfile((userType as UserType.AuthenticatedUser).user.id ?: "", userType as UserType.AuthenticatedUser)
                                    .subscribe(
                                            { res ->
                                                loading = false
                                                mutableState.postValue(EditNameModelUIStates.DISMISS_WITH_UPDATE)
                                            },
                                            { error ->
                                                Timber.e(error)
                                                // On failure nothing is posted, so the screen stays
                                                // open with the edited names.
                                                loading = false
                                            }
                                    )
                    )
                }
                else -> {
                    disposable.add(
                            userRepository.setCurrentUser(userType)
                                    .subscribe(
                                            {
                                                loading = false
                                                mutableState.postValue(EditNameModelUIStates.DISMISS_WITH_UPDATE)
                                            },
                                            { error ->
                                                Timber.e(error)
                                                loading = false
                                            }
                                    )
                    )
                }
            }
        }
    }

    /**
     * Disposing stops pending subscriptions from changing state after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
