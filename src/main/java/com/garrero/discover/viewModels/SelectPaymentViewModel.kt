/*
 * Loads the shopper's saved payment methods for one restaurant's cart and lets the user pick, add
 * or swipe away a card. On creation, three repository calls are zipped into one result that fills
 * the Compose-observed cards list and the current selection. The screen reports Google Pay
 * availability separately, which puts a Google Pay entry at the head of that list. User choices
 * become SelectPaymentMethodVMData values posted to a LiveData that the screen reads to dismiss,
 * navigate or update checkout. Removing a card rebuilds the list from fresh repository results,
 * and every subscription shares one CompositeDisposable released in onCleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class SelectPaymentViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val mainScheduler: Scheduler,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Falls back to an empty id when the saved state has no restaurantKey entry, and is passed as
     * is to the cart lookup.
     */
    private val restaurantId: String =
        savedStateHandle["restaurantKey"] ?: ""

    /**
     * Replaced with the authenticated profile after a successful load and after each removal; the
     * removal call reads the user id from it.
     */
    private var userType: UserType = UserType.DefaultUnknown()

    private var isGooglePayAvailable by mutableStateOf(false)

    /**
     * True while a load or removal is in flight; onDismiss does nothing while it is set.
     */
    var isLoading by mutableStateOf(false)

    /**
     * Written with postValue, so background posts reach observers on the main thread, and two
     * quick posts may merge into the last one.
     */
    private val mutableState: MutableLiveData<SelectPaymentMethodVMData> = MutableLiveData()
    val state: LiveData<SelectPaymentMethodVMData> = mutableState

    /**
     * Starts from the card on the cart's customer billing; after a removal it becomes the first
     * entry of the rebuilt list.
     */
    var selectedPaymentMethod: PaymentMethod? by mutableStateOf(null)

    /**
     * Order is kept as Google Pay first when available, then the locally stored card, then the
     * profile's cards.
     */
    val cards = mutableStateListOf<PaymentMethod>()

    private val disposable = CompositeDisposable()

    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Int constants used as an enum for SelectPaymentMethodVMData.state; the annotation marks the
     * properties and parameters that take these values.
     */
    annotation class SelectPaymentMethodUIStates {
        companion object {
            const val DEFAULT = 0
            const val DISMISS = 1
            const val NAVIGATE_TO_ADD_PAYMENT = 2
            const val DISMISS_WITH_PAYMENT_METHOD = 3
            const val UPDATE_CHECKOUT_WITH_PAYMENT_METHOD = 4
            const val UPDATE_CHECKOUT_WITH_NO_PAYMENT_METHOD = 5
        }
    }

    /**
     * paymentMethod is set only with DISMISS_WITH_PAYMENT_METHOD and
     * UPDATE_CHECKOUT_WITH_PAYMENT_METHOD; the other states leave it null.
     */
    data class SelectPaymentMethodVMData(
        @SelectPaymentMethodUIStates val state: Int,
        val paymentMethod: PaymentMethod? = null
    )

    /**
     * Loading starts as soon as the view model is built, so cards may fill in before or after
     * Google Pay availability arrives.
     */
    init {
        retrieveCards()
    }

    private fun retrieveCards() {
        isLoading = true
        // Single.zip emits once after all three calls finish; if any of them errors, the error
        // handler runs and the list is left as it was.
        disposable.add(
            Single.zip(
                shoppingCartRepository.getById(restaurantId),
                userRepository.getProfile(),
                userRepository.getLocalPayment()
            ) { cartResult, profileResult, localPaymentResult ->
                Triple(cartResult, profileResult, localPaymentResult)
            }
                .subscribe(
                    { (cartResult, profileResult, localPaymentResult) ->
                        if (cartResult is CNSuccess && profileResult is CNSuccess) {
                            val cart = cartResult.value
                            userType = profileResult.value as UserType.AuthenticatedUser
                            val user = (profileResult.value as UserType.AuthenticatedUser).user
                            // The local card is appended before the profile cards; a Google Pay
                            // entry already at index 0 stays ahead of both.
                            localPaymentResult.valueOrNull()?.let { paymentMethod ->
                                cards.add(
                                    paymentMethod
                                )
                            }
                            selectedPaymentMethod = cart.customer?.billing?.card
                            cards.addAll(user.billing.availableCards)
                        }
                        // Cleared whether or not both results were CNSuccess, so a failed cart or
                        // profile lookup leaves an empty list instead of a spinner.
                        isLoading = false
                    },
                    {
                        isLoading = false
                        Timber.e(it)
                    }
                )
        )
    }

    /**
     * A false value only stops future insertion; a Google Pay entry already in the list is not
     * taken out.
     */
    fun onGooglePayAvailability(isAvailable: Boolean) {
        isGooglePayAvailable = isAvailable
        addGooglePayToListIfNotAdded()
    }

    private fun addGooglePayToListIfNotAdded() {
        if (isGooglePayAvailable) {
            // The whole list is checked for an existing Google Pay entry, and a new one goes in at
            // index 0. The removal path clears the list and adds Google Pay first, which keeps it
            // at index 0.
            if (cards.none { it.type == "GooglePay" }) {
                cards.add(0, PaymentMethod(type = "GooglePay"))
            }
        }
    }

    fun onDismiss() {
        if (!isLoading) {
            mutableState.postValue(SelectPaymentMethodVMData(SelectPaymentMethodUIStates.DISMISS))
        }
    }

    fun onAddCardClick() {
        MPGenericSelectEvent("select_payment_method", "add_a_card").logEvent()
        mutableState.postValue(SelectPaymentMethodVMData(SelectPaymentMethodUIStates.NAVIGATE_TO_ADD_PAYMENT))
    }

    /**
     * Posts the chosen method for the caller to apply; selectedPaymentMethod itself is not changed
     * here.
     */
    fun onPaymentMethodSelected(index: Int, paymentMethod: PaymentMethod) {
        mutableState.postValue(
            SelectPaymentMethodVMData(
                SelectPaymentMethodUIStates.DISMISS_WITH_PAYMENT_METHOD,
                paymentMethod
            )
        )
    }

    fun onSwipeCardToRemove(index: Int, card: PaymentMethod) {
        MParticleAnalytics.deletePaymentCard(card.type ?: "UNKNOWN")
        // Google Pay entries are never removed; only the analytics event is logged for them.
        if (card.type != "GooglePay") {
            // Removed from the list at once so the swipe shows immediately; the list is rebuilt
            // when the server answers.
            cards.remove(card)
            isLoading = true
            if (card.isLocal) {
                // A local card is also cleared from local storage, in its own subscription running
                // beside the server call.
                disposable.add(userRepository.removeLocalPayment().justSubscribe())
            }
            disposable.add(
                Single.zip(
                    userRepository.removePayment(
                        userType.user.id ?: "",
                        card.id ?: ""
                    ),
                    userRepository.getLocalPayment()
                ) { removeResult, localResult ->
                    Pair(removeResult, localResult)
                }
                    .observeOn(mainScheduler)
                    .subscribe(
                        { (removeResult, localResult) ->
                            cards.clear()
                            // Rebuild order is Google Pay if available, then the local card, then
                            // the cards on the updated profile. For example, with Google Pay
                            // available and the list [GooglePay, Local, A], removing A yields
                            // [GooglePay, Local], and GooglePay becomes the selection.
                            addGooglePayToListIfNotAdded()
                            localResult.valueOrNull()?.let { paymentMethod ->
                                cards.add(paymentMethod)
                            }
                            removeResult.valueOrNull()?.user?.let { user ->
                                userType = UserType.AuthenticatedUser(user)
                                cards.addAll(user.billing.availableCards)
                            }
                            // The first entry of the rebuilt list becomes the selection and is
                            // posted so checkout updates; the no-method state is posted only when
                            // the list is empty.
                            if (cards.firstOrNull()?.also { paymentMethod ->
                                    selectedPaymentMethod = paymentMethod
                                    mutableState.postValue(
                                        SelectPaymentMethodVMData(
                                            SelectPaymentMethodUIStates.UPDATE_CHECKOUT_WITH_PAYMENT_METHOD,
                                            paymentMethod
                                        )
                                    )
                                } == null
                            ) {
                                mutableState.postValue(
                                    SelectPaymentMethodVMData(
                                        SelectPaymentMethodUIStates.UPDATE_CHECKOUT_WITH_NO_PAYMENT_METHOD
                                    )
                                )
                            }
                            isLoading = false
                        },
                        {
                            // On error the card removed above stays out of the list, because the
                            // list is not rebuilt.
                            isLoading = false
                            Timber.e(it)
                        }
                    )
            )
        }
    }

    override fun onCleared() {
        // Disposing cancels pending loads and removals, so their callbacks do not touch state
        // after the view model is cleared.
        disposable.dispose()
        super.onCleared()
    }

}
