package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.Address
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for ConfirmAddress screen.
 *
 * This viewmodel focuses on the business logic and API integration for the ConfirmAddress screen.
 *
 */
class ConfirmAddressViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val localPreferencesRepository: LocalPreferencesRepository
) : ViewModel() {

    // Saved State Flags
    private val shouldUpdateLastUsedAddress = savedStateHandle.get<Boolean>("suluak") ?: false
    /**
     * Both flags come from the screen's saved arguments; a missing key reads as false, so by
     * default no API call is made and the last used address is left alone.
     */
    private val shouldMakeAPICalls = savedStateHandle.get<Boolean>("smack") ?: false

    var parentName: String = ""

    // Emits an event with the data indicating what the fragment should do
    private val mutableEventState = SingleLiveEvent<ConfirmAddressVMData>()
    val eventState: LiveData<ConfirmAddressVMData> = mutableEventState

    // Compose State
    var isLoading by mutableStateOf(false)
    var tag by mutableStateOf<String?>(null)
    var isCTAEnabled by mutableStateOf(true)

    // Address

    private val mutableAddress = MutableLiveData<Address>()
    val address: LiveData<Address> = mutableAddress

    /**
     * Second line of address.
     */
    private val mutableStreet2 = MutableLiveData<String>()
    val street2: LiveData<String> = mutableStreet2

    // Delivery Instructions
    private val mutableDeliveryInstructions = MutableLiveData<String>()
    val deliveryInstructions: LiveData<String> = mutableDeliveryInstructions

    private var disposable = CompositeDisposable()

    /**
     * ConfirmAddressEventState.
     */
    @Retention
    @Target(AnnotationTarget.TYPE)
    annotation class ConfirmAddressEventState {
        companion object {
            const val DISMISS = 0
            const val DISMISS_WITH_ADDRESS = 1
            const val DISPLAY_ERROR = 2
        }
    }

    /**
     * Data for changing views.
     */
    data class ConfirmAddressVMData(
        val eventState: @ConfirmAddressEventState Int,
        val address: Address? = null,
        val error: CNError<Any>? = null,
    )

    /**
     * Loads the pending address once. If the stored resource holds no value, the address fields
     * stay unset.
     */
    init {
        disposable.add(
            localPreferencesRepository.getTempConfirmAddress().subscribe ({ tempAddressResource ->
                tempAddressResource.valueOrNull()?.let { tempAddress ->
                    mutableAddress.value = tempAddress
                    mutableStreet2.value = tempAddress.streetAddress2
                    mutableDeliveryInstructions.value = tempAddress.deliveryInstructions ?: ""
                    // The incomplete-address tag and the disabled button follow the same validity
                    // check, so an invalid address can't be confirmed until it changes.
                    tag = if (!tempAddress.isValidAddress) { appContext.getString(R.string.confirm_address_incomplete_address) } else { null }
                    isCTAEnabled = tempAddress.isValidAddress
                }
            }) { Timber.e(it) }
        )
    }

    /**
     * Updates the second line of the street address.
     */
    fun onStreet2Update(phrase: String) {
        mutableStreet2.value = phrase
    }

    /**
     * Updates the delivery instructions.
     */
    fun onDeliveryInstructionsUpdate(phrase: String) {
        mutableDeliveryInstructions.value = phrase
    }

    /**
     * Dismisses the confirm address screen.
     */
    fun dismiss() {
        mutableEventState.postValue(ConfirmAddressVMData(ConfirmAddressEventState.DISMISS))
    }

    /**
     * Triggered when the user confirms their address.
     */
    fun onConfirmAddressSave() {
        // Compose state is written through viewModelScope so the write happens on the main thread.
        viewModelScope.launch {
            isLoading = true
            isCTAEnabled = false
        }

        MPGenericSelectEvent("confirm_address", "add_or_update_address").logEvent()

        // The edited second line and delivery instructions are written into the loaded Address
        // object in place before it is sent on. A null second line becomes an empty string.
        mutableAddress.value?.let { address ->
            address.streetAddress2 = street2.value.orEmpty()
            address.deliveryInstructions = deliveryInstructions.value
            disposable.add(
                userRepository.getCurrentUser().subscribe({
                    // If the current user resource holds no value, neither branch runs.
                    it.valueOrNull()?.let {
                        when(it) {
                            is UserType.AuthenticatedUser -> confirmAuthUserAddress(it.user.id.orEmpty(), address)
                            else -> confirmGuestUserAddress(address)
                        }
                    }
                }) { Timber.e(it) }
            )
        }
    }

    /**
     * Add or update the address (via the API) for an authenticated user.
     */
    private fun confirmAuthUserAddress(userId: String, address: Address) {
        checkForAPIUpdate(userId, address)
    }

    /**
     * Update the Last Used Address for a Guest User.
     */
    private fun confirmGuestUserAddress(address: Address) {
        checkForLastUsedAddressUpdate(address)
    }

    /**
     * Determine if an api call is required to update the address. If so then check whether you need
     * to create a new address (add) or update an existing address.
     */
    private fun checkForAPIUpdate(userId: String, address: Address) {
        if (shouldMakeAPICalls) {
            // Address exists - Update existing address
            if (!address.id.isNullOrEmpty()) {
                updateUserAddress(userId, address)
            } else {
                addUserAddress(userId, address)
            }
        } else {
            // No API call needed; only the last used address may need updating
            checkForLastUsedAddressUpdate(address)
        }
    }

    /**
     * Determine if the last used address needs to be updated or not.
     */
    private fun checkForLastUsedAddressUpdate(address: Address) {
        if (shouldUpdateLastUsedAddress) {
            // The parent is told to dismiss only after the local write finishes, so it won't read
            // a stale last used address.
            localPreferencesRepository.setLastUsedAddress(address).subscribe {
                confirmAddress(address)
            }
        } else {
            confirmAddress(address)
        }
    }

    /**
     * Confirm the address and pass any relevant info to the parent fragment.
     */
    private fun confirmAddress(address: Address) {
        viewModelScope.launch {
            isLoading = false
        }

        // When the last used address was saved locally, the parent only dismisses. Otherwise the
        // confirmed address is handed back to it in the event.
        if (shouldUpdateLastUsedAddress) {
            mutableEventState.postValue(ConfirmAddressVMData(ConfirmAddressEventState.DISMISS))
        } else {
            mutableEventState.postValue(ConfirmAddressVMData(ConfirmAddressEventState.DISMISS_WITH_ADDRESS, address))
        }
    }

    /**
     * Tell the API to Add an Address for a User.
     */
    private fun addUserAddress(userId: String, address: Address) {
        disposable.add(
            userRepository.addAddress(userId, address).subscribe({
                when (it) {
                    is CNSuccess -> it.value.id?.let { addressId -> fetchUser(addressId) }
                    is CNFailure -> handleError(it.error)
                }
            }) {
                Timber.e(it)
                // Thrown errors carry no CNError, so the error event holds a null error.
                handleError()
            }
        )
    }

    /**
     * Tell the API to Update an Address for a User.
     */
    private fun updateUserAddress(userId: String, address: Address) {
        disposable.add(
            userRepository.updateAddress(userId, address).subscribe({
                when (it) {
                    is CNSuccess -> it.value.id?.let { addressId -> fetchUser(addressId) }
                    is CNFailure -> handleError(it.error)
                }
            }) {
                Timber.e(it)
                handleError()
            }
        )
    }

    /**
     * Fetches the user object for an authenticated user and reset the LastUsedAddress with either the added address or updated address
     * for their address id.
     */
    private fun fetchUser(addressId: String) {
        // Picks the saved address with the matching id from the fresh profile, so the last used
        // address matches what the server stored. If no address matches, nothing further happens.
        disposable.add(
            userRepository.getProfile().subscribe({
                when (it) {
                    is CNSuccess -> it.value.user.delivery?.addresses
                        ?.firstOrNull { address -> address.id == addressId }
                        ?.let { address -> checkForLastUsedAddressUpdate(address) }
                    is CNFailure -> handleError(it.error)
                }
            }) {
                Timber.e(it)
                handleError()
            }
        )
    }

    /**
     * Handle When There's a Addition/Update Error.
     */
    private fun handleError(error: CNError<Any>? = null) {
        viewModelScope.launch {
            isLoading = false
            isCTAEnabled = true
        }

        // Events are posted with postValue because this runs inside Rx callbacks that may be off
        // the main thread.
        mutableEventState.postValue(ConfirmAddressVMData(ConfirmAddressEventState.DISPLAY_ERROR, error = error))
    }

    override fun onCleared() {
        // Disposing stops any pending user, address or profile subscriptions from posting events
        // after the ViewModel is gone.
        disposable.dispose()
        super.onCleared()
    }
}
