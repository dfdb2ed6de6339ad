/*
 * Drives a reward learn-more sheet. It loads its display data from the saved state handle at
 * construction and exposes it as Compose state. Clicks become navigation routes emitted on a
 * shared flow that the screen collects. The terms link comes from the manifest repository through
 * an RxJava subscription kept in a composite disposable, which is released when the view model is
 * cleared.
 */
package com.garrero.discover.viewModels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.manifest.ManifestRepository
import com.garrero.library.ui.models.CNStickerCardModel
import com.zalrofen.services.extensions.valueOrNull

import io.reactivex.disposables.CompositeDisposable

import java.io.Serializable

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RewardLearnMoreViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val manifestRepository: ManifestRepository,
) : ViewModel() {

    /**
     * Serializable so it can be stored in the SavedStateHandle under "rlmkey"; the defaults give
     * an empty sheet until retrieveInfo replaces them.
     */
    data class RewardLearnMoreVMData(
        val title: String = "",
        val stickerCardModel: CNStickerCardModel = CNStickerCardModel(0, 0),
        val learnMoreTitle: String = "",
        val learnMoreDescription: String = "",
        val isLogin: Boolean = false,
    ) : Serializable

    /**
     * Has no replay and no extra buffer, so an event emitted while nothing collects is dropped,
     * and emit suspends until the current collectors take it.
     */
    private val _event = MutableSharedFlow<NavigationRoutes>()
    val event: SharedFlow<NavigationRoutes> = _event

    private val _uiState = mutableStateOf(RewardLearnMoreVMData())
    val uiState: State<RewardLearnMoreVMData> = _uiState

    private val disposable = CompositeDisposable()

    init {
        retrieveInfo()
    }

    // Without saved screen data there is nothing to show, so the screen closes itself.
    private fun retrieveInfo() {
        val key = savedStateHandle.get<RewardLearnMoreVMData>("rlmkey")
        if (key != null) {
            _uiState.value = key
        } else {
            viewModelScope.launch {
                // Waits for the first collector, because with no replay a GoBack emitted before
                // the screen subscribes would be lost and the empty sheet would stay open.
                _event.subscriptionCount.first { it > 0 }
                _event.emit(NavigationRoutes.Dismiss.GoBack)
            }
        }
    }

    /*****************************************************************************************
     * click actions
     ****************************************************************************************/
    fun onSheetHeaderClockClick() {
        viewModelScope.launch {
            _event.emit(NavigationRoutes.Dismiss.GoBack)
        }
    }

    fun onCTAClick() {
        viewModelScope.launch {
            // isLogin picks the target: true opens the auth flow, false only closes the sheet.
            if (_uiState.value.isLogin) {
                _event.emit(NavigationRoutes.Screen.AuthFlow)
            } else {
                _event.emit(NavigationRoutes.Dismiss.GoBack)
            }
        }
    }

    fun onTermsClick() {
        // Each click adds a new subscription. If the manifest has no value or no terms URL,
        // nothing is emitted. The emit runs in viewModelScope because it suspends and the Rx
        // callback cannot.
        disposable.add(
            manifestRepository.getManifest().subscribe { manifest ->
                manifest.valueOrNull()?.rewardsTermsUrl?.let { rewardsTermsUrl ->
                    viewModelScope.launch {
                        _event.emit(
                            NavigationRoutes.Screen.WebView(
                                WebviewSettings(
                                    "Reward Terms",
                                    rewardsTermsUrl
                                )
                            )
                        )
                    }
                }
            }
        )
    }

    /*****************************************************************************************
     * lifecycle
     ****************************************************************************************/
    override fun onCleared() {
        // Stops any pending manifest subscription so it cannot emit into a cleared view model.
        disposable.dispose()
        super.onCleared()
    }
}
