/*
 * Loads the shopping cart for a restaurant id read from saved state as soon as it is created, lets
 * the user type a custom tip, and writes that tip back to the cart. The Compose-observed fields
 * isLoading and tipAmount drive the screen, and isCTAEnabled is derived from whether tipAmount has
 * text. A dismiss signal goes out through state when the load fails, when its result has no value,
 * or after a tip is applied. All subscriptions share one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.round
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.RegexLibrary
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class OtherTipViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val shoppingCartRepository: ShoppingCartRepository,
) : ViewModel() {

    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class OtherTipViewModelState {
        companion object {
            const val DEFAULT = 0
            const val DISMISS_MODAL = 1
        }
    }

    private var shoppingCart: ShoppingCart? = null
    /**
     * A missing key falls back to an empty id, which is still passed to getById.
     */
    private val restaurantId: String = savedStateHandle.get<String>("resIdKey") ?: ""

    private val mutableState = SingleLiveEvent<@OtherTipViewModelState Int>()
    val state: LiveData<@OtherTipViewModelState Int> = mutableState

    var isLoading by mutableStateOf(false)
    var tipAmount by mutableStateOf(TextFieldValue())
    /**
     * Recomputed whenever tipAmount changes, so an empty field disables the button and any
     * non-empty text enables it.
     */
    val isCTAEnabled by derivedStateOf {
        tipAmount.text.isNotEmpty()
    }

    private val disposable: CompositeDisposable = CompositeDisposable()

    init {
        retrieveShoppingCart()
    }

    /**
     * Only success sets isLoading back to false; both failure paths dismiss instead.
     */
    private fun retrieveShoppingCart() {
        isLoading = true
        disposable.add(shoppingCartRepository.getById(restaurantId).subscribe(
            { result ->
                result.valueOrNull()?.let {
                    shoppingCart = it
                    isLoading = false
                } ?: run { onDismiss() }
            },
            { throwable ->
                Timber.e(throwable)
                onDismiss()
            }
        ))
    }

    fun onOtherTipUpdate(value: TextFieldValue) {
        // Keeps only the first regex match, so input with no match becomes an empty field; copy
        // keeps the rest of the TextFieldValue.
        val onlyDecimals = RegexLibrary.decimalsForTyping.find(value.text)?.value ?: ""
        tipAmount = value.copy(text = onlyDecimals)
    }

    fun onApplyTip() {
        // Does nothing while the cart is still loading or the field is empty.
        if (isCTAEnabled && shoppingCart != null) {
            shoppingCart?.let { cart ->
                val updatedTipAmount = tipAmount.text.toDoubleOrNull()?.round(2)
                cart.tip = updatedTipAmount
                disposable.add(shoppingCartRepository.addOrUpdate(cart).justSubscribe())
                // Dismissal is posted straight after subscribing, without waiting for the save to
                // finish.
                onDismiss()
            }
        }
    }

    fun onDismiss() {
        mutableState.postValue(OtherTipViewModelState.DISMISS_MODAL)
    }

    override fun onCleared() {
        disposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }

}
