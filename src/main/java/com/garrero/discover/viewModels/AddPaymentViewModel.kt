/*
 * Drives an add-or-edit payment card screen: it holds the card form fields as Compose state,
 * validates them, and reports the outcome to the screen as one-shot `AddPaymentVMData` events
 * through `state`. On creation it loads the current user, and only then resolves which card is
 * being edited, because that lookup reads the user's billing cards. A CTA click builds a
 * `PaymentMethod` from the fields. It saves the card through `userRepository`, either locally or
 * remotely, depending on the `isLocal` navigation flag and on the edited card. All Rx
 * subscriptions share one `CompositeDisposable` that is disposed when the view model is cleared.
 */
package com.garrero.discover.viewModels

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.utils.CreditCardUtils
import com.zalrofen.models.Address
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class AddPaymentViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val orderRepository: OrderRepository,
    private val shoppingCartRepository: ShoppingCartRepository,
) : ViewModel() {

    /**
     * Navigation arguments read once from the saved state; a missing Boolean counts as false, and
     * a missing card id leaves edit mode to fall back to the local payment.
     */
    private val isLocal: Boolean = savedStateHandle.get<Boolean>("isLocalKey") ?: false
    internal val isEditMode: Boolean = savedStateHandle.get<Boolean>("editkey") ?: false
    private val editPaymentMethodId: String? = savedStateHandle.get<String>("pmkey")
    /**
     * Set by `retrieveEditState` once the card being edited is found; `addCard` copies its id and
     * local flag so the save updates that card.
     */
    private var editPaymentMethod: PaymentMethod? = null

    /**
     * Replaced by the user loaded in `init`; `addCardRemotely` reads its user id, and
     * `retrieveEditState` reads its billing cards.
     */
    private var currentUserType: UserType = UserType.DefaultUnknown()

    /**
     * One screen event; `paymentMethod` is filled only for `DISMISS_WITH_CARD`, so the screen can
     * receive the saved card.
     */
    data class AddPaymentVMData(
        @AddPaymentMethodUIStates val state: Int,
        val paymentMethod: PaymentMethod? = null
    )

    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
    )
    /**
     * Int-def style marker that restricts `AddPaymentVMData.state` to the constants below.
     */
    annotation class AddPaymentMethodUIStates {
        companion object {
            const val DEFAULT = 0
            const val DISMISS = 1
            const val DISMISS_WITH_CARD = 2
        }
    }

    var isLoading by mutableStateOf(false)
    var title by mutableStateOf("")
    var bannerErrorMessage: String? by mutableStateOf(null)

    /**
     * Starts true only when adding a new card remotely, that is, when neither the local flag nor
     * edit mode is set.
     */
    var showTempAuthorizationCharge by mutableStateOf(!isLocal && !isEditMode)

    var cardNumber by mutableStateOf(CreditCardUtils.CardNumber(""))
    var expDate by mutableStateOf(CreditCardUtils.ExpDate(""))
    var cvc by mutableStateOf(CreditCardUtils.CVV(""))
    var zipCode by mutableStateOf(CreditCardUtils.ZipCode(""))
    var ctaError: String? by mutableStateOf(null)

    /**
     * Flags the number only once it is complete, so a partly typed number shows no error even when
     * it is already invalid.
     */
    val hasCardNumberError by derivedStateOf {
        return@derivedStateOf (!cardNumber.isValid || !cardNumber.isValidType) && cardNumber.isComplete
    }

    val hasExpDateError by derivedStateOf {
        return@derivedStateOf !expDate.isCreditCardExpDateValid
    }

    /**
     * Every condition must hold; for example, a complete CVC is judged against the detected card
     * type, and an in-flight save (`isLoading`) or a pending `ctaError` blocks the button.
     */
    val isCTAEnabled by derivedStateOf {
        return@derivedStateOf !isLoading
                && ctaError == null
                && !hasCardNumberError
                && cardNumber.isComplete
                && !hasExpDateError
                && expDate.isComplete
                && cvc.isComplete(cardNumber.type)
                && zipCode.isComplete
    }

    internal val mutableState = MutableLiveData<AddPaymentVMData>()
    /**
     * Read-only view of `mutableState` for the screen; values are posted, so they can be set from
     * subscription threads.
     */
    val state: LiveData<AddPaymentVMData> = mutableState

    private val disposable = CompositeDisposable()

    /* User Actions*/
    fun onCardNumberUpdate(cardNumber: String) {
        this.cardNumber = CreditCardUtils.CardNumber(cardNumber)
    }

    fun onExpDateUpdate(expDate: String) {
        this.expDate = CreditCardUtils.ExpDate(expDate)
    }

    fun onCVCUpdate(cvc: String) {
        this.cvc = CreditCardUtils.CVV(cvc)
    }

    fun onZipCodeUpdate(zipCode: String) {
        this.zipCode = CreditCardUtils.ZipCode(zipCode)
    }

    fun onDismiss() {
        // Dismissing is ignored while a save is in flight.
        if (!isLoading) {
            mutableState.postValue(AddPaymentVMData(AddPaymentMethodUIStates.DISMISS))
        }
    }

    fun onCTAClick() {
        // Rechecks the derived flag, so a click on a disabled button does nothing.
        if (isCTAEnabled) {
            addCard()
        }
    }

    init {
        // Kicks off the user load, which then chains into `retrieveEditState`; the title and edit
        // target appear only after it completes.
        retrieveUserType()
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    @SuppressLint("CheckResult")
    private fun addCard() {
        // Clears the previous server error first; otherwise `isCTAEnabled` would stay false after
        // a failure.
        resetData()
        isLoading = true

        // Expiry month and year are null when the date did not parse to a `YearMonth`; every new
        // card is sent as default and not saved.
        val paymentMethod = PaymentMethod(
            type = cardNumber.type.type,
            isDefault = true,
            expMonth = expDate.yearMonth?.monthValue,
            expYear = expDate.yearMonth?.year,
            isSaved = false,
            lastFour = cardNumber.lastFour,
            accountNumber = cardNumber.number,
            cvv = cvc.number
        )

        val address = Address().apply {
            this.serverResponse = 12
            this.zip = zipCode.zipCode
        }

        paymentMethod.address = address

        // When editing, the new card takes the edited card's id and local flag.
        editPaymentMethod?.apply {
            paymentMethod.id = id
            paymentMethod.isLocal = isLocal
        }
        // Goes remote only if both the screen flag and the edited card are non-local; for example,
        // editing a local card on a remote screen is still saved locally.
        if (!isLocal && !paymentMethod.isLocal) {
            addCardRemotely(paymentMethod)
        } else {
            addCardLocally(paymentMethod)
        }
    }

    @SuppressLint("CheckResult")
    private fun addCardLocally(paymentMethod: PaymentMethod) {
        disposable.add(
            userRepository.setLocalPayment(paymentMethod).subscribe({
                // On local success the built card is handed back with `DISMISS_WITH_CARD`; on
                // error only the loading flag is cleared, so the form stays editable.
                mutableState.postValue(
                    AddPaymentVMData(AddPaymentMethodUIStates.DISMISS_WITH_CARD, paymentMethod)
                )
            }, {
                Timber.e(it)
                isLoading = false
            })
        )
    }

    private fun addCardRemotely(paymentMethod: PaymentMethod) {
        disposable.add(
            userRepository.addPayment(currentUserType.user.id ?: "", paymentMethod)
                .subscribe({
                    // Success carries the server's version of the card; failure carries API
                    // errors, and a thrown error goes to the second callback.
                    if (it is CNSuccess) {
                        handleRemoteAddCardSuccess(it.value)
                    } else if (it is CNFailure) {
                        handleRemoteAddCardFailure(paymentMethod, it)
                    }
                }, {
                    Timber.e(it)
                    MParticleAnalytics.attemptAddPaymentCard(paymentMethod.type ?: "UNKNOWN", false, it.message)
                    isLoading = false
                })
        )
    }

    /**
     * Refreshes the profile before closing. Either outcome logs a successful add, since the card
     * itself was already stored.
     */
    private fun handleRemoteAddCardSuccess(paymentMethod: PaymentMethod) {
        disposable.add(
            userRepository.getProfile().subscribe({
                MParticleAnalytics.attemptAddPaymentCard(paymentMethod.type ?: "UNKNOWN", true)

                // Only edit mode returns the server card to the caller; add mode just dismisses.
                if (isEditMode) {
                    mutableState.postValue(
                        AddPaymentVMData(
                            AddPaymentMethodUIStates.DISMISS_WITH_CARD,
                            paymentMethod
                        )
                    )
                } else {
                    mutableState.postValue(AddPaymentVMData(AddPaymentMethodUIStates.DISMISS))
                }
                isLoading = false
            }, {
                MParticleAnalytics.attemptAddPaymentCard(paymentMethod.type ?: "UNKNOWN", true)

                mutableState.postValue(AddPaymentVMData(AddPaymentMethodUIStates.DISMISS))
                isLoading = false
            })
        )
    }

    /**
     * A network error surfaces the first server message, or null when the list is null or empty,
     * which leaves the CTA enabled. An internal error sets an empty string, which still counts as
     * non-null and disables the CTA.
     */
    private fun handleRemoteAddCardFailure(
        paymentMethod: PaymentMethod,
        it: CNFailure<List<com.zalrofen.models.Error>>
    ) {
        val errorMessage = when (val error = it.error) {
            is CNError.NetworkError -> {
                error.value?.firstOrNull()?.message
            }
            is CNError.InternalError -> {
                ""
            }
        }
        ctaError = errorMessage

        MParticleAnalytics.attemptAddPaymentCard(paymentMethod.type ?: "UNKNOWN", false, ctaError)

        isLoading = false
    }

    /**
     * `valueOrDefault` keeps the previous user type when the result has no value; the edit state
     * is resolved only after this, because it reads the user's cards.
     */
    private fun retrieveUserType() {
        disposable.add(
            userRepository.getCurrentUser().subscribe({
                currentUserType = it.valueOrDefault(currentUserType)

                retrieveEditState()
            }, {
                Timber.e(it)
            })
        )
    }

    /**
     * Looks for the edited card among the user's billing cards by `editPaymentMethodId`; the early
     * return skips the local lookup when it is found.
     */
    private fun retrieveEditState() {
        if (isEditMode) {
            title = appContext.getString(R.string.payment_edit_payment_title)
            editPaymentMethodId?.apply {
                val targetCard =
                    currentUserType.user.billing.cards?.find { this == it.id }?.also {
                        Timber.e("Found Card ${it.retrieveLastFour()}")
                    }
                if (targetCard != null) {
                    editPaymentMethod = targetCard
                    bannerErrorMessage = appContext.getString(
                        R.string.payment_edit_error_variable,
                        targetCard.retrieveLastFour()
                    )

                    return@retrieveEditState
                }
            }

            // Reached when there is no card id or no matching remote card; the stored local
            // payment, if any, becomes the edit target.
            disposable.add(
                userRepository.getLocalPayment().subscribe({
                    Timber.e("Found Card?..")
                    it.valueOrNull()?.also {
                        Timber.e("Found Card 2 ${it.retrieveLastFour()}")
                        editPaymentMethod = it
                        bannerErrorMessage = appContext.getString(
                            R.string.payment_edit_error_variable,
                            it.retrieveLastFour()
                        )
                    }
                }, { Timber.e(it) })
            )
        } else {
            title = appContext.getString(R.string.payment_add_payment_title)
        }
    }

    private fun resetData() {
        ctaError = null
    }
}
