package com.garrero.discover.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.services.extensions.justSubscribe
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNAlertModel
import com.zalrofen.models.Error
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.TimeStamp
import io.reactivex.disposables.CompositeDisposable

/**
 * Turns checkout API errors into alert modals and one-shot navigation actions posted through
 * mutableState.
 */
class CheckoutViewModel : ViewModel() {

    private val disposable = CompositeDisposable()
    private val userRepository = UserRepository()
    private val restaurantRepository = RestaurantRepository()
    private val shoppingCartRepository = ShoppingCartRepository(userRepository)
    /**
     * A single-use event, so each posted action is delivered once. Values are posted with
     * postValue because they are often sent from Rx subscribe callbacks.
     */
    private val mutableState = SingleLiveEvent<CheckoutVMData>()

    private var restaurant: Restaurant? = null
    /**
     * This must be set before handleModalErrors runs. Every modal reads strings through it, and an
     * unset lateinit throws on access.
     */
    private lateinit var appContext: Context
    /**
     * This is read by the cart-removal, time-selection and restaurant-fetch paths, so it must be
     * set before any error is handled.
     */
    private lateinit var restaurantId: String

    /**
     * The cart as returned by the API. It is read first when looking for the fulfillment method
     * and the estimated time.
     */
    private var apiShoppingCart: ShoppingCart? = null
    /**
     * The device-side cart. It is written back for codes 20506–20508, and its order options feed
     * the next order-ahead time.
     */
    private var localShoppingCart: ShoppingCart? = null

    // Alert modals
    private var onAlertModalPrimaryClick: (() -> Unit)? = null
    /**
     * The four callbacks belong to whichever modal was shown last. Each handled error replaces all
     * of them, including with empty lambdas.
     */
    private var onAlertModalSecondaryClick: (() -> Unit)? = null
    private var onAlertModalDismiss: (() -> Unit)? = null
    private var onAlertModalCancel: (() -> Unit)? = null
    /**
     * The fallback source for the fulfillment method and the estimated time when apiShoppingCart
     * gives none.
     */
    private var apiOrder: Order? = null

    // Maps an API error code to an alert modal and the actions of its buttons
    private fun handleModalErrors(err: Error) {
        // Each error code picks its own modal and overwrites all four callbacks. A code with no
        // case falls to the generic alert. For "401" no modal is shown: action 17 is posted only
        // after logout succeeds, and a logout error is ignored.
        when (err?.code) {
            "401" -> disposable.add(
                userRepository.logout()
                    .subscribe({ mutableState.postValue(
                        CheckoutVMData(
                            17
                        )
                    ) }, {})
            )

            "34001" -> {
                setAlertModel(
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_menu_expired_title),
                        message = appContext.getString(R.string.checkout_alert_modal_menu_expired_body),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_view_current_menu),
                        isCancelable = false,
                        errorCode = err.code,
                    )
                )
                // Blocking errors disable the place-order button. Nothing in this method
                // re-enables it.
                setPlaceOrderCTABlockedByError(true)
                // Action 0 is posted only after the cart for restaurantId has been removed, not
                // when the button is clicked.
                onAlertModalPrimaryClick = {
                    disposable.add(
                        shoppingCartRepository.remove(restaurantId)
                            .subscribe { mutableState.postValue(
                                CheckoutVMData(
                                    0
                                )
                            ) }
                    )
                }

