package com.garrero.discover.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.list.CNListLinkStyle
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListMarketingModel
import com.zalrofen.models.Error
import com.zalrofen.models.Order
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.rewards.CustomerRewards

class CheckoutViewModel(
        private val appContext: Context,
        private val restaurantId: String
) : ViewModel() {

    private val mutableState = SingleLiveEvent<CheckoutVMData>()

    private var restaurant: Restaurant? = null
    private var selectedPaymentMethod: PaymentMethod? = null
    private var apiShoppingCart: ShoppingCart? = null
    private var apiOrder: Order? = null
    private var currentUserType: UserType? = null
    private var customerRewards: CustomerRewards? = null
    private var localShoppingCart: ShoppingCart? = null


    private fun setupLoyaltyRewards() {
        val safeCustomerRewards = customerRewards
        val safeRestaurant = restaurant
        if (safeRestaurant != null) {
            val rewards = safeRestaurant.rewards.takeIf { it?.isEnabled == true }
            val loyaltyRowModel: CNListMarketingModel<Any>? = when {
                // Branch order matters: active progress wins over no progress, and both win over
                // the generic offer row.
                safeCustomerRewards?.isOptedInWithActiveProgress == true -> {
                    val firstProgressCard = safeCustomerRewards.progressCards.first()
                    val title = safeCustomerRewards.progressCards.first().rewardsProgressMessage
                    val caption = appContext.getString(R.string.rewards_learnmore)
                    // With 3 of 5 qualified orders this gives 0.6. At 5 of 5 the ratio is 1.0 and
                    // becomes null, so the row shows the redeemed sticker instead of a bar. A zero
                    // threshold gives NaN or Infinity, which also becomes null.
                    val progress = (firstProgressCard.numberOfQualifiedOrders.toFloat() / firstProgressCard.orderThreshold).takeIf { it >= 0f && it < 1f }
                    val newMarker = firstProgressCard.numberOfQualifiedOrders != firstProgressCard.orderThreshold
                    val sticker = if (firstProgressCard.numberOfQualifiedOrders == firstProgressCard.orderThreshold) {
                        CNIconModel(R.drawable.icon_reward_sticker_redeemed, "Redeemed Sticker")
                    } else { null }
                    CNListMarketingModel(title, caption, sticker, progress, null, newMarker, safeCustomerRewards)
                }
                safeCustomerRewards?.isOptedInWithNoProgress == true && rewards?.isEnabled == true -> {
                    val title = rewards.programDescription
                    val caption = appContext.getString(R.string.rewards_learnmore)
                    val sticker = CNIconModel(R.drawable.icon_reward_sticker_green, "Reward Sticker")
                    CNListMarketingModel(title, caption, sticker, null, null, false, rewards)
                }
                // A null optedIn counts as not opted out, so the offer still shows until the
                // customer explicitly declines.
                rewards != null && ((safeCustomerRewards == null) || safeCustomerRewards.optedIn != false) -> {
                    val checkOffer = currentUserType is UserType.AuthenticatedUser
                    val title = if (checkOffer) {
                        appContext.getString(R.string.rewards_checkout_banner_auth, rewards.programDescription)
                    } else {
                        appContext.getString(R.string.rewards_checkout_banner_unauth, rewards.programDescription)
                    }
                    val caption = appContext.getString(R.string.rewards_learnmore)

                    // Keeps the checkbox state from the previous build. Only on the first build is
                    // it defaulted: checked for authenticated users, null rather than false for
                    // everyone else.
                    val isChecked = loyaltyReward?.isChecked
                            ?: (if (checkOffer) true else null)
                    val sticker = CNIconModel(R.drawable.icon_reward_sticker_green, "Reward Sticker")
                    CNListMarketingModel(title, caption, sticker, null, isChecked, false, rewards)
                }
                else -> null
            }

            // Null clears the row when no branch matches. Without a restaurant nothing is assigned
            // and the previous row stays.
            loyaltyReward = loyaltyRowModel
        }
    }

    private fun setupPaymentCard() {
        // With no selected method, a default row with null data is shown instead.
        paymentCell = selectedPaymentMethod?.let { safeSelectedMethod ->
            val title = if (safeSelectedMethod.type == "GooglePay") {
                appContext.getString(R.string.paymentMethod_googlepay)
            } else {
                appContext.getString(R.string.paymentMethod_card_ending_in,
                        safeSelectedMethod.retrieveLastFour())
            }
            // Types are matched as exact strings; any other or null type falls back to the generic
            // card icon.
            val iconId = when (safeSelectedMethod.type) {
                "American Express" -> R.drawable.v_icon_pay_amex_color_large
                "ApplePay" -> R.drawable.v_icon_pay_apple_color_large
                "Discover" -> R.drawable.v_icon_pay_discover_color_large
                "GooglePay" -> R.drawable.v_icon_pay_google_color_large
                "JCB" -> R.drawable.v_icon_pay_jcb_color_large
                "MasterCard" -> R.drawable.v_icon_pay_master_color_large
                "Visa" -> R.drawable.v_icon_pay_visa_color_large
                else -> R.drawable.v_icon_credit_card_thin_large
            }
            CNListLinkModel(
                    title = title,
                    leftIcon = CNIconModel(iconId, safeSelectedMethod.type ?: ""),
                    rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                    showDivider = true,
                    data = safeSelectedMethod
            )
        }
                ?: CNListLinkModel(
                        title = null,
                        label = appContext.getString(R.string.checkout_payment_cell_default_title),
                        leftIcon = CNIconModel(R.drawable.v_icon_credit_card_thin_large, "no card"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        showDivider = true,
                        data = null)
    }

    private fun setupPromo(apiShoppingCart: ShoppingCart) {
        val autoDiscount = apiShoppingCart.discounts?.find { it.isAutomatic }
        val promo = apiShoppingCart.discounts?.find { it.isUserAppliedPromo }
        // An automatic discount takes precedence over a user-applied promo code when both are
        // present.
        promoCell = when {
            autoDiscount != null -> {
                CNListLinkModel(
                        label = appContext.getString(R.string.checkout_promo_cell_auto_apply_body),
                        style = CNListLinkStyle.Success,
                        leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, "promo"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        data = null)
            }
            promo != null -> {
                CNListLinkModel(
                        label = appContext.getString(R.string.checkout_promo_cell_promo_code_body, promo.promoCode
                                ?: ""),
                        style = CNListLinkStyle.Success,
                        leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, "promo"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        data = null)
            }
            else -> {
                CNListLinkModel(
                        label = appContext.getString(R.string.checkout_promo_cell_default_title),
                        style = CNListLinkStyle.Default,
                        leftIcon = CNIconModel(R.drawable.v_icon_promo_thin_medium, "promo"),
                        rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_medium, ""),
                        data = null)
            }
        }
    }

    private fun setupMarketingConsent(restaurant: Restaurant) {
        val marketingInfo = restaurant.displayProperties.marketingConsent

        if (marketingInfo.enabled) {
            val smsInfo = marketingInfo.sms.takeIf { it?.enabled == true }
            val smsCell = smsInfo?.let {
                CNListControlModel(
                        selected = smsOptIn?.selected ?: it.defaultState,
                        body = it.labelConfig.textTemplate,
                        bodyLinks = arrayOf(CNClickableTextModel(it.labelConfig.link.text, it.labelConfig.link.text, link = it.labelConfig.link.url)),
                        data = it
                )
            }
            smsOptIn = smsCell

            val emailInfo = marketingInfo.email.takeIf { it?.enabled == true }

            val emailCell = emailInfo?.let {
                // Same rule as SMS: the previous selection wins over the default state.
                CNListControlModel(selected = emailOptIn?.selected
                        ?: it.defaultState, body = it.labelConfig.textTemplate,
                        bodyLinks = arrayOf(CNClickableTextModel(it.labelConfig.link.text, it.labelConfig.link.text, link = it.labelConfig.link.url)),
                        data = it
                )
            }
            emailOptIn = emailCell
        } else {
            // Disabled consent clears both rows, so stale choices are not kept.
            smsOptIn = null
            emailOptIn = null
        }
    }

    private fun handleErrors() {
        val expiredItems = getExpiredItems()
        // Taken when every local cart item is expired. It is also taken when both sizes are null,
        // or both lists are empty.
        if (expiredItems?.size == localShoppingCart?.items?.size) {
            (apiShoppingCart ?: apiOrder)?.errors?.find {
                it.code == "34001"
            }?.let {
                handleModalErrors(it)
            }
        } else if (!expiredItems.isNullOrEmpty() && (expiredItems.size < (localShoppingCart?.items?.size ?: 0))) {
            // postValue the second something is seen here. Handled locally ONLY. No API call.
            mutableState.postValue(CheckoutVMData(19,
                    restaurantIdForAddAddress = restaurantId,
                    maybeExpiredItems = expiredItems))
        } else {
            (apiShoppingCart ?: apiOrder)?.errors?.firstOrNull()?.let { error ->
                if (!handleBannerErrors(error)) {
                    handleModalErrors(error)
                }
            }
        }
    }

    /**
     * Maps each 34002 error to the local cart item whose id equals the error's value. Errors
     * naming no local item are dropped, and the result is null when neither cart nor order has an
     * errors list.
     */
    private fun getExpiredItems() : List<ShoppingCartItem>? {
        return (apiShoppingCart ?: apiOrder)?.errors?.filter {
            it.code == "34002"
        }?.map { error -> localShoppingCart?.items?.find {
            it.id == error.value
        } }
                ?.filterNotNull()
    }

    /**
     * Returns true only when the error was shown as a banner; on false the caller shows a modal
     * instead.
     */
    private fun handleBannerErrors(error: Error): Boolean {
        return when (error.code) {
            "32003",
            "32004",
            "32005",
            "33002",
            "33003",
            "33004",
            "33005" -> {
                val bannerNotice = CNBannerNoticeModel(error.message?: "", CNBannerNoticeStyle.Caution)
                setBannerNotice(bannerNotice)
                // Caution banners also block the place-order button; the neutral ones below leave
                // it enabled.
                setPlaceOrderCTABlockedByError(true)
                true
            }
            "35001",
            "35002" -> {
                val bannerNotice = CNBannerNoticeModel(error.message?: "", CNBannerNoticeStyle.Neutral)
                setBannerNotice(bannerNotice)
                true
            }
            else -> {
                // unknown error
                false
            }
        }
    }
}
