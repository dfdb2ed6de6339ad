/*
 * View-model for an authentication landing screen that publishes one LiveData of UI states for the
 * screen to observe. googleLogin posts a loading state and subscribes to the repository's login
 * stream, keeping the subscription in a CompositeDisposable. Each outcome is logged as an
 * analytics event, then the code posts dismiss on success or an error state on failure. onCleared
 * disposes the subscriptions so callbacks stop once the view-model is gone.
 */
package com.garrero.discover.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.models.Authentication
import com.zalrofen.models.AuthenticationType
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AuthLandingViewModel @Inject constructor(private val userRepository: UserRepository) :
    ViewModel() {

    /**
     * Read once on first access, so flag changes after that do not affect this instance.
     */
    val shouldShowGoogleLogin: Boolean by lazy {
        LaunchDarklyUtil.FeatureFlag.getBooleanVariant("authentication-google")
    }

    private val mutableState = MutableLiveData<AuthLandingVMData>()
    /**
     * All updates use postValue, so they may come from any thread; if several posts land before
     * the main thread runs, only the last one is delivered.
     */
    val state: LiveData<AuthLandingVMData> = mutableState

    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Int codes stored in AuthLandingVMData.state.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class AuthLandingModelUIStates {
        companion object {
            const val DISPLAY_LOADING = 0
            const val DISPLAY_ERROR = 1
            const val DISMISS = 2
        }
    }

    fun onClose() {
        mutableState.postValue(
            AuthLandingVMData(AuthLandingModelUIStates.DISMISS)
        )
    }

    fun googleLogin(authentication: Authentication) {
        // show loading indicator
        mutableState.postValue(
            AuthLandingVMData(AuthLandingModelUIStates.DISPLAY_LOADING)
        )

        disposable.add(
            userRepository.googleLogin(authentication).subscribe(
                {
                    // A result that is neither CNSuccess nor CNFailure posts no new state.
                    if (it is CNSuccess) {
                        this.logAuthenticationAttempt(
                            authenticationType = authentication.authenticationType,
                            isSuccess = true
                        )
                        mutableState.postValue(
                            AuthLandingVMData(AuthLandingModelUIStates.DISMISS)
                        )

                    } else if (it is CNFailure) {
                        this.logAuthenticationAttempt(
                            authenticationType = authentication.authenticationType,
                            isSuccess = false,
                            errorReason = (it.error as? CNError.NetworkError)?.value?.firstOrNull()?.message ?: ""
                        )

                        mutableState.postValue(
                            AuthLandingVMData(
                                AuthLandingModelUIStates.DISPLAY_ERROR,
                                it.error
                            )
                        )
                    }
                },
                { throwable ->
                    this.logAuthenticationAttempt(
                        authenticationType = authentication.authenticationType,
                        isSuccess = false,
                        errorReason = throwable.message ?: ""
                    )
                    // Stream errors post DISPLAY_ERROR with no error object, unlike the CNFailure
                    // branch.
                    mutableState.postValue(
                        AuthLandingVMData(AuthLandingModelUIStates.DISPLAY_ERROR)
                    )
                }
            )
        )
    }

    /**
     * AuthenticationType.GOOGLE maps to "google" and every other type to "email".
     */
    fun logAuthenticationAttempt(
        @AuthenticationType authenticationType: Int,
        isSuccess: Boolean,
        errorReason: String? = null
    ) {
        // 3 is the Google authentication type
        val authString = if (authenticationType == AuthenticationType.GOOGLE) {
            "google"
        } else "email"
        val builder =
            MPEvent.Builder(
                "attempt_authentication",
                MParticle.EventType.Other
            )
        val map = buildMap<String, Any> {
            put("authentication_method", authString)
            put("is_success", isSuccess)
            // error_reason is left out when null, as in the success call.
            putIfNotNull("error_reason", errorReason)
        }
        // Every attribute is sent as text, so is_success goes out as "true" or "false".
        val event = builder.customAttributes(map.mapValues { it.value.toString() }).build()
        event.logEvent()
    }

    override fun onCleared() {
        // Disposing stops an in-flight login from posting to state after the view-model is
        // cleared.
        disposable.dispose()
        super.onCleared()
    }

    /**
     * error is set only when the state comes from a CNFailure.
     */
    data class AuthLandingVMData(
        val state: Int,
        val error: CNError<Any>? = null
    )
}
