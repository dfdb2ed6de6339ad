/*
 * Drives a single offer modal. On creation it reads an order id and a placement from the saved
 * arguments, loads the current user and requests offers for that user, then shows the first
 * offer's text in Compose state. Once the offer is shown, its impression pixels are fired. Button
 * handlers fire tracking beacons or emit navigation events on a shared flow that the screen
 * collects. Rx subscriptions share one CompositeDisposable, which is disposed when the ViewModel
 * is cleared, while event emissions run in viewModelScope.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.models.MomentScienceOffer
import com.garrero.discover.models.MomentScienceRequest
import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.thirdparties.ThirdPartyRepository
import com.garrero.discover.services.utils.AppUtils
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MomentScienceViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext private val appContext: Context,
    private val thirdPartyRepository: ThirdPartyRepository,
    private val userRepository: UserRepository,
) : ViewModel() {
    // Args
    private val orderId: String? = savedStateHandle.get<String>("msokey")
    /**
     * Both arguments are required: if either is absent, init dismisses without fetching anything.
     */
    private val placement: String? = savedStateHandle.get<String>("mspkey")

    /**
     * There is no replay, so an emission made while nothing collects is lost; dismiss waits for a
     * collector for that reason.
     */
    private val _event = MutableSharedFlow<NavigationRoutes>()
    val event: SharedFlow<NavigationRoutes> = _event // The NavigationRoutes to navigate to

    /**
     * A missing order id becomes an empty string, so the state always starts from a non-null
     * value.
     */
    private val _uiState: MutableState<MomentScienceVMData> =
        mutableStateOf(MomentScienceVMData(orderId = orderId ?: ""))
    val uiState: State<MomentScienceVMData> = _uiState

    private val disposable = CompositeDisposable()
    /**
     * This stays null until the first offer arrives, and the click handlers check it before
     * acting.
     */
    private var offer: MomentScienceOffer? = null
    /**
     * This is set from the response even when its offer list is empty.
     */
    private var privacyPolicyUrl: String = ""

    init {
        if (orderId != null && placement != null) {
            fetchOffers(orderId, placement)
        } else {
            dismiss()
        }
    }

    /**
     * The two requests are chained: the offer request starts only inside the user call's success
     * callback, and both subscriptions go into the same disposable so they are cancelled together.
     * An error in either call dismisses the modal.
     */
    private fun fetchOffers(orderId: String, placement: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        disposable.add(
                userRepository.getCurrentUser()
                        .subscribe({
                            // With no value or no user, nothing further happens. A user without an
                            // id is sent with an empty userID.
                            it.valueOrNull()?.user?.let { user ->
                                val request = MomentScienceRequest(
                                        placement = placement,
                                        userAgent = AppUtils.getUserAgent(appContext),
                                        uniqueDeviceId = LaunchDarklyUtil.deviceId,
                                        userID = user.id ?: ""
                                )
                                disposable.add(
                                        thirdPartyRepository.fetchMomentScienceOffer(appContext.getString(R.string.moment_science_offers_url), request)
                                                .subscribe({ resultBase ->
                                                    resultBase.valueOrNull()?.data?.let { data ->
                                                        privacyPolicyUrl = data.privacyPolicy
                                                        // Only the first offer is used, and any others are
                                                        // ignored.
                                                        data.offers.firstOrNull()?.let { offer ->
                                                            this.offer = offer
                                                            // hasTermsAndConditions is true only for non-empty
                                                            // text; for example, null gives a length of 0 and so
                                                            // false.
                                                            _uiState.value = _uiState.value.copy(
                                                                    isLoading = false, // Finished loading
                                                                    orderId = orderId,
                                                                    title = offer.title,
                                                                    body = offer.description,
                                                                    yesCTAtext = offer.ctaYes,
                                                                    noCTAtext = offer.ctaNo,
                                                                    hasTermsAndConditions = (offer.termsAndConditions?.length ?: 0) > 0
                                                            )
                                                            // Impression pixels pass false, so the modal stays
                                                            // open whether or not the calls succeed.
                                                            fireEvent(offer.pixelUrl, false)
                                                            fireEvent(offer.advPixelUrl, false)
                                                        }
                                                    }
                                                }, { dismiss() })
                                )
                            }
                        }, { dismiss() })
        )
    }

    private fun fireEvent(url: String, dismissOnComplete: Boolean = false) {
        // An empty url counts as no url, so no call is made; with dismissOnComplete set, the
        // dismissal happens at once.
        val nullProofUrl = if (url.isNotEmpty()) url else null
        // The error callback behaves like the success callback, so a failed beacon still dismisses
        // when asked to.
        nullProofUrl?.let {
            disposable.add(
                thirdPartyRepository.momentScienceEventCall(nullProofUrl)
                    .subscribe({ if (dismissOnComplete) dismiss() },{ if (dismissOnComplete) dismiss() })
            )
        } ?: run { if (dismissOnComplete) dismiss() }
    }

    private fun dismiss() {
        // emit suspends, so it runs in viewModelScope, which is cancelled when the ViewModel is
        // cleared. It waits for the screen to collect, so a dismissal from init is not dropped.
        viewModelScope.launch {
            _event.subscriptionCount.first { it > 0 }
            _event.emit(NavigationRoutes.Dismiss.GoBack)
        }
    }

    private fun navigateToWebView(webviewSettings: WebviewSettings) {
        viewModelScope.launch {
            // Unlike dismiss, this does not wait for a collector, so it relies on the screen
            // already collecting.
            _event.emit(NavigationRoutes.Screen.WebView(webviewSettings))
        }
    }

    // - Events

    fun onModalClose() {
        // The close beacon is sent first and dismissal follows when the call ends; with no offer
        // or no close URL, dismissal happens at once.
        offer?.beaconCloseURL?.let { beaconCloseURL ->
            fireEvent(beaconCloseURL, true)
        } ?: run { dismiss() }
    }

    fun onCTAYesClick() {
        offer?.clickURL?.let { url ->
            viewModelScope.launch {
                // This opens the offer link in a browser without firing a beacon or dismissing;
                // with no offer or no click URL, the modal is dismissed instead.
                _event.emit(NavigationRoutes.AppIntent.Browser(url))
            }
        } ?: run { dismiss() }
    }

    fun onCTANoClick() {
        // This mirrors onModalClose, using the no-thanks beacon.
        offer?.beaconNoThanksURL?.let { beaconNoThanksURL ->
            fireEvent(beaconNoThanksURL, true)
        } ?: run { dismiss() }
    }

    fun onTermsAndConditionsClicked() {
        offer?.let {
            // The terms text is passed inline as the body with an empty urlPath. When no offer is
            // loaded, the click does nothing.
            navigateToWebView(
                WebviewSettings(
                    title = appContext.getString(R.string.moment_science_modal_terms),
                    urlPath = "",
                    body = it.termsAndConditions
                )
            )
        }
    }

    fun onPrivacyPolicyClicked() {
        offer?.let {
            // The URL comes from the stored response, but the page opens only once an offer has
            // loaded.
            navigateToWebView(
                WebviewSettings(
                    title = appContext.getString(R.string.moment_science_modal_privacypolicy),
                    urlPath = privacyPolicyUrl
                )
            )
        }
    }

    // - Cleanup

    override fun onCleared() {
        // Disposing first stops pending Rx callbacks from updating state or launching coroutines
        // after the ViewModel is cleared.
        disposable.dispose()
        super.onCleared()
    }

    // - Helper

    data class MomentScienceVMData(
        val isLoading: Boolean = false,
        val orderId: String = "",
        val title: String = "",
        val body: String = "",
        val yesCTAtext: String = "",
        val noCTAtext: String = "",
        val hasTermsAndConditions: Boolean = false,
    ) : Serializable
}
