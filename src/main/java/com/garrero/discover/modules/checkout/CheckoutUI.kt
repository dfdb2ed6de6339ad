/*
 * Builds the checkout screen as one Compose layout and supplies two previews of it. CheckoutUI
 * stacks three parts in a column: a header, a weighted scrolling area and a bottom order dock. The
 * scrolling area is a keyed lazy list of cells. Each cell is filled from a model argument and
 * reports taps through a matching callback, and optional cells are left out when their model is
 * null or empty. The screen keeps no state of its own: it reads the models it is given and takes
 * its scroll position as a LazyListState. The two previews build sample models, keep the order and
 * tip lists in remembered snapshot lists, and call CheckoutUI once loaded and once loading.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.components.dock.CNDockOrderSingleButton
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.loader.CNLoaderOverlay
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.list.CNListLinkStyle
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.components.templates.checkout.CNCardCheckoutOrderSummary
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListControlModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListMarketingModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMarketingConsentItem

/**
 * Everything shown comes in through the arguments, and every action goes out through them. For the
 * screen to change, the caller must pass a new model or change a snapshot list it owns, such as
 * tipOptions or the list behind orderSummary. The column gives the header and dock their natural
 * height, and weight(1f) gives the rest to the list box. Optional arguments default to null, and a
 * null one drops its cell; an empty tipOptions drops the tip cell. The dock price is read from
 * orderTotal.total, so the dock and the totals card share one model.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun CheckoutUI(
    restaurantName: String,
    isLoading: Boolean,
    state: LazyListState = rememberLazyListState(),
    showBackKey: Boolean = true,
    onBackClick: () -> Unit,
    bannerNotice: CNBannerNoticeModel? = null,
    fulfillmentType: CNListLinkModel<OrderOptions>,
    onfulfillmentTypeClick: () -> Unit,
    fulfillmentTime: CNListLinkModel<OrderOptions>,
    onfulfillmentTimeClick: () -> Unit,
    fulfillmentInstructions: CNListLinkModel<OrderOptions>? = null,
    onfulfillmentInstructionsClick: () -> Unit,
    pickupAddress: CNCardAddressModel.Location? = null,
    orderSummary: CNCardOrderSummaryModel,
    onOrderSummaryItemClick: (item: CNListOrderModel, index: Int) -> Unit,
    onOrderSummaryItemRemoved: (item: CNListOrderModel, index: Int) -> Unit,
    singleUseItem: CNListControlModel<Boolean>? = null,
    onSingleUseItemClick: () -> Unit,
    tipTitle: CNListSubHeadModel,
    tipOptions: SnapshotStateList<CNRadioButtonModel<Double>>,
    onTipSelected: (item: CNRadioButtonModel<Double>, index: Int) -> Unit,
    paymentCell: CNListLinkModel<PaymentMethod?>,
    onPaymentCellClick: () -> Unit,
    promoCell: CNListLinkModel<*>,
    onPromoCellClick: () -> Unit,
    emailOptIn: CNListControlModel<RestaurantMarketingConsentItem>? = null,
    smsOptIn: CNListControlModel<RestaurantMarketingConsentItem>? = null,
    onEmailOptInClick: () -> Unit,
    onSmsOptInClick: () -> Unit,
    onEmailOptInBodyTextClick: (AnnotatedString.Range<String>) -> Unit,
    onSmsOptInBodyTextClick: (AnnotatedString.Range<String>) -> Unit,
    orderTotal: CNCardOrderTotalModel,
    loyaltyRewardItem: CNListMarketingModel<Any>? = null,
    onLoyaltyLearnMoreClick: () -> Unit,
    onLoyaltyCheckedChangeClick: (Boolean) -> Unit,
    onSubtotalItemClick: (CNOrderItemModel) -> Unit,
    isPlaceOrderCtaEnabled: Boolean,
    onPlaceOrderClick: () -> Unit
) {
    // Place UI elements
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CNTheme.colors.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A new icon model is built on every composition from showBackKey. When showBackKey is
        // false, the header gets null as leadingIcon, but onBackClick is still passed to it.
        val rememberedBackKey: CNIconModel? =
            if (showBackKey) {
                // The icon description is a literal string, while the dock label further down is
                // read from string resources.
                CNIconModel(
                    vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                    iconDescription = "Go Back"
                )
            } else null

        // Navigation Header
        CNHeader(
            // General
            title = restaurantName,
            headerState = rememberCNHeaderState(
                position = CNHeaderPosition.Collapsed
            ),
            showRuleLine = CNHeaderRuleLine.Never,
            // Left Key
            leadingIcon = rememberedBackKey,
            onLeadingIconClick = onBackClick,
        )

        // Scrollable Content
        Box(
            modifier = Modifier
                .weight(weight = 1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Loader overlay
            Crossfade(
                targetState = isLoading,
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(10f), label = "loaderAnimation"
            ) { isApiCallInProgress ->
                if (isApiCallInProgress) {
                    // The overlay is composed only while isLoading is true, and Crossfade fades
                    // between it and empty content when the flag flips. Its zIndex of 10 puts it
                    // above the list, which is declared after it in the same Box and would
                    // otherwise draw on top.
                    CNLoaderOverlay(CNLoaderSize.Large, Modifier.fillMaxSize())
                }
            }
            // Rows are built in the order written below, which is also their order on screen. Each
            // item has a fixed string key, and keys must be unique within the list. Keys let the
            // list keep each row's identity and scroll position when optional rows appear or
            // vanish. A new row therefore needs a key that is not used here or by anything
            // CNCardCheckoutOrderSummary adds.
            CNLazyListNew(
                modifier = Modifier,
                state = state,
            ) {
                // Banner Notice
                if (bannerNotice != null) {
                    // bannerNotice is a function parameter and so a val. The null check therefore
                    // smart-casts it, and the capture inside the item lambda is non-null.
                    item(key = "banner") {
                        CheckoutBannerItem(bannerNoticeModel = bannerNotice)
                    }
                }

                // Fulfillment Cell
                item(key = "fulfillmentCell") {
                    // This row is always present. The type, time and optional instructions rows
                    // share one key and scroll as one list item, and each row reports taps through
                    // its own callback.
                    CheckoutFulfillmentCell(
                        fulfillmentType = fulfillmentType,
                        onfulfillmentTypeClick = onfulfillmentTypeClick,
                        fulfillmentTime = fulfillmentTime,
                        onfulfillmentTimeClick = onfulfillmentTimeClick,
                        fulfillmentInstructions = fulfillmentInstructions,
                        onfulfillmentInstructionsClick = onfulfillmentInstructionsClick
                    )
                }

                // Pickup Address Item - Hide if null
                if (pickupAddress != null) {
                    // The pickup card sits between the fulfillment cell and the order summary.
                    // Both previews give it a two-line address joined by a newline.
                    item(key = "pickupAddress") {
                        CheckoutPickupAddressItem(pickupAddress = pickupAddress)
                    }
                }

                // Order Summary
                CNCardCheckoutOrderSummary(
                    model = orderSummary,
                    onItemClick = onOrderSummaryItemClick,
                    onItemRemoved = onOrderSummaryItemRemoved
                )

                // Divider After Order Summary
                item(key = "diverAfterOrderSummary") {
                    // divider is a composable stored in a val, so it is called like a function
                    // inside this item. The item gives the gap after the order summary entries its
                    // own key, which keeps the gap as a separate row.
                    divider()
                }

                // Single Use Item - Hide if null
                if (singleUseItem != null) {
                    // The toggle reports through onSingleUseItemClick, which carries no value. Any
                    // change in the selected state has to come back through the singleUseItem
                    // model.
                    item(key = "singleUseItem") {
                        CheckoutSingleUseItem(
                            singleUseItem = singleUseItem,
                            onSingleUseItemClick = onSingleUseItemClick
                        )
                    }
                }

                // Tip Options - Hide if empty
                if (tipOptions.isNotEmpty()) {
                    // tipOptions is a snapshot list, and it is read here while the list content is
                    // built. Adding the first option or clearing the list therefore makes the tip
                    // row appear or vanish. The loading preview passes an empty list, so it shows
                    // no tip row even though its tipTitle has body text.
                    item(key = "tip") {
                        // The same list instance is passed to the cell. onTipSelected receives the
                        // tapped model together with its position in that list.
                        CheckoutTipCell(
                            tipTitle = tipTitle,
                            tipOptions = tipOptions,
                            onTipSelected = onTipSelected
                        )
                    }
                }

                // Totals Card
                item(key = "cardTotal") {
                    // This row is always present. onSubtotalItemClick receives the tapped
                    // CNOrderItemModel, and the same orderTotal also supplies the dock price
                    // below.
                    CheckoutTotalCell(
                        orderTotal = orderTotal,
                        onSubtotalItemClick = onSubtotalItemClick
                    )
                }

                // Reward Rail - Hide if null
                if (loyaltyRewardItem != null) {
                    // CheckoutPreview passes a reward model and CheckoutLoadingPreview leaves the
                    // default null, so only the first preview builds this row.
                    item(key = "loyaltyRewardCell") {
                        // The checked state arrives as a Boolean through
                        // onLoyaltyCheckedChangeClick, while the learn-more tap carries no value.
                        CheckoutLoyaltyRewardCell(
                            loyaltyRewardItem = loyaltyRewardItem,
                            onLoyaltyCheckedChangeClick = onLoyaltyCheckedChangeClick,
                            onLoyaltyLearnMoreClick = onLoyaltyLearnMoreClick
                        )
                    }
                }

                // Payment Cell
                item(key = "paymentCell") {
                    // This row is always present. The opt-in models are passed here as well as to
                    // their own rows below, so the payment cell receives them without their
                    // callbacks. Both previews omit the opt-ins, so both values are null there.
                    CheckoutPaymentCell(
                        paymentCell = paymentCell,
                        promoCell = promoCell,
                        onPaymentCellClick = onPaymentCellClick,
                        onPromoCellClick = onPromoCellClick,
                        emailOptIn = emailOptIn,
                        smsOptIn = smsOptIn
                    )
                }

                // Email Opt-In Cell
                if (emailOptIn != null) {
                    // The body-text callback receives the AnnotatedString range that was tapped,
                    // whose item holds the annotation's string. The plain toggle callback carries
                    // no value.
                    item(key = "emailOptInCell") {
                        CheckoutEmailOptInCell(
                            emailOptIn = emailOptIn,
                            onEmailOptInBodyTextClick = onEmailOptInBodyTextClick,
                            onEmailOptInClick = onEmailOptInClick
                        )
                    }
                }

                // SMS Opt-In Cell
                if (smsOptIn != null) {
                    // This row mirrors the email row with the SMS model and callbacks. The two
                    // checks are independent, so either row, both or neither may show.
                    item(key = "smsOptInCell") {
                        CheckoutSmsOptInCell(
                            smsOptIn = smsOptIn,
                            onSmsOptInBodyTextClick = onSmsOptInBodyTextClick,
                            onSmsOptInClick = onSmsOptInClick
                        )
                    }
                }
            }
        }

        // Dock
        // Place Order CTA
        val rememberedCtaLabel = stringResource(R.string.checkout_place_order_text)
        // The dock sits below the weighted box and outside the list, so it stays in place while
        // the list scrolls. A null total price is passed as an empty string.
        // isPlaceOrderCtaEnabled goes straight to the button, so the screen itself does not tie
        // the button to isLoading; the loading preview sets it to false itself.
        CNDockOrderSingleButton(
            buttonLabel = rememberedCtaLabel,
            buttonPrice = orderTotal.total.price ?: "",
            buttonEnabled = isPlaceOrderCtaEnabled,
            buttonElevation = CNButtonElevation.None,
            onClick = onPlaceOrderClick,
            modifier = Modifier
        )
    }
}

// Divider (For Internal Usage)
internal val divider: @Composable () -> Unit = @Composable {
    // The divider is a composable held in a value and called like a function. It is a
    // spacer of a fixed theme size, not a drawn line.
    Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.xs))
}

/**
 * Previews
 */

