package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.extensions.convertToCNCardOrderTotalModel
import com.garrero.discover.services.extensions.convertToCNListOrderModel
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.utils.OrderOptionUtils
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListOrderModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.utils.AddressFormat
import com.zalrofen.services.utils.TimeStamp
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckoutViewModel(
    private val appContext: Context,
    private val orderRepository: OrderRepository,
    private val restaurantId: String
) : ViewModel() {

    private val disposable = CompositeDisposable()
    private val mutableState = SingleLiveEvent<CheckoutVMData>()
    private var restaurant:Restaurant? = null
    private var localShoppingCart:ShoppingCart? = null
    private var apiShoppingCart:ShoppingCart? = null
    private var shouldSendStartCheckoutEvent:Boolean = false

    private val orderSummaryList:SnapshotStateList<CNListOrderModel> = mutableStateListOf()

    /**************************************************************************
     * Initiators
     *************************************************************************/

    private fun validateOrder() {
        setValidateOrderInProgres(true)
        setPlaceOrderCTABlockedByError(false)
        // A null cart or one with no items sends no request and posts an empty state instead.
        if (!localShoppingCart?.items.isNullOrEmpty()) {
            localShoppingCart?.let { nnLocalShoppingCart ->
                nnLocalShoppingCart.restaurantId = restaurantId
                // With no selected time, cnWhen becomes null.
                nnLocalShoppingCart.cnWhen = nnLocalShoppingCart.orderOptions.selectedTime?.getCnWhen()
                nnLocalShoppingCart.fulfillmentMethod = nnLocalShoppingCart.orderOptions.selectedDeliveryType
                resetLocalValues()
                val disposable = this.disposable
                disposable.add(orderRepository.validateOrder(nnLocalShoppingCart).subscribe(
                    { result ->
                        setValidateOrderInProgres(false)
                        when (result) {
                            is CNSuccess -> {
                                if (shouldSendStartCheckoutEvent){
                                    // The flag is cleared before the event is sent, so each time
                                    // it is set true the start-checkout event goes out at most
                                    // once.
                                    shouldSendStartCheckoutEvent = false
                                    // This runs before apiShoppingCart is replaced below, so the
                                    // event gets the cart from the previous validation (null on
                                    // the first one), not result.value.
                                    MParticleAnalytics.startCheckout(nnLocalShoppingCart, apiShoppingCart, restaurant)
                                }
                                apiShoppingCart = result.value
                                checkForWarnings()
                                initiateView()
                            }
                            is CNFailure -> {
                                when (val error = result.error) {
                                    is CNError.NetworkError -> {
                                        // A network error still carries a cart in its value. The
                                        // view is rebuilt from that cart before errors are
                                        // handled, so the error state shows over current totals.
                                        apiShoppingCart = error.value as ShoppingCart
                                        initiateView()
                                        handleErrors()
                                    }
                                    is CNError.InternalError -> {
                                        // Internal errors are only logged. The view and the stored
                                        // API cart keep their previous values.
                                        Timber.e(error.reason)
                                    }
                                }
                            }
                        }
                    },
                    { error -> Timber.e(error) }
                ))
            }
        } else {
            mutableState.postValue(CheckoutVMData(0))
        }
    }

    private fun initiateView() {
        val localRestuarant = restaurant
        val localCart = localShoppingCart
        val apiCart = apiShoppingCart
        // Nothing is drawn until the restaurant, local cart and API cart are all set, which
        // normally means after the first successful validation.
        if(localRestuarant != null && localCart != null && apiCart != null){
            setRestaurantName(localRestuarant.shortName)
            setupFulfillmentCards(localCart, localRestuarant)
            setupOrderSummaryCard(apiCart)
            setupSingleUse(localCart, localRestuarant)
            setupTip(localCart, apiCart, localRestuarant)
            // The total is only replaced when conversion succeeds. A null result leaves the
            // previous total shown.
            apiCart.convertToCNCardOrderTotalModel(appContext)?.let { orderTotal -> setOrderTotal(orderTotal) }
            setupLoyaltyRewards()
            setupPaymentCard()
            setupPromo(apiCart)
            setupMarketingConsent(localRestuarant)
        }
    }

    private fun setupFulfillmentCards(localCart:ShoppingCart, localRestuarant:Restaurant) {
        val selectedTime = localCart.orderOptions.selectedTime
        // An explicitly selected time wins. Otherwise the time shows as ASAP, with the
        // restaurant's pickup estimate only for pickup orders and an empty estimate for everything
        // else.
        val timeStamp = if (selectedTime != null) {
            TimeStamp(selectedTime)
        } else {
            val isPickup = localCart.orderOptions.selectedDeliveryType == "pickup"
            val estimatedPickupTime = if(localRestuarant.fulfillment.pickup != null && localRestuarant.fulfillment.pickup?.estimatedFulfillmentTime != null && isPickup) {
                localRestuarant.fulfillment.pickup?.estimatedFulfillmentTime
            } else ""
            // The safe call above can still yield null, so it falls back to an empty estimate.
            TimeStamp(TimeStamp.ASAP(estimatedPickupTime ?: ""))
        }

        //Fulfillment Type
        val fulfillmentTypeShowCaret = OrderOptionUtils.isFulfillmentTypeEnabled(localRestuarant)
        val fulfillmentTypeCaretIcon = CNIconModel(
            iconImgId = R.drawable.v_icon_caret_right_thin_medium,
            description = "Right Caret")

        val fulfillmentTimeShowCaret = OrderOptionUtils.isFulfillmentTimeEnabled(localRestuarant, localCart.orderOptions)


        val fulfillmentType = CNListLinkModel(
            label = OrderOptionUtils.getFulfillmentTypeLabel(appContext,localRestuarant, localCart.orderOptions),
            iconInfo = CNIconModel(
                iconImgId = OrderOptionUtils.getFulfillmentTypeIconRes(localCart.orderOptions.selectedDeliveryType),
                description = "fulfillmentTypeIcon"),
            valueInfo = if(fulfillmentTypeShowCaret) fulfillmentTypeCaretIcon else null,
            shouldShowCenterOnNoValue = true,
            shouldShowCaretOnNoValue = fulfillmentTypeShowCaret,
            data = localCart.orderOptions)

        setFulfillmentType(fulfillmentType)



        // Fulfillment Time
        val fulfillmentTime = CNListLinkModel(
            label = OrderOptionUtils.getFulfillmentTimeLabel(appContext, timeStamp),
            iconInfo = CNIconModel(
                iconImgId = OrderOptionUtils.getFulfillmentTimeIconRes(timeStamp),
                description = "fulfillmentTypeIcon"),
            valueInfo = if(fulfillmentTimeShowCaret) fulfillmentTypeCaretIcon else null,

            shouldShowCenterOnNoValue = false,
            shouldShowCaretOnNoValue = fulfillmentTimeShowCaret,
            data = localCart.orderOptions)

        setFulfillmentTime(fulfillmentTime)



        //Fulfillment Instruction / Pickup Location
        val selectedDeliveryType = localCart.orderOptions.selectedDeliveryType
        // Any delivery type other than "delivery", including null, takes the pickup-location
        // branch.
        if ( selectedDeliveryType == "delivery") {
            // Each branch clears the card the other branch sets, so switching fulfillment type
            // never leaves a stale card.
            setPickupAddress(null)
            var fulfillmentInstructionBodyStr =
                localCart.orderOptions.selectedAddress?.deliveryInstructions

            // Blank instructions count as absent, so the row shows the default prompt as a
            // sub-label instead of an empty label.
            if (fulfillmentInstructionBodyStr.isNullOrEmpty()) {
                fulfillmentInstructionBodyStr = null
            }

            //Fulfillment Instruction
            val fulfillmentInstructions = if (fulfillmentInstructionBodyStr != null) {
                CNListLinkModel(
                    label = fulfillmentInstructionBodyStr,
                    iconInfo = CNIconModel(
                        iconImgId = R.drawable.v_icon_note_thin_medium,
                        description = "fulfillment instructions"
                    ),
                    valueInfo = fulfillmentTypeCaretIcon,
                    shouldShowCenterOnNoValue = true,
                    data = localCart.orderOptions)
            } else {
                CNListLinkModel(
                    subLabel = appContext.getString(R.string.checkout_fulfillment_instruction_default_body),
                    iconInfo = CNIconModel(
                        iconImgId = R.drawable.v_icon_note_thin_medium,
                        description = "fulfillment instructions"
                    ),
                    valueInfo = fulfillmentTypeCaretIcon,
                    shouldShowCenterOnNoValue = true,
                    data = localCart.orderOptions)
            }

            setFulfillmentInstructions(fulfillmentInstructions)


        } else {
            val title = appContext.getString(R.string.checkout_pickup_location_title)
            val address = localRestuarant.address.getFormattedAddress(AddressFormat.FormatTypes.FullStack)
            val pickupLocation = CNCardAddressModel.Location(
                label = title,
                address1 = address
            )
            setPickupAddress(pickupLocation)
            setFulfillmentInstructions(null)
        }
    }

    private fun setupOrderSummaryCard(apiCart: ShoppingCart) {
        // viewModelScope runs on the main dispatcher, so the snapshot list is mutated on the main
        // thread.
        viewModelScope.launch {
            // The same list instance is cleared and refilled on every validation, so the summary
            // model always points at the current items.
            orderSummaryList.clear()
            orderSummaryList.addAll(apiCart.items.map {
                it.convertToCNListOrderModel(true)
            })
            setOrderSummary(CNCardOrderSummaryModel(
                title = appContext.getString(R.string.checkout_order_summary_title),
                orders = orderSummaryList))
        }
    }

    private fun setupSingleUse(localCart: ShoppingCart, localRestuarant: Restaurant) {
        // A null model hides the single-use row for restaurants that do not allow single-use
        // items.
        val singleUseModel= if(localRestuarant.displayProperties.allowOrderSingleUseItems){
            CNListControlModel(
                checked = localCart.includeSingleUseItems,
                label = localRestuarant.displayProperties.orderSingleUseItemsLabel,
                iconInfo = CNIconModel(
                    iconImgId = R.drawable.v_icon_utensils_thin_medium,
                    description = "Single Use Item check"
                ),
                data = localCart.includeSingleUseItems
            )
        }else{
            null
        }

        setSingleUseItem(singleUseModel)
    }

    private fun setupTip(localCart: ShoppingCart, apiCart: ShoppingCart, localRestaurant: Restaurant) {
        // setupTipSuspend is a suspend function, so it needs a coroutine tied to this ViewModel's
        // lifetime.
        viewModelScope.launch {
            setupTipSuspend(localCart, localRestaurant, this@CheckoutViewModel, apiCart)
        }
    }
}
