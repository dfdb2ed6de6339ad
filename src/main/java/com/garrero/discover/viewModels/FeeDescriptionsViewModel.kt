/*
 * Loads one restaurant by an id from saved state, maps its fee descriptions into list-info models
 * and exposes them as Compose state for a sheet. Navigation requests travel on a shared flow: a
 * load error, the header click handler and the CTA handler each emit a go-back dismiss. The Rx
 * subscription is held in a composite disposable that is disposed when the ViewModel is cleared.
 */
package com.garrero.discover.viewModels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.services.extensions.convertToCNListInfo
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.library.ui.models.CNListInfoModel
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class FeeDescriptionsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val restaurantRepository: RestaurantRepository
) : ViewModel() {

    /**
     * No replay is configured, so a dismiss emitted while no collector is subscribed is dropped
     * rather than delivered later.
     */
    private val _event = MutableSharedFlow<NavigationRoutes>()
    val event: SharedFlow<NavigationRoutes> = _event

    private val _uiState: MutableState<FeeDescriptionsVMData> = mutableStateOf(FeeDescriptionsVMData())
    val uiState: State<FeeDescriptionsVMData> = _uiState

    private val disposable = CompositeDisposable()
    /**
     * Read lazily on the first fetch from init; a missing key yields an empty id that is still
     * passed to getById.
     */
    private val restaurantId: String by lazy { savedStateHandle.get<String>("fdKey") ?: "" }

    init {
        fetchFeeDescriptions()
    }

    private fun fetchFeeDescriptions() {
        disposable.add(restaurantRepository
            .getById(restaurantId = restaurantId)
            .subscribe({ result: CNResultBase<Restaurant, Restaurant> ->
                result.valueOrNull()?.let { restaurant: Restaurant ->
                    val list = restaurant.feeDescriptions.map { it.convertToCNListInfo() }
                    // The write is posted on viewModelScope, which runs on the main dispatcher
                    // whichever thread delivers the Rx callback.
                    viewModelScope.launch {
                        _uiState.value = _uiState.value.copy(list = list)
                    }
                }
            },
                {
                    // Loading failed: close the sheet
                    Timber.e(it)
                    viewModelScope.launch {
                        _event.emit(NavigationRoutes.Dismiss.GoBack)
                    }
                }))
    }

    // region ==================== Event handling =====================================

    fun onSheetHeaderClockClick() {
        viewModelScope.launch {
            _event.emit(NavigationRoutes.Dismiss.GoBack)
        }
    }

    fun onCTAClick() {
        viewModelScope.launch {
            _event.emit(NavigationRoutes.Dismiss.GoBack)
        }
    }

    override fun onCleared() {
        // Ends the repository subscription so its callbacks stop once the ViewModel is gone.
        disposable.dispose()
        super.onCleared()
    }

    data class FeeDescriptionsVMData(
        val list: List<CNListInfoModel> = emptyList()
    ) : Serializable

    // endregion ==============================================================================
}
