/*
 * Watches the current user and incoming push notifications for the main screen, turning them into
 * a badge flag for the order history tab, a one-off request to open the edit-name modal, and
 * forwarded notification messages. All subscriptions start in init and share one
 * CompositeDisposable, which onCleared disposes; updateDeviceToken and getUserProfile add theirs
 * to it too.
 */
package com.garrero.discover.viewModels

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.navigation.BottomTabNavItem
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.User
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.RegexLibrary
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

open class MainViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val pushNotificationRepository: PushNotificationRepository,
) : ViewModel() {
    private val disposable = CompositeDisposable()

    private val mutableState = SingleLiveEvent<MainVMData>()
    private val mutableRemoteMessage = SingleLiveEvent<RemoteMessage>()
    private val mutableBadgeItem = MutableLiveData<BadgeItem>()

    val state: LiveData<MainVMData> = mutableState
    val remoteMessage: LiveData<RemoteMessage> = mutableRemoteMessage
    val badgeItem: LiveData<BadgeItem> = mutableBadgeItem

    init {
        observeUserChanges()

        observePushNotifications()
    }

    private fun observeUserChanges() {
        // Updates from observeCurrentUser and the result of getCurrentUser reach the same handler,
        // and errors are only logged.
        disposable.add(
            userRepository.observeCurrentUser().mergeWith(
                userRepository.getCurrentUser()
            ).subscribe({
                val data = it.valueOrNull()
                val user = data?.user
                if (data != null && user != null) {
                    // The badge shows only when the user has a non-blank activeMarketplaceId; for
                    // example, an id of "  " gives false.
                    mutableBadgeItem.postValue(BadgeItem(BottomTabNavItem.OrderHistory, !user.activeMarketplaceId.isNullOrBlank()))

                    // Server states that require the user to complete a valid name
                    when (user.serverResponse) {
                        1, 8 -> {
                            // The modal is requested only if the first or last name fails
                            // nameValidation; users in other server states never get it.
                            if (!RegexLibrary.nameValidation.matches(user.firstName) ||
                                !RegexLibrary.nameValidation.matches(user.lastName)
                            ) {
                                mutableState.postValue(MainVMData(MainViewModelState.NAVIGATE_TO_EDITNAME_MODAL, user))
                            }
                        }
                    }

                } else {
                    // With no value or no user, the badge is cleared rather than left at its last
                    // state.
                    mutableBadgeItem.postValue(BadgeItem(BottomTabNavItem.OrderHistory, false))
                }
            }, Timber::e)
        )
    }

    private fun observePushNotifications() {
        disposable.add(
            pushNotificationRepository.observePushNotifications().subscribe({
                it.valueOrNull()?.let {
                    mutableRemoteMessage.postValue(it)
                }

                // Runs on every notification emission, even one that carries no message, and
                // refreshes the profile each time.
                getUserProfile()
            }, Timber::e)
        )
    }

    fun updateDeviceToken(deviceToken: DeviceToken) {
        disposable.add(
            userRepository.updateDeviceToken(deviceToken).subscribe({}, Timber::e)
        )
    }

    fun getUserProfile() {
        disposable.add(
            userRepository.getProfile().justSubscribe()
        )
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * state is one of the MainViewModelState constants, and user carries the user who triggered
     * it.
     */
    data class MainVMData(
        val state: @MainViewModelState Int,
        val user: User? = null
    )

    /**
     * Limits MainVMData.state to DEFAULT or NAVIGATE_TO_EDITNAME_MODAL when lint checks the
     * annotated Int.
     */
    @Target(AnnotationTarget.TYPE)
    @IntDef(MainViewModelState.DEFAULT, MainViewModelState.NAVIGATE_TO_EDITNAME_MODAL)
    annotation class MainViewModelState {
        companion object {
            const val DEFAULT = -1
            const val NAVIGATE_TO_EDITNAME_MODAL = 0
        }
    }

    data class BadgeItem(val tabItem: BottomTabNavItem, val showBadge: Boolean = false)
}
