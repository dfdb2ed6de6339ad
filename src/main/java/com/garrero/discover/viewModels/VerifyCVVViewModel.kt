/*
 * Backs a screen where the user re-enters the security code for the card saved in one restaurant's
 * shopping cart. When it is created it loads that cart, builds a card summary and icon from the
 * billing card, and then clears the loading flag. Each keystroke rebuilds the code, and the button
 * is enabled once the code is complete for the card type. A click writes the code into the cart's
 * card, saves the cart and posts DISMISS on success.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.utils.CreditCardUtils.CVV
import com.garrero.discover.services.utils.getCreditCardType
import com.garrero.library.ui.components.text.textInput.CreditCardType
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.zalrofen.models.Billing
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class VerifyCVVViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val shoppingCartRepository: ShoppingCartRepository,
) : ViewModel() {

    // States posted to [state]
    @Target(AnnotationTarget.TYPE)
    annotation class VerifyCVVModelUIStates() {
        companion object {
            const val DEFAULT = 0
            const val DISMISS = 4
        }
    }

    /**
     * A missing key gives an empty id, which is still passed to getById.
     */
    private val restaurantId: String = savedStateHandle["resIdKey"] ?: ""
    /**
     * Set only by retrieveShoppingCart, and stays null if the load fails or returns no value.
     */
    private var shoppingCart: ShoppingCart? = null
    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState
    private val disposable = CompositeDisposable()

    /**
     * Stays UNKNOWN until the card yields a type, and drives both the icon and the completeness
     * check in onCVVUpdate.
     */
    var cardType by mutableStateOf(CreditCardType.UNKNOWN)

    /**
     * Starts true because the load begins in init.
     */
    var loading by mutableStateOf(true)

    var cvvListInfoModel by mutableStateOf<CNListInfoModel?>(null)

    var cvvNumber by mutableStateOf(CVV(""))

    var isCTAEnabled by mutableStateOf(false)

    init {
        retrieveShoppingCart()
    }

    private fun retrieveShoppingCart() {
        shoppingCartRepository.getById(restaurantId)
            .subscribe({ sc: CNResultBase<ShoppingCart, ShoppingCart> ->
                shoppingCart = sc.valueOrNull()
                // Leaves cvvListInfoModel null when the cart, customer, billing or card is
                // missing, because updatePaymentInfo returns early.
                updatePaymentInfo()
                loading = false
            }, { e: Throwable? ->
                Timber.e(
                    e
                )
                loading = false
            })
            .also { disposable.add(it) }
    }

    /**
     * A missing expiry month or year is formatted as 0, and a missing zip as an empty string.
     */
    private fun updatePaymentInfo() {
        val billing: Billing = shoppingCart?.customer?.billing ?: return
        val card: PaymentMethod = billing.card ?: return
        // set credit card type
        cardType = card.getCreditCardType() ?: cardType
        // create heading
        val heading = appContext.getString(
            R.string.verify_cvv_card_title,
            card.retrieveLastFour()
        )
        // create body
        val paymentInfoContentDescription = appContext.getString(
            R.string.verify_cvv_card_body,
            card.expirationMonth ?: 0,
            card.expirationYear ?: 0,
            card.address?.zip ?: ""
        )
        // make list info model
        cvvListInfoModel = CNListInfoModel(
            title = heading,
            body = paymentInfoContentDescription,
            leftIcon = CNIconModel(
                vectorId = cardType.vectorId,
                iconDescription = cardType.type
            ),
        )
    }

    /**
     * The parameter holds the typed code text, and each call replaces cvvNumber.
     */
    fun onCVVUpdate(phone: String) {
        val cvv = CVV(phone)
        cvvNumber = cvv

        isCTAEnabled = cvv.isComplete(cardType)
    }

    fun onCTAClick() {
        loading = true

        // The cached cart is changed in place before saving; a cart without a card is saved
        // unchanged, and a null cart only resets loading.
        shoppingCart?.also { cart ->
            cart.customer?.billing?.card?.also { card ->
                card.cvv = cvvNumber.number
            }

            disposable.add(
                shoppingCartRepository.addOrUpdate(cart)
                .subscribe({
                    loading = false
                    // Observers of state react to DISMISS, with loading already cleared.
                    mutableState.postValue(VerifyCVVModelUIStates.DISMISS)
                }, { e: Throwable? ->
                    Timber.e(
                        e
                    )
                    loading = false
                })
            )
        } ?: run {
            loading = false
        }
    }

    override fun onCleared() {
        // Cancels pending load or save subscriptions so their callbacks stop after clearing.
        disposable.dispose()
        super.onCleared()
    }
}
