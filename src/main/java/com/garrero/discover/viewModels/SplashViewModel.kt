/*
 * Collects splash-screen readiness by feeding five Boolean LiveData flags into one
 * MediatorLiveData. That mediator holds a VMSplashMediator, and each update copies it with a
 * single field replaced. Login and manifest fetches run as Rx streams and post their results to
 * user, serverResponse and manifest. A location stream from the search repository sets the
 * location flag when an address arrives. Every subscription goes into one CompositeDisposable,
 * which onCleared disposes.
 */
package com.garrero.discover.viewModels

import android.content.Intent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.viewModels.VMSplashMediator
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.useCases.customer.LoginWithSession
import com.garrero.discover.services.repository.manifest.ManifestRepository
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.zalrofen.models.Address
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ManifestInfo
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.api.MutableLiveDataNullable
import com.zalrofen.services.extensions.getErrors
import com.zalrofen.services.extensions.valueOrNull
import com.iterable.iterableapi.IterableApi
import com.squareup.moshi.Moshi
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class SplashViewModel @Inject constructor(
    private val loginWithSession: LoginWithSession,
    private val manifestRepository: ManifestRepository,
    private val moshi: Moshi,
    private val schedulersProvider: SchedulersProvider,
    private val searchRepository: SearchRepository

) : ViewModel() {

    /**
     * Declared var so onCleared can swap in a new instance after disposing this one.
     */
    private var disposable = CompositeDisposable()

    val user: MutableLiveData<User> = MutableLiveData()
    val manifest: MutableLiveData<ManifestInfo> = MutableLiveData()

    private val locationSearchObservable: MutableLiveData<Address> = MutableLiveData()

    // vars that are used to determine the state of the use cases
    private val isUserReady: MutableLiveData<Boolean> = MutableLiveData()
    private val isManifestReady: MutableLiveData<Boolean> = MutableLiveData()
    private val isLocationSearchReady: MutableLiveData<Boolean> = MutableLiveData()
    private val isNotificationReady: MutableLiveData<Boolean> = MutableLiveData()
    private val shouldWaitForDeepLink: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Seeded in init with a default VMSplashMediator before any source is added, so each source
     * lambda has a value to copy. If the value were null, the ?.copy calls would keep it null for
     * good.
     */
    val mediatorLiveData: MediatorLiveData<VMSplashMediator> = MediatorLiveData()

    var serverResponse: MutableLiveDataNullable<ServerResponse> = MutableLiveDataNullable()

    init {
        mediatorLiveData.value = VMSplashMediator()
        initiateLocationSearchObservable()
        // Each source rewrites only its own field and keeps the others from the previous value.
        // Sources deliver only while mediatorLiveData has an active observer.
        mediatorLiveData.addSource(isUserReady) { ready ->
            mediatorLiveData.value = mediatorLiveData.value?.copy(isUserReady = ready)
        }
        mediatorLiveData.addSource(isManifestReady) { ready ->
            mediatorLiveData.value = mediatorLiveData.value?.copy(isManifestReady = ready)
        }
        mediatorLiveData.addSource(isLocationSearchReady) { ready ->
            mediatorLiveData.value = mediatorLiveData.value?.copy(isLocationReady = ready)
        }
        mediatorLiveData.addSource(isNotificationReady) { ready ->
            mediatorLiveData.value = mediatorLiveData.value?.copy(isNotificationReady = ready)
        }

        mediatorLiveData.addSource(shouldWaitForDeepLink) { ready ->
            mediatorLiveData.value = mediatorLiveData.value?.copy(shouldWaitForDeepLink = ready)
        }
    }

    fun initiateLocationSearchObservable() {
        // No scheduler is set, so the lambda runs on whatever thread the repository emits on. That
        // is why postValue is used, which delivers on the main thread.
        disposable.add(searchRepository.observeSearchLocation().subscribe { result ->
            result.valueOrNull()?.let { address ->
                locationSearchObservable.postValue(address)
                // The flag is set only when valueOrNull yields an address. A failed or empty
                // result leaves the flag unchanged.
                this.setLocationReady(true)
            }
        })
    }

    /**
     * sets status of loading user
     *
     * @param value true if loaded, false otherwise
     */
    fun setUserReady(value: Boolean) {
        // postValue delivers on the main thread. Several calls made before that thread runs may
        // coalesce, and then only the last value is seen.
        this.isUserReady.postValue(value)
    }

    /**
     * sets status of loading user's location
     *
     * @param value true if loaded, false otherwise
     */
    fun setLocationReady(value: Boolean) {
        this.isLocationSearchReady.postValue(value)
    }

    /**
     * sets status of loading user's notification state
     *
     * @param value true if enabled, false otherwise
     */
    fun setNotificationReady(value: Boolean) {
        this.isNotificationReady.postValue(value)
    }

    /**
     * sets status of loading manifest
     *
     * @param value true if loaded, false otherwise
     */
    fun setStripeKeyReady(value: Boolean) {
        // Despite its name, this drives the manifest flag, which feeds isManifestReady in the
        // mediator.
        this.isManifestReady.postValue(value)
    }

    /**
     * sets status of shouldWaitForDeepLink
     *
     * @param value true to wait for deep linking, false otherwise
     */
    fun setShouldWaitForDeepLink(value: Boolean) {
        shouldWaitForDeepLink.postValue(value)
    }


    /**
     * executes the loginWithSession use case and stores the user object if successful
     * and error info if failed
     */
    fun loginWithSession() {
        // The request runs on the IO scheduler and results are handled on a new thread. For that
        // reason every LiveData here is updated with postValue.
        disposable.add(loginWithSession.execute()
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.newThreadScheduler)
            .subscribe({ response ->
                if (response.isSuccessful) {
                    user.postValue(response.body())
                    serverResponse.postValue(
                        ServerResponse(
                            success = true,
                            message = "",
                            responseScenario = 1,
                            code = response.code()
                        )
                    )
                } else {
                    serverResponse.postValue(
                        ServerResponse(
                            success = false,
                            message = response.getErrors(moshi)?.firstOrNull()?.message ?: "",
                            responseScenario = 1,
                            code = response.code()
                        )
                    )
                    Timber.e("${response.errorBody()}")
                }
            }, { error ->
                serverResponse.postValue(
                    ServerResponse(
                        success = false,
                        message = "${error.message}",
                        responseScenario = 1
                    )
                )
                Timber.e(error)
            }))
    }

    /**
     * fetches the manifest and stores it, retrying once on failure
     */
    fun getManifest() {
        // retry(1) resubscribes once after a thrown error, giving two attempts in total. A
        // CNFailure is emitted as a normal value, so it is not retried.
        disposable.add(manifestRepository.getManifest()
            .retry(1)
            .observeOn(schedulersProvider.newThreadScheduler)
            .subscribe(
                { result ->
                    when(result) {
                        is CNSuccess -> manifest.postValue(result.value)
                        is CNFailure -> {
                            Timber.e(result.error.toString())
                            // Both failure paths post null, so observers of manifest see a failure
                            // as a null value rather than no update.
                            manifest.postValue(null)
                        }
                    }
                },
                { error ->
                    Timber.e(error)
                    manifest.postValue(null)
                }
            ))

    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear() // making sure everything is cleared
        // A disposed CompositeDisposable disposes anything added to it later. A fresh one is
        // assigned so later adds are not cancelled at once.
        disposable = CompositeDisposable()
        super.onCleared()
    }


    fun logIterablePushOpenEvent(intent: Intent) {
        // Only intents that Iterable recognises are logged. If MParticleAnalytics.getInstance()
        // returns null, the safe call skips logging.
        if (IterableApi.getInstance().isIterableIntent(intent)) {
            MParticleAnalytics.getInstance()?.logNotificationOpened(intent)
        }
    }
}
