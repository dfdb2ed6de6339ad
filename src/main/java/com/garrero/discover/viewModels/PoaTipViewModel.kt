/*
 * Backs a tip-adjustment modal for an order. On creation it reads an order id from saved state,
 * loads the order, and fills Compose state with a title, the current tip and radio options, with
 * an "other" entry added last. Picking an option or typing a custom amount updates the chosen
 * option and whether the submit button is enabled. Submitting sends a POAAdjustment with the
 * chosen tip through the repository. Outcomes reach the screen as one-shot events on state, along
 * with analytics events, and all subscriptions share one CompositeDisposable that is disposed in
 * onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.convertToCNRadioButtonModel
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.models.CNRadioButtonModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.models.Order
import com.zalrofen.models.POAAdjustment
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.RegexLibrary
import com.mparticle.MPEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import timber.log.Timber

class PoaTipViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val orderRepository: OrderRepository
) : ViewModel() {

    /**
     * Marks Int values meant to be one of the companion constants below. It has TYPE target so it
     * can annotate the Int type in PoaViewModelVMData, but nothing checks the value at compile
     * time.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class PoaViewModelEventState {
        companion object {
            const val DISPLAY_ERROR = 0
            const val DISMISS_MODAL = 1
            const val DISMISS_MODAL_W_TIP_UPDATE = 2
        }
    }

    /**
     * Payload of each one-shot event. In this class error is only set together with DISPLAY_ERROR,
     * and it can still be null.
     */
    data class PoaViewModelVMData(
        val state: @PoaViewModelEventState Int,
        val error: CNError<Any>? = null
    )

    /**
     * Null until the order loads. Until then submit sends an empty order id, and hasTipIncreased
     * compares against 0.0.
     */
    private var orderDetail: Order? = null

    /**
     * Every event is sent with postValue, and screens see it only through the read-only state
     * property.
     */
    private val mutableState = SingleLiveEvent<PoaViewModelVMData>()
    val state: LiveData<PoaViewModelVMData>
        get() = mutableState

    var isLoading: Boolean by mutableStateOf(false)

    var title: String by mutableStateOf("")

    val tipOptions = mutableStateListOf<CNRadioButtonModel<Double>>()

    var selectedTipOption: CNRadioButtonModel<Double>? by mutableStateOf(null)

    /**
     * Placeholder kept until a loaded order has a non-null tip.
     */
    var currentTip: String by mutableStateOf("$-.--")

    var otherFieldValue: String by mutableStateOf("")

    var isOtherSelected: Boolean by mutableStateOf(false)

    var isCTAEnabled: Boolean by mutableStateOf(false)

    private val disposable = CompositeDisposable()

    init {
        getOrderDetails(orderId = retrieveOrderId())
    }

    /**
     * Falls back to an empty string when the key is missing, and getById is still called with it.
     */
    private fun retrieveOrderId(): String {
        return savedStateHandle.get<String>("orderIdKey") ?: ""
    }

    private fun getOrderDetails(orderId: String) {
        isLoading = true
        orderRepository.getById(orderId).also { single ->
            disposable.add(
                single.subscribe(
                    { result ->
                        result.valueOrNull()?.let { order ->
                            orderDetail = order
                            // A tip above zero picks the "increase" title. A null or zero tip
                            // picks the "add" title.
                            title = appContext.getString(if ((order.tip ?: 0.0) > 0.0)
                                R.string.poa_tip_sheet_title_increase else R.string.poa_tip_sheet_title_add
                            )

                            currentTip = order.tip?.convertToCurrency() ?: currentTip

                            // Missing adjustment or tip options means the tip can no longer be changed
                            order.orderAdjustment?.let { poaAdjustment ->
                                if (poaAdjustment.canAdjustTip) {
                                    // Options are mapped in order. An option already flagged
                                    // selected calls onTipOptionSelected during mapping, so
                                    // selectedTipOption and the button state are set before the
                                    // list is filled.
                                    poaAdjustment.tip?.tipOptions?.mapIndexed { index, tipOption ->
                                        tipOption.convertToCNRadioButtonModel().also {
                                            if (it.selected) {
                                                onTipOptionSelected(radioButtonModel = it, position = index)
                                            }
                                        }
                                    }?.also {
                                        // Runs only when tipOptions is non-null. If tip or its
                                        // options are null, the list stays empty and no error is
                                        // posted.
                                        tipOptions.addAll(it)
                                        // The "other" entry has no value. Its amount comes from
                                        // otherFieldValue once it is selected.
                                        tipOptions.add(
                                            CNRadioButtonModel(
                                                label = appContext.getString(R.string.poa_tip_selection_other),
                                                style = CNRadioButtonStyle.Standard
                                            )
                                        )
                                    }
                                } else {
                                    handleErrorNoLongerAdjustable()
                                }
                            } ?: handleErrorNoLongerAdjustable()
                        }

                        // Reached even when valueOrNull gives null. In that case loading stops and
                        // no event is posted.
                        isLoading = false
                    },
                    { error ->
                        Timber.e(error)
                        handleErrorNoLongerAdjustable()
                    }
                )
            )
        }
    }

    /**
     * Called when the adjustment is missing, when it can't adjust the tip, or when the load stream
     * errors. It posts a NetworkError with a localized message and a fixed code.
     */
    private fun handleErrorNoLongerAdjustable() {
        isLoading = false

        CNError.NetworkError(apiErrors = listOf(
            Error(
                message = appContext.getString(R.string.poa_error_order_adjustment_expired),
                code = "36010"
            )
        )).also { error ->
            mutableState.postValue(
                PoaViewModelVMData(state = PoaViewModelEventState.DISPLAY_ERROR, error = error)
            )
        }
    }

    fun onTipOptionSelected(radioButtonModel: CNRadioButtonModel<Double>, position: Int) {
        // "Other" is recognised only by matching the localized label text, so any option with that
        // label counts as other.
        isOtherSelected = radioButtonModel.label == appContext.getString(R.string.poa_tip_selection_other)

        // For "other", the copy carries the typed amount. Example: "5.5" gives value 5.5 and a
        // currency subLabel, while an empty or non-numeric field gives null for both.
        selectedTipOption = if (isOtherSelected) {
            radioButtonModel.copy(
                subLabel = otherFieldValue.toDoubleOrNull()?.convertToCurrency(),
                value = otherFieldValue.toDoubleOrNull()
            )
        } else {
            radioButtonModel
        }

        isCTAEnabled = checkIfCTAEnabled()
    }

    fun onOtherTipUpdate(value: String) {
        // Keeps only the first match of the decimal pattern in the input, or an empty string if
        // nothing matches.
        otherFieldValue = RegexLibrary.decimalsForTyping.find(value)?.value ?: ""

        // Stays null if nothing has been selected yet.
        selectedTipOption = selectedTipOption?.copy(
            subLabel = otherFieldValue.toDoubleOrNull()?.convertToCurrency(),
            value = otherFieldValue.toDoubleOrNull()
        )

        isCTAEnabled = checkIfCTAEnabled()
    }

    /**
     * Enabled for a preset option whose selected flag is false, or for "other" holding an amount
     * above the order tip. Example: with an order tip of 3.0, typing "2" or "3" disables the
     * button and "4" enables it.
     */
    private fun checkIfCTAEnabled(): Boolean {
        return selectedTipOption?.selected == false && !isOtherSelected
                || isOtherSelected && hasTipIncreased()
    }

    /**
     * The comparison is strict, a missing order tip counts as 0.0, and a null value returns false.
     */
    private fun hasTipIncreased(): Boolean {
        return selectedTipOption?.value?.let {
            if (it > orderDetail?.tip ?: 0.0) {
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Logs the close event before posting DISMISS_MODAL.
     */
    fun onCloseClick() {
        logCloseModalEvent()
        mutableState.postValue(PoaViewModelVMData(state = PoaViewModelEventState.DISMISS_MODAL))
    }

    fun onSubmitClick() {
        isLoading = true

        // The tip is null when nothing is chosen or the "other" text is not a number.
        val adjustment = POAAdjustment().apply {
            tip = selectedTipOption?.value
        }

        // Uses an empty id if the order never loaded.
        orderRepository.adjustOrder(
            orderId = orderDetail?.id ?: "",
            poaAdjustment = adjustment
        ).also { single ->
            disposable.add(
                single.subscribe(
                    { result ->
                        val isSuccess = result is CNSuccess
                        // Success logs the submit and then the close before posting
                        // DISMISS_MODAL_W_TIP_UPDATE. A CNFailure posts DISPLAY_ERROR, with a null
                        // error unless the failure is a NetworkError. Other result types post
                        // nothing.
                        if (isSuccess) {
                            logSubmitAdjustTipEvent(isSuccess = true)
                            logCloseModalEvent()
                            mutableState.postValue(
                                PoaViewModelVMData(PoaViewModelEventState.DISMISS_MODAL_W_TIP_UPDATE)
                            )
                        } else if (result is CNFailure) {
                            logSubmitAdjustTipEvent(isSuccess = false)
                            mutableState.postValue(
                                PoaViewModelVMData(
                                    state = PoaViewModelEventState.DISPLAY_ERROR,
                                    error = result.error as? CNError.NetworkError
                                )
                            )
                        }

                        isLoading = false
                    },
                    { error ->
                        Timber.e(error)
                        // A stream error only stops loading. No event is posted, so the modal
                        // stays open.
                        isLoading = false
                    }
                )
            )
        }
    }

    /**
     * Logs only when the loaded order has a tip adjustment. The current value comes from the
     * option flagged isCurrentTip, or 0.0 if none is flagged. Every attribute is turned into a
     * string, so a null updated tip is sent as "null".
     */
    private fun logSubmitAdjustTipEvent(isSuccess: Boolean) {
        orderDetail?.orderAdjustment?.tip?.let { tipAdjustment ->
            val currentTip = tipAdjustment.tipOptions
                .firstOrNull { it.isCurrentTip }?.amount ?: 0.0
            val updatedTip = selectedTipOption?.value

            val attrs = mapOf(
                "current_tip_value" to currentTip,
                "updated_tip_value" to updatedTip,
                "is_custom_tip_value" to isOtherSelected,
                "is_success" to isSuccess
            )

            MPEvent.Builder("submit_adjust_tip").customAttributes(attrs.mapValues { it.value.toString() }).build().also {
                logEvent(it)
            }
        }

    }

    private fun logCloseModalEvent() {
        MParticleAnalytics.logCloseModalEvent("adjust_tip")
    }

    /**
     * Disposing ends the pending repository subscriptions so their callbacks no longer update this
     * ViewModel after it is cleared.
     */
    override fun onCleared() {
        disposable.dispose()

        Timber.e("Cleared")
        super.onCleared()
    }
}
