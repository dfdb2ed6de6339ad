package com.garrero.discover.viewModels

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNAlertModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Order
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.storage.SpStorage
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import timber.log.Timber

@SuppressLint("CheckResult")
/**
 * A class responsible for managing data for Checkout Screen.
 * */
class CheckoutViewModel : ViewModel() {

    // =============================================================================================
    // PRIVATE FIELDS SECTION
    // =============================================================================================

    /** The Application Context. */
    private val appContext: Context

    /** A reference to the [UserRepository] instance. */
    private val userRepository: UserRepository

    /** A reference to the [ShoppingCartRepository] instance. */
    private val shoppingCartRepository: ShoppingCartRepository

    /** A reference to the [OrderRepository] instance. */
    private val orderRepository: OrderRepository

    /** A reference to the [MemoryStorage] instance. */
    private val memoryStorage: MemoryStorage

    /** The restaurant associated with the shopping cart. */
    private var restaurant: Restaurant? = null

    /** The order guid. */
    private var orderGuid: String? = null

    /** A delay store for Order Polling - Pop values from top until the list is Empty. */
    private lateinit var orderPollingDelay: LinkedList<Long>

    // =============================================================================================
    // END OF FIELDS SECTION
    // =============================================================================================

    // =============================================================================================
    // CHECKOUT METHODS SECTION (When Order is submitted) + Order Polling
    // =============================================================================================

    /** Initiate a process to fetch order details */
    private fun fetchOrderUpdates() {
        // Every exit path of this method clears this flag again, except the one that starts
        // another fetch.
        setOrderPollingInProgress(true)

        apiOrder?.let {
            // Each call consumes one delay from the head of the list, so the list length caps the
            // number of polls. Once it is empty, the order is treated as having an unknown status
            // instead of being polled again. orderPollingDelay is lateinit and must be assigned
            // before this runs.
            orderPollingDelay.pollFirst()?.let { pollingInterval ->
                disposable.add(
                    orderRepository.fetchById(it.id ?: "", orderGuid)
                        .delay(pollingInterval, TimeUnit.SECONDS)
                        .subscribe({ cnResult ->
                            when (cnResult) {
                                is CNSuccess -> handleOrderSuccess(cnResult.value)
                                is CNFailure -> handleOrderError(cnResult.error)
                            }
                        }, { error ->
                            Timber.e(error)
                            // A stream error is not retried; it goes straight to the
                            // unknown-status handling, the same as running out of delays.
                            handleUnknownOrderStatus()
                        })
                )
            } ?: run {
                setOrderPollingInProgress(false)
                handleUnknownOrderStatus()
                Timber.e("No more polling values left for Order Payment Status")
            }
        } ?: run {
            // Without an order there is nothing to poll. The flag is cleared, but no
            // unknown-status state is posted.
            setOrderPollingInProgress(false)
            Timber.e("No Order Info Received")
        }
    }

    /**
     * Handle case when Order Info was successfully fetched from API call.
     *
     * @param orderInfo Order data that was successfully fetched from API.
     * */
    private fun handleOrderSuccess(orderInfo: Order) {
        // The order is stored before the status check so that the next poll and the card and
        // address merge use the newest server copy.
        apiOrder = orderInfo
        handleLocalCardAndAddressOnOrderUpdate()

        // "Canceled" takes the same path as an accepted order, including purchase analytics and
        // clearing the cart. Any unlisted status polls again until the delays run out.
        when (orderInfo.status) {
            "Accepted", "Submitted", "Canceled" -> {
                setSubmitOrderInProgress(false)
                setOrderPollingInProgress(false)
                val bundle = Bundle()
                bundle.putString("currency", "USD")
                orderInfo.totalDue?.let { bundle.putDouble("price", it) }
                FirebaseAnalytics.getInstance(appContext).logEvent("purchase", bundle)
                MParticleAnalytics.purchaseSuccess(localShoppingCart, apiShoppingCart, restaurant, orderInfo)
                orderInfo.fulfillmentMethod?.let {
                    SpStorage.saveStringKey(appContext, "fulfillmentKey", it)
                }
                // clear() disposes every pending subscription but keeps the composite usable, so
                // the add on the next line still runs. That includes subscriptions added just
                // above by the card and address merge.
                disposable.clear()
                disposable.add(justSubscribe(shoppingCartRepository.clearAll()))
                // This checks selectedPaymentMethod after the merge above, which may already have
                // replaced it with the server card.
                if (selectedPaymentMethod?.isLocal == true) {
                    orderInfo.customer?.billing?.card?.let { card ->
                        selectedPaymentMethod = card
                        currentUserType.user.billing.cards?.add(card)
                    }
                }
                memoryStorage.menuTime = null
                memoryStorage.recentOrderId = null
                // With the flag on, state 22 carries the whole order. Otherwise state 21 carries
                // only its id.
                if (LaunchDarklyUtil.FeatureFlag.getBooleanVariant("post-purchase-impact-score")) {
                    mutableState.postValue(
                        CheckoutVMData(
                            22, null, restaurantId, null, null, null, orderGuid, null,
                            null, null, null, null, null, orderInfo
                        )
                    )
                } else {
                    mutableState.postValue(
                        CheckoutVMData(21, null, restaurantId, orderInfo.id, null, null, orderGuid)
                    )
                }
            }
            "Declined" -> {
                // Order is Declined - need to display error screen
                setSubmitOrderInProgress(false)
                setOrderPollingInProgress(false)
                MParticleAnalytics.purchaseFailure(
                    orderInfo.customer?.billing?.card?.type.orEmpty(),
                    orderInfo.errors?.firstOrNull()?.message
                )
                disposable.clear()
                // The let is not null-safe, so handleCardErrors always runs; a null message falls
                // back to the generic card error text there.
                orderInfo.errors?.firstOrNull()?.message.let { handleCardErrors(it) }
            }
            else -> fetchOrderUpdates()
        }
    }

