/*
 * Caches the current user in memory: once initiateMemoryStorageUserObservable is called, each user
 * the repository emits is posted into userStorage, and the subscription lives until the ViewModel
 * is cleared.
 */
package com.garrero.discover.viewModels

import androidx.lifecycle.ViewModel
import com.garrero.discover.models.UserType
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.services.api.MutableLiveDataNullable
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * In-memory storage of the User objects.
 **/

open class MemoryStorageViewModel @Inject constructor(
    private val userRepository: UserRepository
): ViewModel() {

    var userStorage: MutableLiveDataNullable<UserType> = MutableLiveDataNullable()
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Initiate observable object for storing User in memory.
     */
    fun initiateMemoryStorageUserObservable() {
        // Each call adds another subscription; emissions whose valueOrNull is null are skipped, so
        // userStorage keeps the last non-null user.
        disposable.add(
            userRepository.observeCurrentUser().subscribe { user ->
                user.valueOrNull()?.let { userStorage.postValue(it) }
            }
        )
    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // put in its place.
        disposable = CompositeDisposable()
        Timber.e("Cleared")

        super.onCleared()
    }
}
