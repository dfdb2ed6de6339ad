package com.garrero.discover.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.models.UserType.AuthenticatedUser
import com.garrero.discover.models.UserType.GuestUser
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNAlertModel
import com.zalrofen.models.Billing
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Delivery
import com.zalrofen.models.Discount
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Phone
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.User
import com.zalrofen.models.UserRestaurantMarketingConsent
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.getNumbersOnly
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.disposables.CompositeDisposable

class CheckoutViewModel: ViewModel() {
    private lateinit var appContext: Context
    private lateinit var getMarketingModalModelUseCase: GetMarketingModalModelUseCase

    private lateinit var disposable: CompositeDisposable
    private lateinit var observersDisposable: CompositeDisposable

    private lateinit var mutableState: SingleLiveEvent<CheckoutVMData>

    private var selectedPaymentMethod: PaymentMethod? = null
    private var googlePayData: GooglePayData? = null

    private var apiShoppingCart: ShoppingCart? = null
    private var localShoppingCart: ShoppingCart? = null

    private var hasShownMarketingModalAlready: Boolean = false

    private lateinit var currentUserType: UserType
    private lateinit var onAlertModalPrimaryClick: () -> Unit
    private lateinit var onAlertModalSecondaryClick: () -> Unit
    private lateinit var onAlertModalDismiss: () -> Unit
    private lateinit var onAlertModalCancel: () -> Unit