@Composable
@Preview
fun CheckoutPreview() {
    // Mock Data

    // Mocked Tip Options
    val tipOptions = remember {
        // remember keeps this snapshot list across recompositions of the preview, which would
        // otherwise build a fresh list each time. Every option carries 1.0 as its value, so only
        // the labels tell them apart, and the 20% entry starts selected. Nothing here changes the
        // selection, because onTipSelected below ignores its arguments.
        mutableStateListOf(
            CNRadioButtonModel(
                label = "15%",
                subLabel = "$7.20",
                style = CNRadioButtonStyle.Standard,
                value = 1.0
            ),
            CNRadioButtonModel(
                label = "20%",
                subLabel = "$9.60",
                style = CNRadioButtonStyle.Standard,
                selected = true,
                value = 1.0
            ),
            CNRadioButtonModel(
                label = "25%",
                subLabel = "$12.00",
                style = CNRadioButtonStyle.Standard,
                value = 1.0
            ),
            CNRadioButtonModel(
                label = "30%",
                subLabel = "$14.40",
                style = CNRadioButtonStyle.Standard,
                value = 1.0
            ),
            CNRadioButtonModel(
                label = "Other",
                subLabel = null,
                style = CNRadioButtonStyle.Standard,
                value = 1.0
            )
        )
    }

    // Mocked Order List
    val orderList: SnapshotStateList<CNListOrderModel> = remember {
        // This is the short entry: quantity 1, one modifier given only a label, and no notes
        // argument.
        val orderModel1 = CNListOrderModel(
            quantity = "1",
            name = "Item Name",
            price = "$0.00",
            itemModifiers = listOf(
                CNOrderItemModel(
                    label = "Modifier Name",
                )
            ),
            id = "1"
        )
        // This is the long entry: quantity 99 and a 50-character name from five copies of "Item
        // Name " (trailing space included). It has two modifiers of 70 characters each priced
        // $500.00, plus 60 characters of notes from ten copies of "Notes ".
        val orderModel2 = CNListOrderModel(
            quantity = "99",
            name = "Item Name ".repeat(5),
            price = "$1000.00",
            itemModifiers = List<CNOrderItemModel>(
                size = 2
            ) {
                // List(size = 2) runs this lambda once per index, so the two modifiers are
                // separate objects with the same contents.
                CNOrderItemModel(
                    label = "Modifier Name ".repeat(5),
                    price = "$500.00"
                )
            },
            notes = "Notes ".repeat(10),
            id = "2"
        )
        // The removal callback below calls remove(element = item) on this list. That removes the
        // first element equal to item and ignores the index argument. Because this is a snapshot
        // list, the removal notifies everything that reads it, including orderSummary, which holds
        // this list as its items.
        mutableStateListOf(
            orderModel1, orderModel2
        )
    }

    // Remove Order List Items
    val rememberOnOrderSummaryItemRemoved = remember<(item: CNListOrderModel, index: Int) -> Unit> {
        { item, _ ->
            orderList.remove(element = item)
        }
    }

    // Banner Notice
    val bannerNotice = CNBannerNoticeModel(
        text = "Remove $20.00 to meet the $300.00 pickup maximum",
        style = CNBannerNoticeStyle.Caution
    )

    // Fulfillment Type
    val fulfillmentType = CNListLinkModel<OrderOptions>(
        title = "Pickup · 100 Example Ave",
        leftIcon = CNIconModel(R.drawable.v_icon_restaurant_thin_medium, iconDescription = ""),
        data = OrderOptions()
    )

    // Fulfillment Time
    val fulfillmentTime = CNListLinkModel<OrderOptions>(
        title = "ASAP",
        leftIcon = CNIconModel(R.drawable.v_icon_time_thin_medium, iconDescription = ""),
        data = OrderOptions()
    )

    // Fulfillment Instructions
    val fulfillmentInstructions = CNListLinkModel<OrderOptions>(
        title = "Gate code is 123",
        leftIcon = CNIconModel(R.drawable.v_icon_note_thin_medium, iconDescription = ""),
        data = OrderOptions()
    )

    // Pickup Address Item
    val pickupAddress = CNCardAddressModel.Location(
        label = "Pickup Location",
        address = "100 Example Ave, Springfield, CA\nSuite 200",
    )

    // Order Summary
    val orderSummary = CNCardOrderSummaryModel(
        title = "Order Summary",
        items = orderList
    )

    // Single Use Item
    val singleUseItem = CNListControlModel(
        selected = true,
        title = "Include utensils, condiments, etc",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_utensils_thin_medium, iconDescription = ""),
        data = false
    )

    // Tip Title
    val tipTitle = CNListSubHeadModel(
        title = stringResource(id = R.string.checkout_tip_title)
    )

    // Payment Cell
    val paymentCell = CNListLinkModel<PaymentMethod?>(
        title = "Ending 1223",
        leftIcon = CNIconModel(
            vectorId = R.drawable.v_icon_pay_visa_color_medium,
            iconDescription = ""
        ),
        rightIcon = CNIconModel(vectorId = R.drawable.v_icon_caret_right_thin_medium, iconDescription = ""),
        data = PaymentMethod(),
        onClick = {}
    )

    // data is a String, so Kotlin infers CNListLinkModel<String>, which fits the star-projected
    // type of the promoCell parameter. Only this preview passes the Success style; the loading
    // preview's promo cell takes the model's default.
    val promoCell = CNListLinkModel(
        title = "A promo code has been auto applied",
        style = CNListLinkStyle.Success,
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_promo_thin_medium, iconDescription = ""),
        rightIcon = CNIconModel(vectorId = R.drawable.v_icon_caret_right_thin_medium, iconDescription = ""),
        data = "",
        onClick = {}
    )

    // There are eleven subtotal rows. The last four are marked isDiscount and have prices starting
    // with a minus sign. The total of $48.00 is also the string the dock receives as its price.
    val totalCard = CNCardOrderTotalModel(
        subtotals = listOf(
            CNOrderItemModel(
                label = "Subtotal",
                price = "$48.00",
            ),
            CNOrderItemModel(
                label = "Taxes",
                price = "$0.00",
            ),
            CNOrderItemModel(
                label = "Gratuity",
                price = "$0.00",
                description = "Gratuity description",
            ),
            CNOrderItemModel(
                label = "Service Fee",
                price = "$0.00",
                description = "Service fee description"
            ),
            CNOrderItemModel(
                label = "Custom Label Fee",
                price = "$0.00",
                description = "Custom label fee description"
            ),
            CNOrderItemModel(
                label = "Delivery Fee",
                price = "$0.00",
                description = "Delivery fee description"
            ),
            CNOrderItemModel(
                label = "Support Local Fee",
                price = "$0.00",
                description = "Support local fee description"
            ),
            CNOrderItemModel(
                label = "Promo",
                price = "-$0.00",
                description = "Promo description",
                isDiscount = true
            ),
            CNOrderItemModel(
                label = "Discount",
                price = "-$0.00",
                description = "Discount description",
                isDiscount = true
            ),
            CNOrderItemModel(
                label = "GarreRo Bucks",
                price = "-$0.00",
                description = "GarreRo bucks description",
                isDiscount = true
            ),
            CNOrderItemModel(
                label = "Membership",
                price = "-$0.00",
                description = "Membership description",
                isDiscount = true
            )
        ),
        total = CNOrderItemModel(
            label = "Total",
            price = "$48.00"
        )
    )

    // Rewards Rail
    val loyaltyRewardItem = CNListMarketingModel<Any>(
        message = "Congrats! You’ve unlocked a 15% off reward. Applied at checkout.",
        learnMoreText = "Learn More",
        icon = CNIconModel(
            vectorId = R.drawable.icon_reward_sticker_redeemed,
            iconDescription = "Reward sticker green",
        ),
        isChecked = false,
        data = ""
    )

    // Place UI elements
    CheckoutUI(
        // General
        restaurantName = "Sample Bistro",
        isLoading = false,

        onBackClick = {},

        // Banner Notice
        bannerNotice = bannerNotice,

        // Fulfillment Cell
        fulfillmentType = fulfillmentType,
        onfulfillmentTypeClick = {},
        fulfillmentTime = fulfillmentTime,
        onfulfillmentTimeClick = {},
        fulfillmentInstructions = fulfillmentInstructions,
        onfulfillmentInstructionsClick = {},
        pickupAddress = pickupAddress,

        // Order Summary
        orderSummary = orderSummary,
        onOrderSummaryItemClick = { _, _ -> },
        onOrderSummaryItemRemoved = rememberOnOrderSummaryItemRemoved,

        // Single Use Item
        singleUseItem = singleUseItem,
        onSingleUseItemClick = {},

        // Tip Options
        tipTitle = tipTitle,
        tipOptions = tipOptions,
        onTipSelected = { _, _ -> },

        // Payment Cell
        paymentCell = paymentCell,
        onPaymentCellClick = {},

        // Promo Cell
        promoCell = promoCell,
        onPromoCellClick = {},

        // Email Opt-In Cell
        onEmailOptInClick = {},
        onEmailOptInBodyTextClick = {},

        // SMS Opt-In Cell
        onSmsOptInClick = {},
        onSmsOptInBodyTextClick = {},

        // Totals
        orderTotal = totalCard,
        onSubtotalItemClick = {},

        // Reward Rail
        loyaltyRewardItem = loyaltyRewardItem,
        onLoyaltyLearnMoreClick = {},
        onLoyaltyCheckedChangeClick = {},

        // Place Order CTA
        isPlaceOrderCtaEnabled = true,
        onPlaceOrderClick = {},
    )
}