                onAlertModalSecondaryClick = {}
                // This copies the lambda stored in onAlertModalPrimaryClick at this moment.
                // Dismiss and cancel keep running the cart removal even if the primary callback is
                // reassigned later.
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "34008" -> {
                setAlertModel(
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_modifier_minmax_ivalid_title),
                        message = appContext.getString(R.string.checkout_alert_modal_modifier_minmax_ivalid_body),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_view_current_menu),
                        isCancelable = false,
                        errorCode = err.code,
                    )
                )
                setPlaceOrderCTABlockedByError(true)
                onAlertModalPrimaryClick = {
                    disposable.add(
                        shoppingCartRepository.remove(restaurantId)
                            .subscribe { mutableState.postValue(
                                CheckoutVMData(
                                    0
                                )
                            ) }
                    )
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "31000" -> {
                setAlertModel(
                    CNAlertModel(
                        message = appContext.getString(R.string.checkout_alert_modal_restaurant_offline_body),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_browse_restaurants),
                        isCancelable = false,
                        errorCode = err.code,
                    )
                )
                setPlaceOrderCTABlockedByError(true)
                onAlertModalPrimaryClick = {
                    mutableState.postValue(
                        CheckoutVMData(
                            2
                        )
                    )
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "32001" -> {
                setAlertModel(
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_pickup_unavailable_title),
                        message = appContext.getString(R.string.checkout_alert_modal_pickup_unavailable_body),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_browse_restaurants),
                        isCancelable = false,
                        errorCode = err.code,
                    )
                )
                setPlaceOrderCTABlockedByError(true)

                // One lambda serves the primary button, dismiss and cancel, so every way out of
                // the modal leads to action 2.
                val action = {
                    mutableState.postValue(
                        CheckoutVMData(
                            2
                        )
                    )
                }
                onAlertModalPrimaryClick = action
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = action
                onAlertModalCancel = action
            }
            "33001" -> {
                setAlertModel(
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_delivery_unavailable_title),
                        message = appContext.getString(R.string.checkout_alert_modal_delivery_unavailable_body),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_browse_restaurants),
                        isCancelable = false,
                        errorCode = err.code,
                    )
                )
                setPlaceOrderCTABlockedByError(true)

                val action = {
                    mutableState.postValue(
                        CheckoutVMData(
                            2
                        )
                    )
                }
                onAlertModalPrimaryClick = action
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = action
                onAlertModalCancel = action

            }
            "31001" -> {
                // The API cart's method wins over the order's. If the result is neither "pickup"
                // nor "delivery", no modal is set and the callbacks from the previous error stay
                // in place.
                val fulfillmentMethod = apiShoppingCart?.fulfillmentMethod
                    ?: apiOrder?.fulfillmentMethod

                if (fulfillmentMethod == "pickup") {
                    setAlertModel(
                        CNAlertModel(
                            title = appContext.getString(R.string.checkout_alert_modal_pickup_time_expired_title),
                            message = appContext.getString(R.string.checkout_alert_modal_pickup_time_expired_body),
                            primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_select_new_time),
                            isCancelable = false,
                            errorCode = err.code,
                        )
                    )
                    setPlaceOrderCTABlockedByError(true)

                    val actionOne = {
                        mutableState.postValue(
                            CheckoutVMData(
                                3,
                                restaurantId = restaurantId
                            )
                        )
                    }
                    onAlertModalPrimaryClick = actionOne
                    onAlertModalSecondaryClick = {}
                    // Dismiss is an empty lambda in the pickup branch, while cancel still posts
                    // action 3.
                    onAlertModalDismiss = {}
                    onAlertModalCancel = actionOne

                } else if (fulfillmentMethod == "delivery") {
                    setAlertModel(
                        CNAlertModel(
                            title = appContext.getString(R.string.checkout_alert_modal_delivery_time_expired_title),
                            message = appContext.getString(R.string.checkout_alert_modal_delivery_time_expired_body),
                            primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_select_new_time),
                            isCancelable = false,
                            errorCode = err.code,
                        )
                    )
                    setPlaceOrderCTABlockedByError(true)

                    val actionOne = {
                        mutableState.postValue(
                            CheckoutVMData(
                                3,
                                restaurantId = restaurantId
                            )
                        )
                    }
                    onAlertModalPrimaryClick = actionOne
                    onAlertModalSecondaryClick = {}
                    // In the delivery branch, dismiss shares actionOne with the primary button and
                    // cancel.
                    onAlertModalDismiss = actionOne
                    onAlertModalCancel = actionOne
                }
            }
            "20506", "20507", "20508" -> {
                // Store the local cart again and reload it
                localShoppingCart?.let { disposable.add(shoppingCartRepository.addOrUpdate(it).justSubscribe()) }
                // The reload event is posted right after subscribing to the store, not from the
                // store's completion callback. The local cart is written back only when it is
                // non-null.
                mutableState.postValue(CheckoutVMData(
                    18,
                    restaurantId = this.restaurantId
                ))
            }
            "20500", "20501", "20502", "20503", "20504", "20505" -> handleCardErrors(err.message)
            "36008" -> {
                // The API cart's estimate is preferred over the order's. If both are null, an
                // empty string is put into the message.
                val apiFulfillmentTime: String? = apiShoppingCart?.estimatedFulfillmentTime
                    ?: apiOrder?.estimatedFulfillmentTime

                setAlertModel(
                    model = CNAlertModel(
                        title = appContext.getString(R.string.checkout_error_banner_estimated_fulfillment_time_updated_title),
                        message = appContext.getString(R.string.checkout_error_banner_estimated_fulfillment_time_updated_body, apiFulfillmentTime ?: ""),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        errorCode = err.code,
                    )
                )
                // Unlike the blocking errors, this case leaves the place-order button unblocked
                // and does not set isCancelable.
                onAlertModalPrimaryClick = {
                    updateEstimatedFulfillmentTime()
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "36009" -> {
                setAlertModel(
                    model = CNAlertModel(
                        title = appContext.getString(R.string.estimated_fulfillment_time_removed_modal_title),
                        message = appContext.getString(R.string.estimated_fulfillment_time_removed_modal_body),
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        errorCode = err.code,
                    )
                )
                // Both buttons and all ways of closing this modal call
                // updateEstimatedFulfillmentTime.
                onAlertModalPrimaryClick = {
                    updateEstimatedFulfillmentTime()
                }
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
            "33006" -> {
                // The modal for this code appears only after the restaurant fetch returns. If the
                // fetch fails, the error is swallowed, nothing is shown, and the earlier callbacks
                // remain.
                disposable.add(
                    restaurantRepository.fetchById(restaurantId)
                        .subscribe({
                            restaurant = it.valueOrDefault(restaurant)

                            restaurant?.run {
                                // Non-empty order-ahead availability means the restaurant can take
                                // a later order, so a reopening time is offered. Otherwise the
                                // closed modal is shown.
                                if (state.orderAheadAvailability.isNotEmpty()) {
                                    // This is null when the local cart or its order options are
                                    // missing. The code below has to tolerate that.
                                    val nextOrderAheadTime =
                                        localShoppingCart?.orderOptions?.let {
                                            RestaurantUtils.getNextOrderAheadTime(
                                                restaurant = this,
                                                orderOptions = it
                                            )
                                        }
                                    val timeStamp: TimeStamp? = nextOrderAheadTime?.let { TimeStamp(it) }
                                    val title: String
                                    // A null timestamp counts as not today, so the "not today"
                                    // title is used when no time could be found.
                                    if (timeStamp?.isToday == true) {
                                        title = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_today_title)
                                    } else {
                                        title = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_nottoday_title)
                                    }

                                    // This falls back to an empty string, so the message and
                                    // button label still format when no time is known.
                                    val timeStampValueString = timeStamp?.getTimeStampValue(
                                        TimeStamp.Type.UnitDay(),
                                        TimeStamp.Type.UnitDate,
                                        TimeStamp.Type.UnitTime
                                    ) ?: ""

                                    setAlertModel(
                                        CNAlertModel(
                                            title = title,
                                            message = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_body, timeStampValueString),
                                            primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_cta_1, timeStampValueString),
                                            secondaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_order_throttled_open_cta_2),
                                            isCancelable = false,
                                            errorCode = err.code,
                                        )
                                    )

                                    setPlaceOrderCTABlockedByError(true)

                                    // With no timestamp this does nothing. Dismiss and cancel
                                    // share it, so the modal closes without navigating.
                                    val cta1Action = {
                                        if (timeStamp != null) {
                                            mutableState.postValue(
                                                CheckoutVMData(
                                                    action = 3,
                                                    restaurantId = restaurantId
                                                )
                                            )
                                        }
                                    }
                                    val cta2Action = {
                                        mutableState.postValue(
                                            CheckoutVMData(
                                                action = 0
                                            )
                                        )
                                    }

                                    // This is the only case with a real secondary action: it posts
                                    // action 0 instead of picking a new time.
                                    onAlertModalPrimaryClick = cta1Action
                                    onAlertModalSecondaryClick = cta2Action
                                    onAlertModalDismiss = cta1Action
                                    onAlertModalCancel = cta1Action
                                } else {
                                    setAlertModel(
                                        CNAlertModel(
                                            title = appContext.getString(R.string.checkout_alert_modal_order_throttled_closed_title, getRestaurantName()),
                                            message = appContext.getString(R.string.checkout_alert_modal_order_throttled_closed_body),
                                            primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_order_throttled_closed_cta),
                                            isCancelable = false,
                                            errorCode = err.code,
                                        )
                                    )

                                    setPlaceOrderCTABlockedByError(true)

                                    val action = {
                                        mutableState.postValue(
                                            CheckoutVMData(
                                                action = 0
                                            )
                                        )
                                    }
                                    onAlertModalPrimaryClick = action
                                    onAlertModalSecondaryClick = {}
                                    onAlertModalDismiss = onAlertModalPrimaryClick
                                    onAlertModalCancel = onAlertModalPrimaryClick
                                }
                            }
                        }, {})
                )
            }
            else -> {
                // This is the fallback for unmatched codes. It shows the server message, or an
                // empty string if there is none. All callbacks are no-ops and the button is not
                // blocked.
                setAlertModel(
                    CNAlertModel(
                        title = appContext.getString(R.string.checkout_alert_modal_something_went_wrong_title),
                        message = err?.message ?: "",
                        primaryBtnLabel = appContext.getString(R.string.checkout_alert_modal_cta_okay),
                        errorCode = err?.code,
                    )
                )
                onAlertModalPrimaryClick = {}
                onAlertModalSecondaryClick = {}
                onAlertModalDismiss = onAlertModalPrimaryClick
                onAlertModalCancel = onAlertModalPrimaryClick
            }
        }
    }

}
