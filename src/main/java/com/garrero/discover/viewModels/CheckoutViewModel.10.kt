package com.garrero.discover.viewModels

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.zalrofen.models.Error
import com.zalrofen.models.Order
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem

class CheckoutViewModel : ViewModel() {

    /**
     * the selected payment method
     */
    private var selectedPaymentMethod: PaymentMethod? = null

    /**
     * Checkout state observed by the UI.
     */
    private val state: LiveData<CheckoutVMData?>

    /**
     * This is a val with no initializer, so it must be assigned exactly once while the instance is
     * constructed.
     */
    private val restaurantId: String?

    @JvmField
    var orderGuid: String? = null

    /** UI events and navigation targets carried in [CheckoutVMData.state]. */
    @IntDef(
        CheckoutUiEvent.DISMISS,
        CheckoutUiEvent.DISMISS_FLOW,
        CheckoutUiEvent.RESTART_APP,
        CheckoutUiEvent.NAVIGATE_TO_ORDER_TIME,
        CheckoutUiEvent.NAVIGATE_TO_ORDER_TYPE,
        CheckoutUiEvent.NAVIGATE_TO_CONFIRM_ADDRESS,
        CheckoutUiEvent.NAVIGATE_TO_SELECT_PAYMENT_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_SUBTOTAL_ITEM_EXPLAINER,
        CheckoutUiEvent.NAVIGATE_TO_OTHER_TIP_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_MENU_ITEM_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_GOOGLE_PAY_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_MARKETING_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_EDIT_PAYMENT_METHOD,
        CheckoutUiEvent.NAVIGATE_TO_PROMO_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_EDIT_NAME_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_ADD_PHONE_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_ORDER_DETAIL,
        CheckoutUiEvent.NAVIGATE_TO_POST_PURCHASE_IMPACT,
        CheckoutUiEvent.NAVIGATE_TO_UNKNOWN_PAYMENT_STATUS,
        CheckoutUiEvent.NAVIGATE_TO_AUTH_FLOW,
        CheckoutUiEvent.NAVIGATE_TO_CVV_MODAL,
        CheckoutUiEvent.NAVIGATE_TO_EXPIRED_ITEMS_MODAL,
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class CheckoutUiEvent {
        companion object {
            const val DISMISS = 0
            const val DISMISS_FLOW = 1
            const val RESTART_APP = 2
            const val NAVIGATE_TO_ORDER_TIME = 3
            const val NAVIGATE_TO_ORDER_TYPE = 4
            const val NAVIGATE_TO_CONFIRM_ADDRESS = 5
            const val NAVIGATE_TO_SELECT_PAYMENT_MODAL = 6
            const val NAVIGATE_TO_SUBTOTAL_ITEM_EXPLAINER = 7
            const val NAVIGATE_TO_OTHER_TIP_MODAL = 8
            const val NAVIGATE_TO_MENU_ITEM_MODAL = 9
            const val NAVIGATE_TO_GOOGLE_PAY_MODAL = 10
            const val NAVIGATE_TO_MARKETING_MODAL = 11
            const val NAVIGATE_TO_EDIT_PAYMENT_METHOD = 12
            const val NAVIGATE_TO_PROMO_MODAL = 13
            const val NAVIGATE_TO_EDIT_NAME_MODAL = 14
            const val NAVIGATE_TO_ADD_PHONE_MODAL = 15
            const val NAVIGATE_TO_UNKNOWN_PAYMENT_STATUS = 16
            const val NAVIGATE_TO_AUTH_FLOW = 17
            const val NAVIGATE_TO_CVV_MODAL = 18
            const val NAVIGATE_TO_EXPIRED_ITEMS_MODAL = 19
            const val NAVIGATE_TO_REWARDS_LEARN_MORE_MODAL = 20
            const val NAVIGATE_TO_ORDER_DETAIL = 21
            const val NAVIGATE_TO_POST_PURCHASE_IMPACT = 22
        }
    }

    /**
     * Only state is required. Every other field defaults to null, so each event fills in just the
     * payload it uses. orderId is a var, and changing it also changes equals and hashCode for this
     * instance.
     */
    data class CheckoutVMData(
        @CheckoutUiEvent val state: Int,
        val error: Error? = null,
        val restaurantId: String? = null,
        var orderId: String? = null,
        val shoppingCartItemId: String? = null,
        val menuId: String? = null,
        val orderGuid: String? = null,
        val googlePayAmount: String? = null,
        val marketingModalModel: CNMarketingModalModel? = null,
        val subTotalModel: CNOrderItemModel? = null,
        val expiredItems: List<ShoppingCartItem>? = null,
        val shoppingCart: ShoppingCart? = null,
        val selectedPaymentMethod: PaymentMethod? = null,
        val order: Order? = null,
        val rewardLearnMoreData: RewardLearnMoreViewModel.RewardLearnMoreVMData? = null,
    )

    /**
     * All four fields are non-null, so callers must supply every string.
     */
    data class MarketingConsentInfoData(
        val title: String,
        val message: String,
        val linkText: String,
        val linkUrl: String
    )
}
