/*
 * Drives a phone entry screen. onPhoneUpdate wraps the input and enables the call-to-action only
 * for a valid number, and onCTAClick loads the current user, writes the digit-only number into it
 * and saves it back. loading and isCTAEnabled are Compose state for the UI, while completion is
 * signalled by posting DISMISS to the state LiveData. Both Rx subscriptions share one
 * CompositeDisposable, disposed in onCleared.
 */
package com.garrero.discover.viewModels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.UserUtils
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class AddPhoneViewModel @Inject constructor(
    private val userRepository: UserRepository
): ViewModel() {
    /**
     * Int codes posted to state; only DISMISS is ever posted here.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class AddPhoneModelUIStates {
        companion object {
            const val DEFAULT = 0
            const val DISMISS = 4
        }
    }

    var loading by mutableStateOf(false)
    var phoneNumber by mutableStateOf(UserUtils.Phone(""))
    var isCTAEnabled by mutableStateOf(false)

    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState

    private val disposable = CompositeDisposable()

    fun onPhoneUpdate(phone: String) {
        phoneNumber = UserUtils.Phone(phone)
        // Recomputed on each update so the button follows the current input.
        isCTAEnabled = phoneNumber.isValid
    }

    fun onCTAClick() {
        // Every exit path (save success, either error, or no user) resets this to false.
        loading = true
        disposable.add(
            userRepository
                .getCurrentUser()
                .subscribe({
                    // A null current user means nothing is saved and loading is simply cleared.
                    it.valueOrNull()?.let { user ->
                        user.apply {
                            this.user.phone.number = phoneNumber.number
                        }
                        // The save starts only after the current user has arrived.
                        disposable.add(
                            userRepository.setCurrentUser(user)
                                .subscribe({
                                    loading = false
                                    // postValue may be called from any thread.
                                    mutableState.postValue(AddPhoneModelUIStates.DISMISS)
                                }, {
                                    loading = false
                                    Timber.e(it)
                                })
                        )
                    } ?: run { loading = false }
                }, {
                    loading = false
                    Timber.e(it)
                })
        )
    }

    override fun onCleared() {
        // Cancels any pending load or save so callbacks stop updating state.
        disposable.dispose()

        super.onCleared()
    }
}