    private fun checkForWarnings() {
        with(apiShoppingCart?.warnings) {
            // When the cart carries warnings, only a "35003" warning holding a Discount raises an
            // alert; otherwise a guest may be offered the first available discount instead.
            if (this.isNullOrEmpty().not()) {
                val unavailableDiscount =
                    apiShoppingCart?.warnings?.filter { it.code == "35003" }
                        ?.mapNotNull { it.value as? Discount }?.firstOrNull()
                if (unavailableDiscount != null) {
                    val alertData = CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_unavailable_promo_title),
                        message = unavailableDiscount.descriptionText ?: "",
                        primaryCta = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        referrerCode = "35003"
                    )
                    setAlertModel(alertData)
                    // This alert needs no follow-up, so every handler is reset to a no-op and none
                    // left from an earlier alert can fire.
                    onAlertModalPrimaryClick = {}
                    onAlertModalSecondaryClick = {}
                    onAlertModalDismiss = {}
                    onAlertModalCancel = {}
                }

                // Runs whenever warnings exist, alert or not, and is set to null when the cart has
                // no applied discount.
                localShoppingCart?.expectedAvailableDiscountId =
                    apiShoppingCart?.discounts?.firstOrNull()?.id
            } else {
                val lastAvailableDiscount = apiShoppingCart?.availableDiscounts?.firstOrNull()
                if (lastAvailableDiscount != null && currentUserType is GuestUser) {
                    localShoppingCart?.expectedAvailableDiscountId = lastAvailableDiscount.id

                    // The login-prompt modal is posted at most once per view model, however often
                    // the cart is checked again.
                    if (hasShownMarketingModalAlready.not()) {
                        hasShownMarketingModalAlready = true
                        exposeLoginPromptMarketingModalModel(lastAvailableDiscount)
                    }
                }
            }
        }
    }

    private fun exposeLoginPromptMarketingModalModel(discount: Discount) {
        disposable.add(getMarketingModalModelUseCase.getCheckoutLoginPromptMarketingModalModel(discount).subscribe(
            { result ->
                val model = result.valueOrNull()
                if (model != null) {
                    // Nothing is posted when the use case yields no model.
                    mutableState.postValue(CheckoutVMData(11, displayMarketingModalModel = model))
                }
            },
            { }
        ))
    }

    // <editor-fold desc="Model Data Transformers">

    private var hasShownTipPrompt: Boolean = false
    private fun hasShownTipSuggestion(): Boolean {
        // The prompt is offered only for delivery carts with no tip yet, in an area that allows
        // tips, and only if not shown before.
        val shouldShowTipPrompt =
            (localShoppingCart?.tip == null) &&
                    (hasShownTipPrompt.not()) &&
                    (localShoppingCart?.fulfillmentMethod == "delivery") &&
                    (apiShoppingCart?.area?.isTipAllowed == true)

        return shouldShowTipPrompt
    }


    // </editor-fold>

    // <editor-fold desc="Google Pay">
    private fun requestGooglePayPrompt() {
        // A null total posts nothing and leaves the in-progress flag untouched; a total of 12.5
        // posts "12.5".
        apiShoppingCart?.total?.toDouble()?.let { total ->
            setGooglePayPromptInProgress(true)
            mutableState.postValue(
                CheckoutVMData(
                    10,
                    requestGooglePayPrompt = total.toString()
                )
            )
        }
    }

    // </editor-fold>

    // <editor-fold desc="Shopping Cart Customer">

    private fun getShoppingCartCustomer(): User {
        val customerData = User()

        when (val userType = currentUserType) {
            is AuthenticatedUser -> {
                customerData.apply {
                    firstName = userType.user.firstName
                    lastName = userType.user.lastName
                    id = userType.user.id
                    email = userType.user.email
                    billing = Billing()
                    billing?.card = selectedPaymentMethod
                    phone = userType.user.phone
                    isOptout = userType.user.isOptout

                    // Stays null when there is no loyalty reward.
                    rewardsOptedIn = getLoyaltyReward()?.isChecked
                }
            }
            is GuestUser -> {
                // Without Google Pay data a guest customer is returned with no name, email, phone
                // or billing.
                googlePayData?.apply payData@{
                    // The first word becomes the first name and the rest the last name: "Mary Ann
                    // Lee" gives "Mary" and "Ann Lee", while "Ada" gives "Ada" and an empty last
                    // name.
                    val nameParts = billingName.split(" ")
                    // Also writes the details into the guest user held by this view model, so
                    // later reads see them.
                    currentUserType.user.apply {
                        firstName = nameParts.firstOrNull() ?: ""
                        lastName = nameParts.subList(1, nameParts.size).joinToString(" ")
                        email = this@payData.email
                        phone = Phone(phoneNumber.getNumbersOnly())
                    }

                    customerData.firstName = currentUserType.user.firstName
                    customerData.lastName = currentUserType.user.lastName
                    customerData.email = currentUserType.user.email
                    customerData.phone = currentUserType.user.phone

                    customerData.billing = Billing()
                    customerData.billing?.card = selectedPaymentMethod
                }
            }
        }

        // Disable and remove the curbside config
        customerData.curbside = null

        // Delivery is chosen from the order options here, not from the cart's fulfillment method
        // that the tip check reads.
        if (localShoppingCart?.orderOptions?.selectedDeliveryType == "delivery") {
            customerData.delivery = Delivery(
                address = localShoppingCart?.orderOptions?.selectedAddress
            )
        } else {
            customerData.delivery = null
        }

        val emailOptIn = getEmailOptIn()?.selected
        val smsOptIn = getSmsOptIn()?.selected
        // Left null when neither opt-in choice exists, so no consent is sent.
        customerData.userRestaurantMarketingConsent = UserRestaurantMarketingConsent(
            emailOptIn,
            smsOptIn
        ).takeIf { it.smsOptIn != null || it.emailOptIn != null }

        return customerData
    }

    // </editor-fold>

    // <editor-fold desc="ViewModelInitializer">

    override fun onCleared() {
        super.onCleared()
        // Both containers are disposed so no subscription posts state after the view model is
        // cleared.
        disposable.dispose()
        observersDisposable.dispose()
    }

    // </editor-fold>

    data class CheckoutResultsData(
        val shoppingCartResult: CNResultBase<ShoppingCart, ShoppingCart>,
        val restaurantResult: CNResultBase<Restaurant, Restaurant>,
        val currentUser: CNResultBase<UserType, UserType>,
        val customerReward: CNResultBase<RewardsList, RewardsList>
    )
}
