/*
 * Backs a restaurant info screen. On creation it reads a restaurant id from the saved navigation
 * state, fetches that restaurant through the repository's Rx stream, and maps it into one Compose
 * UI state holding the name, map marker, address card and hours tabs. The loaded restaurant is
 * also kept in a field, so the direction and call handlers emit navigation events through a shared
 * flow only after a successful load. A failed or errored load emits a go-back event instead.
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
import com.garrero.discover.models.CNMapDeliveryZone
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.utils.AddressFormat
import com.zalrofen.services.utils.PhoneUtils
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class RestaurantInfoViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val restaurantRepository: RestaurantRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Snapshot the screen renders; the defaults describe an empty screen with a marker at 0,0, so
     * the UI can draw before the load finishes.
     */
    data class RestaurantInfoUIState(
        val restaurantName: String = "",
        val restaurantMarkerModel: CNRestaurantMarkerModel = CNRestaurantMarkerModel("", "", false, false, LatLng(0.0, 0.0), false),
        val deliveryZones: List<CNMapDeliveryZone> = emptyList(),
        val addressCardModel: CNCardAddressModel.Location = CNCardAddressModel.Location("", "", "", ""),
        val errorBannerModel: CNBannerNoticeModel? = null,
        val hoursTabs: Map<String, List<Pair<String, String>>> = emptyMap(),
    )

    /**
     * Read on first use, which is the init call; a missing key becomes an empty id, which is still
     * passed to the repository.
     */
    private val restaurantId: String by lazy {
        savedStateHandle.get<String>("restaurantKey") ?: ""
    }

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * lost.
     */
    private val _event: MutableSharedFlow<NavigationRoutes> = MutableSharedFlow()
    val event: SharedFlow<NavigationRoutes> = _event

    private val _uiState: MutableState<RestaurantInfoUIState> = mutableStateOf(RestaurantInfoUIState())
    val uiState: State<RestaurantInfoUIState> = _uiState

    private val disposables = CompositeDisposable()

    /**
     * Set only on a successful load; the click handlers read it and do nothing while it is null.
     */
    private var restaurant: Restaurant? = null

    init {
        loadRestaurant(restaurantId)
    }

    /**
     * Each call adds another subscription. CNSuccess updates the state, CNFailure logs and
     * navigates back, and any other result type is ignored.
     */
    fun loadRestaurant(restaurantId: String) {
        disposables.add(
            restaurantRepository.getById(restaurantId).subscribe({
                if (it is CNSuccess) {
                    restaurant = it.value

                    val addressFormatted = it.value.address.getFormattedAddress(AddressFormat.FormatTypes.FullStack)
                    val addressCardModel = CNCardAddressModel.Location(
                        "",
                        addressFormatted,
                        appContext.getString(R.string.restaurant_info_get_direction_label),
                        PhoneUtils.getFormattedPhoneNuber(it.value.phone)
                    )

                    // Keyed by localized label; mutableMapOf keeps insertion order, so pickup
                    // comes before delivery. A fulfillment kind with null or empty displayHours
                    // gets no tab, e.g. pickup hours only gives one tab. Each entry pairs a
                    // capitalized day with its hours text.
                    val hoursTabs: MutableMap<String, List<Pair<String,String>>> = mutableMapOf()
                    it.value.fulfillment.pickup?.displayHours
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            hoursTabs[appContext.getString(R.string.restaurant_info_pickup)] = it.map { Pair(it.dow.capitalized(), it.getHours(appContext)) }
                        }

                    it.value.fulfillment.delivery?.displayHours
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            hoursTabs[appContext.getString(R.string.restaurant_info_delivery)] = it.map { Pair(it.dow.capitalized(), it.getHours(appContext)) }
                        }

                    // The label reuses the full-stack address, and a missing latitude or longitude
                    // falls back to 0.0.
                    val restaurantMarkerModel = CNRestaurantMarkerModel(
                        restaurantId = it.value.id ?: "",
                        label =it.value.address.getFormattedAddress(AddressFormat.FormatTypes.FullStack),
                        hasPromo = false,
                        isSelected = false,
                        position = LatLng(it.value.address.latitude ?: 0.0, it.value.address.longitude ?: 0.0),
                        isOpen = false
                    )
                    // copy keeps deliveryZones and errorBannerModel at their current values, since
                    // they are not set here.
                    _uiState.value = uiState.value.copy(
                        restaurantName = it.value.shortName,
                        restaurantMarkerModel = restaurantMarkerModel,
                        addressCardModel = addressCardModel,
                        hoursTabs = hoursTabs.toMap(),
                    )
                } else if (it is CNFailure) {
                    Timber.e("Error loading restaurant: ${it.error}")
                    onBackClick()
                }
            }, {
                Timber.e(it)
                onBackClick()
            })
        )
    }

    fun onBackClick() {
        // Launched in viewModelScope because emit is a suspending call.
        viewModelScope.launch {
            _event.emit(NavigationRoutes.Dismiss.GoBack)
        }
    }

    fun onGetDirectionClick() {
        // Missing coordinates become 0.0 and a null shortName becomes an empty string.
        restaurant?.address?.let {
            viewModelScope.launch {
                _event.emit(NavigationRoutes.AppIntent.Maps(restaurant?.shortName ?: "", it.latitude ?: 0.0, it.longitude ?: 0.0))
            }
        }
    }

    fun onCallClick() {
        // The raw phone value is sent, unlike the address card, which shows it formatted through
        // PhoneUtils.
        restaurant?.phone?.let {
            viewModelScope.launch {
                _event.emit(NavigationRoutes.AppIntent.Call(it))
            }
        }
    }

    override fun onCleared() {
        // Disposes the subscription so a pending load cannot update state after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