    /** Function to handle order errors when there is an unexpected response. */
    private fun handleUnknownOrderStatus() {
        // The CTA is blocked before the async cleanup, so the order cannot be placed again while
        // the local payment and cart are being removed.
        setPlaceOrderCTABlockedByError(true)
        disposable.add(
            userRepository.removeLocalPayment()
                .andThen(shoppingCartRepository.remove(restaurantId))
                .subscribe(
                    {
                        // State 16 is posted only after both the local payment and this
                        // restaurant's cart are removed. If either fails, the error is only logged
                        // and no state is posted.
                        mutableState.postValue(CheckoutVMData(16, null, null, apiOrder?.id))
                    },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Handle order Errors.
     *
     * @param error The error object.
     * */
    private fun handleOrderError(error: CNError<Order>) {
        // Both progress flags are cleared for every error type. Subtypes other than the two below
        // do nothing else.
        setSubmitOrderInProgress(false)
        setOrderPollingInProgress(false)

        when (error) {
            is CNError.NetworkError -> {
                // error.value may be null; the merge below then leaves the card and address
                // unchanged.
                apiOrder = error.value
                handleLocalCardAndAddressOnOrderUpdate()

                // 666 and 504 show a failure alert and keep the cart and local payment. Any other
                // 5xx clears them via the unknown-status path, and codes below 500 go to the
                // generic error handling.
                if (error.httpCode == 666 || error.httpCode == 504) {
                    val errorMsg = appContext.getString(
                        R.string.checkout_alert_modal_submitorder_failure_body
                    )
                    MParticleAnalytics.purchaseFailure(
                        error.value?.customer?.billing?.card?.type.orEmpty(),
                        errorMsg
                    )
                    setAlertModel(
                        CNAlertModel(
                            null,
                            appContext.getString(R.string.checkout_alert_modal_submitorder_failure_body),
                            null,
                            appContext.getString(R.string.checkout_alert_modal_cta_okay),
                            null,
                            false,
                            null
                        )
                    )

                    // The callbacks are reset to no-ops so that handlers left from an earlier
                    // modal do not fire for this alert.
                    onAlertModalPrimaryClick = { }
                    onAlertModalSecondaryClick = { }
                    onAlertModalDismiss = { }
                    onAlertModalCancel = { }
                } else if (error.httpCode >= 500) {
                    handleUnknownOrderStatus()
                } else {
                    handleErrors()
                }
            }
            is CNError.InternalError -> {
                val errorMsg = appContext.getString(
                    R.string.checkout_alert_modal_submitorder_failure_body
                )
                MParticleAnalytics.purchaseFailure(
                    selectedPaymentMethod?.type.orEmpty(),
                    errorMsg
                )
                setAlertModel(
                    CNAlertModel(
                        null,
                        appContext.getString(R.string.checkout_alert_modal_submitorder_failure_body),
                        null,
                        appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        null,
                        false,
                        null
                    )
                )
                onAlertModalPrimaryClick = { }
                onAlertModalSecondaryClick = { }
                onAlertModalDismiss = { }
                onAlertModalCancel = { }
            }
        }
    }

    /**
     * Function to handle card errors resulting from order submission.
     *
     * @param errorText The error message associated with the error or null.
     * */
    private fun handleCardErrors(errorText: String?) {
        if (currentUserType is UserType.AuthenticatedUser) {
            // Authenticated users paying with GooglePay get an alert. Other authenticated users
            // get state 12 with the rejected payment method so it can be changed. Guests always
            // get the alert.
            if (selectedPaymentMethod?.type == "GooglePay") {
                setAlertModel(
                    CNAlertModel(
                        appContext.getString(R.string.checkout_alert_modal_something_went_wrong_title),
                        errorText
                            ?: appContext.getString(R.string.checkout_alert_modal_card_error_body),
                        primaryCTAText = appContext.getString(R.string.checkout_alert_modal_cta_okay)
                    )
                )
                onAlertModalPrimaryClick = { }
                onAlertModalSecondaryClick = { }
                onAlertModalDismiss = { }
                onAlertModalCancel = { }
            } else {
                mutableState.postValue(
                    CheckoutVMData(
                        12, null, null, null, null, null, null, null, null, null,
                        null, null, selectedPaymentMethod
                    )
                )
            }
        } else {
            setAlertModel(
                CNAlertModel(
                    appContext.getString(R.string.checkout_alert_modal_something_went_wrong_title),
                    errorText
                        ?: appContext.getString(R.string.checkout_alert_modal_card_error_body),
                    primaryCTAText = appContext.getString(R.string.checkout_alert_modal_cta_okay)
                )
            )
            onAlertModalPrimaryClick = { }
            onAlertModalSecondaryClick = { }
            onAlertModalDismiss = { }
            onAlertModalCancel = { }
        }
    }

    /**
     * Replace the local payment method and address with the ones returned on the order.
     * */
    private fun handleLocalCardAndAddressOnOrderUpdate() {
        // The cart is updated at most once, even when both the card and the address were replaced.
        var shouldUpdateShoppingCart = false

        apiOrder?.let { order ->
            if (selectedPaymentMethod?.isLocal == true) {
                order.customer?.billing?.let { paymentTransaction ->
                    var payment = paymentTransaction.card
                    if (null == payment) {
                        // The single card field wins; otherwise the first listed card marked
                        // isLastSubmitted is used. If neither exists, the local payment is kept.
                        payment = paymentTransaction.cards?.firstOrNull { it.isLastSubmitted == true }
                    }
                    payment?.let { unthrowablePayment ->
                        selectedPaymentMethod = unthrowablePayment
                        currentUserType.user.billing.cards?.add(unthrowablePayment)
                        // The local payment is removed only once a server-side card has taken its
                        // place.
                        disposable.add(justSubscribe(userRepository.removeLocalPayment()))
                        shouldUpdateShoppingCart = true
                    }
                }
            }
        }

        localShoppingCart?.let {
            // An address the cart already has with an id is never overwritten. Only an address
            // without an id is replaced from the order's delivery data.
            if (it.orderOptions.selectedAddress?.id == null) {
                apiOrder?.customer?.delivery?.let { delivery ->
                    val address = delivery.address
                        ?: delivery.addresses?.firstOrNull { address -> address.isLastSubmitted == true }
                    address?.let { unthrowableAddress ->
                        localShoppingCart?.let { unthrowableCart ->
                            unthrowableCart.orderOptions.selectedAddress = unthrowableAddress
                            shouldUpdateShoppingCart = true
                        }
                    }
                }
            }
        }

        if (shouldUpdateShoppingCart) {
            updateShoppingCart()
        }
    }

    // =============================================================================================
    // END OF CHECKOUT METHODS SECTION (When Order is submitted)
    // =============================================================================================

    // =============================================================================================
    // PRIVATE CALLBACKS SECTION
    // =============================================================================================

    /** Default primary Alert Modal callback. */
    private var onAlertModalPrimaryClick: () -> Unit = { }

    /** Default secondary Alert Modal callback. */
    private var onAlertModalSecondaryClick: () -> Unit = { }

    /** Default dismiss Alert Modal callback. */
    private var onAlertModalDismiss: () -> Unit = { }

    /** Default cancel Alert Modal callback. */
    private var onAlertModalCancel: () -> Unit = { }

    // =============================================================================================
    // END OF PRIVATE CALLBACKS SECTION
    // =============================================================================================

    // =============================================================================================
    // PUBLIC STATE SECTION
    // =============================================================================================

    //region

    /** The disposable instance to manage the Rx Observables. */
    private val disposable: CompositeDisposable

    /** The mutable state for CheckoutVM data to be displayed on the UI. */
    private val mutableState: SingleLiveEvent<CheckoutVMData>

    /** Cached copy of restaurant ID UUID based on which Shopping Cart data is to be used. */
    private val restaurantId: String

    /** Cached representation of Shopping Cart for a selected restaurant. */
    private var localShoppingCart: ShoppingCart? = null

    /** Temporary copy of Shopping Cart retrieved from API. */
    private var apiShoppingCart: ShoppingCart? = null

    /** Temporary copy of Order retrieved from API. */
    private var apiOrder: Order? = null

    /** User Type based on Authentication. */
    private lateinit var currentUserType: UserType

    /** Payment method user selected to place an order with. */
    private var selectedPaymentMethod: PaymentMethod? = null

    //endregion

    // =============================================================================================
    // END OF PUBLIC STATE SECTION
    // =============================================================================================
}
