/*
 * Constructor-injected view model for a promo-code screen. On creation it loads the restaurant's
 * shopping cart and keeps a private deep copy. It exposes loading, promo text and error as Compose
 * state, plus a derived flag that enables the submit button. Submitting writes the promo into the
 * copy and asks the order repository to validate it. Success, or an unrecognized network error
 * with a body, saves the cart and posts DISMISS; known codes and internal errors set a message
 * instead. All subscriptions share one CompositeDisposable that is released in onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject
import timber.log.Timber

class PromoViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val orderRepository: OrderRepository,
    private val shoppingCartRepository: ShoppingCartRepository
) : ViewModel() {

    /**
     * A missing key falls back to an empty string, which is still passed to getById.
     */
    private val restaurantId: String = savedStateHandle["resIdKey"] ?: ""

    /**
     * Null until the cart loads, or when the result holds no value; onCTAClick does nothing while
     * it is null.
     */
    private var shoppingCart: ShoppingCart? = null

    private val isLoadingState = mutableStateOf(true)
    var isLoading: Boolean
        get() = isLoadingState.value
        set(value) {
            isLoadingState.value = value
        }

    private val promoState = mutableStateOf("")
    val promo: String
        get() = promoState.value

    private val errorState = mutableStateOf<String?>(null)
    val error: String?
        get() = errorState.value

    /**
     * Recomputes only when the error, promo or loading state it reads changes. For example, promo
     * "SAVE" with no error while not loading gives true.
     */
    private val isCTAEnabledState = derivedStateOf {
        error == null && promo.isNotEmpty() && !isLoading
    }
    val isCTAEnabled: Boolean
        get() = isCTAEnabledState.value

    /**
     * Carries PromoModelUIStates values; postValue lets the Rx callbacks emit from any thread.
     */
    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int>
        get() = mutableState

    private val disposable = CompositeDisposable()

    init {
        retrieveShoppingCart()
    }

    private fun retrieveShoppingCart() {
        disposable.add(
            shoppingCartRepository
                .getById(restaurantId)
                .subscribe({ result ->
                    // Keep a deep copy of the cart through Java serialization
                    shoppingCart = result.valueOrNull()?.let { safeValue ->
                        val byteStream = ByteArrayOutputStream()
                        // The byte-stream round trip requires ShoppingCart and everything it
                        // references to be Serializable, or writeObject throws inside this
                        // callback.
                        ObjectOutputStream(byteStream).use {
                            it.writeObject(safeValue)
                        }
                        ObjectInputStream(ByteArrayInputStream(byteStream.toByteArray())).use {
                            it.readObject() as ShoppingCart
                        }
                    }
                    // If the cart request fails, loading is never cleared, so the CTA stays
                    // disabled while the error branch dismisses the screen.
                    isLoading = false
                }, { error ->
                    mutableState.postValue(PromoModelUIStates.DISMISS)
                    Timber.e(error)
                })
        )
    }

    fun onDismiss() {
        mutableState.postValue(PromoModelUIStates.DISMISS)
    }

    fun onCTAClick() {
        shoppingCart?.let { shoppingCart ->
            shoppingCart.promoCode = promo
            // Setting loading disables the CTA, which blocks a second submission until a result
            // arrives.
            isLoading = true
            disposable.add(
                orderRepository
                    .validateOrder(shoppingCart)
                    .subscribe({ result ->
                        when (result) {
                            is CNSuccess -> {
                                proceedWithPromo()
                            }
                            is CNFailure -> {
                                when (result.error) {
                                    is CNError.NetworkError -> {
                                        // Only the first error's code is checked: "35001" maps to
                                        // the invalid message and "35002" to the better-promo
                                        // message.
                                        when ((result.error as CNError.NetworkError).value?.errors?.firstOrNull()?.code) {
                                            "35001" -> {
                                                setError(appContext.getString(R.string.promo_error_invalid))
                                            }
                                            "35002" -> {
                                                setError(appContext.getString(R.string.promo_error_better_promo))
                                            }
                                            else -> {
                                                // Any other code, or an absent errors list, with a
                                                // non-null body is treated as accepted. A null body
                                                // leaves the screen open with no error shown.
                                                if ((result.error as CNError.NetworkError).value != null) {
                                                    proceedWithPromo()
                                                }
                                            }
                                        }
                                    }
                                    is CNError.InternalError -> {
                                        // InternalError shows the generic message; its reason is
                                        // only logged.
                                        handleUnknownError()
                                        Timber.e((result.error as CNError.InternalError).reason)
                                    }
                                }
                            }
                        }
                        // Runs after every result branch, so the CTA can re-enable once an error
                        // is cleared by editing.
                        isLoading = false
                    }, { error ->
                        Timber.e(error)
                        isLoading = false
                        handleUnknownError()
                    })
            )
        }
    }

    /**
     * Saves the mutated copy without waiting for the result, then dismisses even when the cart is
     * null.
     */
    private fun proceedWithPromo() {
        shoppingCart?.let { shoppingCart ->
            disposable.add(
                shoppingCartRepository.addOrUpdate(shoppingCart).justSubscribe()
            )
        } ?: Timber.e("Shopping Cart is missing!")
        mutableState.postValue(PromoModelUIStates.DISMISS)
    }

    private fun handleUnknownError() {
        setError(appContext.getString(R.string.promo_error_generic))
    }

    /**
     * Clearing the error on each edit lets the CTA re-enable after a rejected code.
     */
    fun onPromoUpdate(promo: String) {
        setError(null)
        setPromo(promo)
    }

    fun setPromo(promo: String) {
        this.promoState.value = promo
    }

    fun setError(error: String?) {
        errorState.value = error
    }

    /**
     * Restricts annotated Int uses to DEFAULT (0) or DISMISS (1).
     */
    @IntDef(
        PromoModelUIStates.DEFAULT,
        PromoModelUIStates.DISMISS
    )
    @Target(AnnotationTarget.TYPE)
    annotation class PromoModelUIStates {
        companion object {
            const val DEFAULT = 0
            const val DISMISS = 1
        }
    }

    override fun onCleared() {
        // Cancels pending load, validate and save subscriptions so their callbacks no longer touch
        // this view model's state.
        disposable.dispose()
        super.onCleared()
    }
}
