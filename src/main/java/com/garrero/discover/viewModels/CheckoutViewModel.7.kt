package com.garrero.discover.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNAlertModel
import com.garrero.library.ui.models.CNStickerCardModel
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.PushNotification
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.utils.RegexLibrary
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CheckoutViewModel(
    private val appContext: Context,
    private val restaurantId: String,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val orderRepository: OrderRepository
) : ViewModel() {

    private val mutableState = SingleLiveEvent<CheckoutVMData>()
    /**
     * This must be assigned before any payment or place-order call. Every one of them reads it,
     * and reading it unassigned throws.
     */
    lateinit var currentUserType: UserType

    private val disposable = CompositeDisposable()

    // Values
    private var selectedPaymentMethod: PaymentMethod? = null
    private var isPaymentMethodUserSelected = false
    private var googlePayData: GooglePayData? = null
    private var isGooglePayAvailable = false
    var localShoppingCart: ShoppingCart? = null
    private var hasShownTipPrompt = false

    /**
     * These are set only inside the tip prompt branches. Reading one before that prompt has been
     * built throws UninitializedPropertyAccessException.
     */
    lateinit var onAlertModalPrimaryClick: ((()->Unit))
    lateinit var onAlertModalSecondaryClick: (() -> Unit)
    lateinit var onAlertModalDismiss: (() -> Unit)
    lateinit var onAlertModalCancel: (() -> Unit)

    private fun placeOrderForAuthUser() {
        val user = currentUserType.user
        val paymentMethod = selectedPaymentMethod

        if (paymentMethod == null) {
            mutableState.postValue(CheckoutVMData(6, restaurantId = restaurantId))
        } else if (paymentMethod.type == "GooglePay" && paymentMethod.token.isNullOrEmpty()) {
            requestGooglePayPrompt()
        } else if (!RegexLibrary.nameValidation.matches(user.firstName)
            || !RegexLibrary.nameValidation.matches(user.lastName)
        ) {
            mutableState.postValue(CheckoutVMData(14))

        } else if (user.phone.number.isEmpty()) {
            mutableState.postValue(CheckoutVMData(15))

        } else if(hasShownTipSuggestion()) {
            hasShownTipPrompt = true
            alertModel = CNAlertModel(
                title = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_title),
                body = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_body),
                primaryButtonTitle = appContext.getString(R.string.checkout_alert_modal_cta_yes),
                secondaryButtonTitle = appContext.getString(R.string.checkout_alert_modal_cta_no),
                dismissIconImageCodes = "35003"
            )
            onAlertModalPrimaryClick = {
                mutableState.postValue(CheckoutVMData(8, restaurantId = restaurantId))
            }

            // Choosing No re-runs every check from the top, so the earlier validations apply again
            // before submitOrder. hasShownTipPrompt is already set before the modal appears.
            onAlertModalSecondaryClick = {
                placeOrderForAuthUser()
            }

            onAlertModalDismiss = {}
            onAlertModalCancel = {}

        } else {
            submitOrder()
        }
    }

    private fun placeOrderForGuestUser() {
        val user = currentUserType.user
        val paymentMethod = selectedPaymentMethod

        if (paymentMethod == null) {
            mutableState.postValue(CheckoutVMData(17))
        } else if (paymentMethod.type == "GooglePay" && paymentMethod.token.isNullOrEmpty()) {
            requestGooglePayPrompt()
        } else if (!RegexLibrary.nameValidation.matches(user.firstName)
            || !RegexLibrary.nameValidation.matches(user.lastName)
        ){
            // Unlike the authenticated flow, guests are not checked for an empty phone number
            // before the tip prompt or submit.
            mutableState.postValue(CheckoutVMData(14))

        } else if (hasShownTipSuggestion()) {
            hasShownTipPrompt = true
            alertModel = CNAlertModel(
                title = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_title),
                body = appContext.getString(R.string.checkout_alert_modal_tip_suggestion_body),
                primaryButtonTitle = appContext.getString(R.string.checkout_alert_modal_cta_yes),
                secondaryButtonTitle = appContext.getString(R.string.checkout_alert_modal_cta_no),
                dismissIconImageCodes = "35003"
            )
            onAlertModalPrimaryClick = {
                mutableState.postValue(CheckoutVMData(8, restaurantId = restaurantId))
            }

            onAlertModalSecondaryClick =  {
                placeOrderForGuestUser()
            }

            onAlertModalDismiss = {}
            onAlertModalCancel = {}

        } else {
            submitOrder()
        }
    }

    private fun submitOrder() {
        submitOrderInProgress = true

        // submitOrder runs on completion whether or not a push token was obtained. The success
        // listener only attaches the token to the cart when one arrives.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
            localShoppingCart?.meta?.pushNotification = PushNotification(token)
        }.addOnCompleteListener {
            localShoppingCart?.let {

                // The cart is already captured as it, so the order submits this cart even after
                // the local values are reset.
                resetLocalValues()

                disposable.add(
                    orderRepository.submitOrder(shoppingCart = it)
                        .subscribe(
                            {
                                // The in-progress flag is cleared on both success and error, so a
                                // failed submit does not block a retry.
                                submitOrderInProgress = false
                            },
                            { error ->
                                Timber.e(error)
                                submitOrderInProgress = false
                            }
                        )
                )
            }
        }
    }

    //region Event Listeners
    fun onLoyaltyLearnMoreClick()  {
        // Track user interactions with the learn more button
        logEvent(MPGenericSelectEvent(context = "checkout", action = "learn-more-loyalty"))

        val loyalty = loyaltyReward?.data

        if (loyalty is CustomerRewards) {
            // Only the first reward progress card is used
            val rewardProgress = loyalty.progressCards.firstOrNull()
            if (rewardProgress != null) {
                val header = rewardProgress.rewardsProgressMessage
                val learnMoreTitle = rewardProgress.learnMoreTitle
                val learnMoreBody = rewardProgress.learnMoreDescription
                val rewardAwardCount = rewardProgress.numberOfQualifiedOrders
                val rewardThreshold = rewardProgress.orderThreshold

                // The sticker card shows the qualified orders against the threshold, e.g. 3 of 10
                // orders.
                val data = CNStickerCardModel(rewardAwardCount, rewardThreshold)
                mutableState.postValue(
                    CheckoutVMData(20, rewardLearnMoreData = RewardLearnMoreViewModel.RewardLearnMoreVMData(
                        header = header,
                        data = data,
                        learnMoreTitle = learnMoreTitle,
                        learnMoreBody = learnMoreBody,
                        isAnonymous = false
                    ))
                )
            }
        } else if (loyalty is RestaurantReward) {
            val header = appContext.getString(R.string.rewards_modal_noloaylty_title)
            val learnMoreTitle = loyalty.learnMoreTitle
            val learnMoreBody = loyalty.learnMoreDescription
            // A restaurant-level reward has no customer progress, so the count always starts at 0.
            val rewardAwardCount = 0
            val rewardThreshold = loyalty.orderThreshold

            val data = CNStickerCardModel(rewardAwardCount, rewardThreshold)
            mutableState.postValue(
                CheckoutVMData(20, rewardLearnMoreData = RewardLearnMoreViewModel.RewardLearnMoreVMData(
                    header = header,
                    data = data,
                    learnMoreTitle = learnMoreTitle,
                    learnMoreBody = learnMoreBody,
                    isAnonymous = currentUserType !is UserType.AuthenticatedUser
                ))
            )
        } else {
            Timber.e("NA Reward $loyalty")
        }
    }

    fun onLoyaltyCheckedChangeClick(isChecked: Boolean) {
        // Update loyalty switch state
        this.loyaltyReward = this.loyaltyReward?.copy(isChecked = isChecked)
    }

    fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        when (currentUserType) {
            is UserType.AuthenticatedUser -> {
                currentUserType.user.billing.cards?.let { savedPaymentMethods ->
                    // Update the previously selected card in case its cvv differs from the one selected
                    savedPaymentMethods.find { it.id == paymentMethod.id }?.let {
                        it.cvv = paymentMethod.cvv
                    } ?: run {
                        // Don't add Google Pay, Apple Pay or local cards to the list of saved payments
                        val isSavedPayment = when (paymentMethod.type) {
                            "GooglePay", "ApplePay" -> { false }
                            else -> !paymentMethod.isLocal
                        }

                        if (isSavedPayment) {
                            // A new saved card goes to the front of the list, index 0. Google Pay,
                            // Apple Pay and local cards are never added.
                            savedPaymentMethods.add(0, paymentMethod)
                        }
                    }
                }

                selectedPaymentMethod = paymentMethod
                isPaymentMethodUserSelected = true

                updateShoppingCart()
                setupPaymentCard()
            }
            is UserType.GuestUser -> {
                selectedPaymentMethod = paymentMethod
                isPaymentMethodUserSelected = true

                updateShoppingCart()
                setupPaymentCard()
            }
            else -> {
                Timber.e("This method is only for authenticated and guest users. Current User is not Authenticated.")
            }
        }
    }

    fun onNoPaymentMethodSelectedFromModal() {
        // Clearing the selection also marks it as not chosen by the user before the cart and
        // payment card are rebuilt.
        selectedPaymentMethod = null
        isPaymentMethodUserSelected = false
        updateShoppingCart()
        setupPaymentCard()
    }

    fun onRemoveExpiredItems() {
        // Nothing changes when there are no expired items or no local cart.
        getExpiredItems()?.let { expiredItems ->
            localShoppingCart?.let { shoppingCart ->
                shoppingCart.items.removeIf {
                    // Items are matched with contains, so removal depends on item equality. The
                    // trimmed cart is then saved through the repository.
                    expiredItems.contains(it)
                }
                disposable.add(
                    shoppingCartRepository.addOrUpdate(shoppingCart)
                        .justSubscribe()
                )
            }
        }
    }

    fun onGooglePayAvailabilityUpdate(googlePayWithCardAvailable: Boolean) {
        isGooglePayAvailable = googlePayWithCardAvailable
        updateShoppingCart()
        setupPaymentCard()
    }

    fun onGooglePayDataAvailable(googlePayData: GooglePayData?) {
        this.googlePayData = googlePayData
        // The prompt is marked finished even when the data is null. In that case no method is
        // selected and no order is placed.
        googlePayPromptInProgress = false
        googlePayData?.let { googlePay ->
            val paymentMethod = PaymentMethod(googlePay)

            // Only guests are identified from Google Pay data.
            if (currentUserType is UserType.GuestUser) {
                MParticleAnalytics.identify(googlePay)
            }

            onPaymentMethodSelected(paymentMethod)
            onPlaceOrderClick()
        }
    }

    fun onPlaceOrderClick() {
        // The purchase selection is logged before any validation, so it is recorded even when no
        // order follows. The type is null when nothing is selected.
        MParticleAnalytics.selectPurchase(selectedPaymentMethod?.type)

        // The cart is refreshed before the checks, so a later submit works from the current
        // selections.
        updateShoppingCart()

        resetOrderPollingDelay()

        when (currentUserType) {
            is UserType.AuthenticatedUser -> placeOrderForAuthUser()
            is UserType.GuestUser -> placeOrderForGuestUser()
            else -> {
                // other user types place no order
            }
        }
    }
    //endregion
}