/**
 * This preview uses the same sample data as CheckoutPreview, with these differences. isLoading is
 * true, so the loader overlay is composed over the list. The tip list is empty, so the tip row is
 * skipped, and no loyalty item is passed, so the reward row is skipped. The tip title carries body
 * text, and the place-order button is disabled.
 */
@Composable
@Preview
fun CheckoutLoadingPreview() {
    // Mocked Order List
    val orderList: SnapshotStateList<CNListOrderModel> = remember {
        // Both entries are built inside the remember block with the list. They are created once
        // and kept across recompositions rather than rebuilt each time.
        val orderModel1 = CNListOrderModel(
            quantity = "1",
            name = "Item Name",
            price = "$0.00",
            itemModifiers = listOf(
                CNOrderItemModel(
                    label = "Modifier Name",
                )
            ),
            id = "1"
        )
        // These are the same long values as CheckoutPreview's second entry: quantity 99, a
        // 50-character name, two 70-character modifiers and 60 characters of notes.
        val orderModel2 = CNListOrderModel(
            quantity = "99",
            name = "Item Name ".repeat(5),
            price = "$1000.00",
            itemModifiers = List<CNOrderItemModel>(
                size = 2
            ) {
                CNOrderItemModel(
                    label = "Modifier Name ".repeat(5),
                    price = "$500.00"
                )
            },
            notes = "Notes ".repeat(10),
            id = "2"
        )
        // As in the other preview, removing an item through the callback below changes this
        // snapshot list and notifies whatever reads it.
        mutableStateListOf(
            orderModel1, orderModel2
        )
    }

    // Remove Order List Items
    val rememberOnOrderSummaryItemRemoved = remember<(item: CNListOrderModel, index: Int) -> Unit> {
        { item, _ ->
            orderList.remove(element = item)
        }
    }

    // Banner Notice
    val bannerNotice = CNBannerNoticeModel(
        text = "Remove $20.00 to meet the $300.00 pickup maximum",
        style = CNBannerNoticeStyle.Caution
    )

    // Fulfillment Type
    val fulfillmentType = CNListLinkModel<OrderOptions>(
        title = "Pickup · 100 Example Ave",
        leftIcon = CNIconModel(R.drawable.v_icon_restaurant_thin_medium, iconDescription = ""),
        data = OrderOptions()
    )

    // Fulfillment Time
    val fulfillmentTime = CNListLinkModel<OrderOptions>(
        title = "ASAP",
        leftIcon = CNIconModel(R.drawable.v_icon_time_thin_medium, iconDescription = ""),
        data = OrderOptions()
    )

    // Fulfillment Instructions
    val fulfillmentInstructions = CNListLinkModel<OrderOptions>(
        title = "Gate code is 123",
        leftIcon = CNIconModel(R.drawable.v_icon_note_thin_medium, iconDescription = ""),
        data = OrderOptions()
    )

    // Pickup Address Item
    val pickupAddress = CNCardAddressModel.Location(
        label = "Pickup Location",
        address = "100 Example Ave, Springfield, CA\nSuite 200",
    )

    // Order Summary
    val orderSummary = CNCardOrderSummaryModel(
        title = "Order Summary",
        items = orderList
    )

    // Single Use Item
    val singleUseItem = CNListControlModel(
        selected = true,
        title = "Include utensils, condiments, etc",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_utensils_thin_medium, iconDescription = ""),
        data = false
    )

    // Tip Title
    val tipTitle = CNListSubHeadModel(
        title = stringResource(id = R.string.checkout_tip_title),
        body = stringResource(id = R.string.checkout_tip_body_default)
    )

    // Mocked Tip Options
    val tipOptions = remember {
        // With no elements to infer from, the element type must be written out. Because the list
        // is empty, tipOptions.isNotEmpty() is false in CheckoutUI and the tip row is not built.
        mutableStateListOf<CNRadioButtonModel<Double>>()
    }

    // Payment Cell
    val paymentCell = CNListLinkModel<PaymentMethod?>(
        title = "Ending 1223",
        leftIcon = CNIconModel(
            vectorId = R.drawable.v_icon_pay_visa_color_medium,
            iconDescription = ""
        ),
        rightIcon = CNIconModel(
            vectorId = R.drawable.v_icon_caret_right_thin_medium,
            iconDescription = ""
        ),
        data = PaymentMethod(),
        onClick = {}
    )

    // No style is passed here, so this promo cell uses the model's default style instead of the
    // Success style used in CheckoutPreview.
    val promoCell = CNListLinkModel(
        title = "A promo code has been auto applied",
        leftIcon = CNIconModel(
            vectorId = R.drawable.v_icon_promo_thin_medium,
            iconDescription = ""
        ),
        rightIcon = CNIconModel(
            vectorId = R.drawable.v_icon_caret_right_thin_medium,
            iconDescription = ""
        ),
        data = "",
        onClick = {}
    )

    // These are the same eleven subtotals and $48.00 total as in CheckoutPreview. The dock still
    // receives that price, while its button is disabled through isPlaceOrderCtaEnabled.
    val orderTotal = CNCardOrderTotalModel(
        subtotals = listOf(
            CNOrderItemModel(
                label = "Subtotal",
                price = "$48.00",
            ),
            CNOrderItemModel(
                label = "Taxes",
                price = "$0.00",
            ),
            CNOrderItemModel(
                label = "Gratuity",
                price = "$0.00",
                description = "Gratuity description",
            ),
            CNOrderItemModel(
                label = "Service Fee",
                price = "$0.00",
                description = "Service fee description"
            ),
            CNOrderItemModel(
                label = "Custom Label Fee",
                price = "$0.00",
                description = "Custom label fee description"
            ),
            CNOrderItemModel(
                label = "Delivery Fee",
                price = "$0.00",
                description = "Delivery fee description"
            ),
            CNOrderItemModel(
                label = "Support Local Fee",
                price = "$0.00",
                description = "Support local fee description"
            ),
            CNOrderItemModel(
                label = "Promo",
                price = "-$0.00",
                description = "Promo description",
                isDiscount = true
            ),
            CNOrderItemModel(
                label = "Discount",
                price = "-$0.00",
                description = "Discount description",
                isDiscount = true
            ),
            CNOrderItemModel(
                label = "GarreRo Bucks",
                price = "-$0.00",
                description = "GarreRo bucks description",
                isDiscount = true
            ),
            CNOrderItemModel(
                label = "Membership",
                price = "-$0.00",
                description = "Membership description",
                isDiscount = true
            )
        ),
        total = CNOrderItemModel(
            label = "Total",
            price = "$48.00"
        )
    )

    // Place UI elements
    CheckoutUI(
        // General
        restaurantName = "Sample Bistro",
        isLoading = true,

        onBackClick = {},

        // Banner Notice
        bannerNotice = bannerNotice,

        // Fulfillment Cell
        fulfillmentType = fulfillmentType,
        onfulfillmentTypeClick = {},
        fulfillmentTime = fulfillmentTime,
        onfulfillmentTimeClick = {},
        fulfillmentInstructions = fulfillmentInstructions,
        onfulfillmentInstructionsClick = {},
        pickupAddress = pickupAddress,

        // Order Summary
        orderSummary = orderSummary,
        onOrderSummaryItemClick = { _, _ -> },
        onOrderSummaryItemRemoved = rememberOnOrderSummaryItemRemoved,

        // Single Use Item
        singleUseItem = singleUseItem,
        onSingleUseItemClick = {},

        // Tip Options
        tipTitle = tipTitle,
        tipOptions = tipOptions,
        onTipSelected = { _, _ -> },

        // Payment Cell
        paymentCell = paymentCell,
        onPaymentCellClick = {},

        // Promo Cell
        promoCell = promoCell,
        onPromoCellClick = {},

        // Email Opt-In Cell
        onEmailOptInClick = {},
        onEmailOptInBodyTextClick = {},

        // SMS Opt-In Cell
        onSmsOptInClick = {},
        onSmsOptInBodyTextClick = {},

        // Totals
        orderTotal = orderTotal,
        onSubtotalItemClick = {},

        // Reward Rail
        onLoyaltyLearnMoreClick = {},
        onLoyaltyCheckedChangeClick = {},

        // Place Order CTA
        isPlaceOrderCtaEnabled = false,
        onPlaceOrderClick = {},
    )
}
