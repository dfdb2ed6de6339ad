/*
 * Turns domain objects such as restaurants, orders, carts, billing, rewards, surveys and place
 * predictions into view models for the UI component library, using one extension function per
 * conversion. No function keeps state: each reads the receiver's fields, resolves strings and
 * drawables through the given Context where it needs them, replaces missing values with empty
 * strings or defaults, and builds a new model that often carries the receiver back as its data. A
 * few conversions build on others: the survey model maps each question through the question
 * conversion, and the order summary maps each cart item through the order-line conversion. The two
 * order-total builders add their rows in a fixed order and return null when there is no total to
 * show.
 */
package com.garrero.discover.services.extensions

import android.content.Context
import com.garrero.discover.BuildConfig
import com.garrero.discover.R
import com.garrero.discover.models.CustomerSatisfactionQuestion
import com.garrero.discover.models.CustomerSatisfactionSurvey
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.models.AutoCompleteType
import com.garrero.library.ui.models.CNAutoCompleteModel
import com.garrero.library.ui.models.CNCardIntroModel
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNCardPaymentInfoModel
import com.garrero.library.ui.models.CNCardProgressModel
import com.garrero.library.ui.models.CNCardRewardModel
import com.garrero.library.ui.models.CNCardRewardStickerModel
import com.garrero.library.ui.models.CNCuisineModel
import com.garrero.library.ui.models.CNCustomerSurveyModel
import com.garrero.library.ui.models.CNCustomerSurveyQuestionModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.models.CNListNavModel
import com.garrero.library.ui.models.CNListOrderModel
import com.garrero.library.ui.models.CNListSelectControlModel
import com.garrero.library.ui.models.CNListSelectControlStyle
import com.garrero.library.ui.models.CNOrderAgainCardModel
import com.garrero.library.ui.models.CNOrderHistoryCardModel
import com.garrero.library.ui.models.CNOrderItemModel
import com.garrero.library.ui.models.CNPipOrderModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.models.CuisineType
import com.zalrofen.models.Address
import com.zalrofen.models.AutoCompleteItem
import com.zalrofen.models.Billing
import com.zalrofen.models.Help
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Order
import com.zalrofen.models.OrderHistory
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.TipOption
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.FeeDescription
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.convertDateToLocalDateTime
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.getFulfillmentDateWithoutTime
import com.zalrofen.services.extensions.getLastFourFromCardNumber
import com.zalrofen.services.extensions.round
import com.zalrofen.services.utils.OrderUtils
import com.zalrofen.services.utils.RegexLibrary
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Builds the restaurant card from positional arguments, so their order must match the constructor.
 * The first flag is true whenever a cover image URL exists. The cuisine label falls back from
 * primaryCuisine to the first entry of cuisines and then to "". The distance goes through round(1)
 * before it is put into the miles string.
 */
fun Restaurant.convertToCNRestaurantCardModel(context: Context): CNRestaurantCardModel<Restaurant> {
    return CNRestaurantCardModel(
        coverImageUrl != null,
        state.hasOrderAhead(),
        hasAutomaticDiscount,
        automaticDiscountLabel,
        shortName,
        primaryCuisine ?: cuisines.firstOrNull() ?: "",
        String.format(context.getString(R.string.distance_miles_variable), distance.round(1)),
        fulfilmentText ?: "",
        state.asapAvailability.isNotEmpty(),
        state.availability.isEmpty(),
        coverImageUrl,
        this
    )
}

/**
 * Builds the order-again card. The date shown comes from createdAt, not from a fulfillment time,
 * and becomes "" if any step of that chain yields null. The context parameter is not read.
 */
fun OrderHistory.convertToCNOrderAgainModel(context: Context) : CNOrderAgainCardModel<OrderHistory> {
    val hasTooManyOrders = itemsList.size > 3
    // Long orders show the first two items and a summary line for the rest
    val items: List<CNListIconModel> = if(hasTooManyOrders) {
        val consolidateItems = mutableListOf<CNListIconModel>()
        // Only reached when there are at least four items, so subList(0,2) is always in range. A
        // missing quantity on a shown item becomes -1. A non-empty size is appended in parentheses
        // with no space, for example "Latte(Large)".
        consolidateItems.addAll(itemsList.subList(0,2).map { CNListIconModel(isOverFlow = false, quantity = it.quantity ?: -1, text = "${it.name}${if(it.size.isNotEmpty()) "(${it.size})" else ""}") })
        val moreItems = itemsList.subList(2, itemsList.size)
        // Missing quantities count as 0 in the sum. For example, five items with quantities 1, 2,
        // 3, null and 4 show the first two, then "+7 more items..." from 3 + 0 + 4.
        val totalItemQuantity = moreItems.sumOf { it.quantity ?: 0 }
        consolidateItems.add(CNListIconModel(isOverFlow = true,quantity = totalItemQuantity, text = "+$totalItemQuantity more items..."))
        consolidateItems
    } else{
        // isOverFlow is always false here, because this branch runs only when hasTooManyOrders
        // is false.
        itemsList.map { CNListIconModel(quantity = it.quantity ?: -1, text = "${it.name}${if(it.size.isNotEmpty()) "(${it.size})" else ""}", isOverFlow = hasTooManyOrders) }
    }

    // Parses createdAt with the pattern "yyyyMMddHHmm", then drops the time part for display. The
    // safe calls leave null when fulfillmentTimes or createdAt is missing.
    val orderFulfillmentDate = fulfillmentTimes?.createdAt?.convertDateToLocalDateTime("yyyyMMddHHmm")?.getFulfillmentDateWithoutTime()

    return CNOrderAgainCardModel(
        restaurantName = restaurant?.shortName ?: "",
        items = items,
        orderDate = orderFulfillmentDate ?: "",
        data = this
    )
}

/**
 * Builds the order history card. onCardClick is passed through unchanged. The progress value is
 * only computed for current orders and is null for all others.
 */
fun OrderHistory.convertToCNOrderHistoryCardModel(context: Context, onCardClick: (Int) -> Unit) : CNOrderHistoryCardModel<OrderHistory> {
    val fulfillmentText = with(StringBuilder()) {
        // Chooses the scheduled or estimated wording from the fulfillment method and isOrderAhead.
        // An unknown or null method gives "", but the trailing space is still added, so the text
        // is " " in that case.
        append(when (fulfillmentMethod) {
            "pickup" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_pickup) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_pickup)
            "curbside" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_curbside) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_curbside)
            "delivery" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_delivery) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_delivery)
            "dine_in" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_dinein) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_dinein)
            else -> ""
        })
        append(' ')
    }.toString()

    return CNOrderHistoryCardModel(
        orderId = id ?: "",
        showOrderId = BuildConfig.BUILD_TYPE.contains("release").not(),
        fulfillmentType = fulfillmentMethod?.replace("_","-")?.capitalized() ?: "",
        restaurantName = restaurant?.shortName ?: "",
        itemsInfo = itemsList.joinToString(", ") { it.name },
        isCurrentOrder = isCurrentOrder,
        isOrderAhead = isOrderAhead,
        fulfillmentTimeText = fulfillmentText,
        fulfillmentTime = OrderUtils.getFulfillmentTimeForOrderHistoryCard(this, context),
        progressValue = if(isCurrentOrder) OrderUtils.getProgressValue(this) else null,
        date = status.takeIf { it == "Canceled" }?.capitalized() ?: OrderUtils.getFulfillmentTimeForCompletedOrder(this, context, false),
        onCardClick = onCardClick,
        data = this
    )
}

fun Order.convertToCNPipOrderModel(context: Context): CNPipOrderModel<Order> {
    // Builds the picture-in-picture order model. A canceled order skips the fulfillment wording,
    // shows the capitalized "Canceled" text instead, and has a null fulfillmentTime through
    // takeUnless. Unlike the history card, progressValue is computed whatever isCurrentOrder is.
    val fulfillmentText = if (status == "Canceled")
        "Canceled".capitalized()
    else
        with(StringBuilder()) {
            // Uses the same method and order-ahead mapping as the history card, again ending with
            // a space.
            append(when (fulfillmentMethod) {
                "pickup" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_pickup) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_pickup)
                "curbside" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_curbside) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_curbside)
                "delivery" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_delivery) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_delivery)
                "dine_in" -> if (isOrderAhead) context.getString(R.string.orderhistory_fulfillmenttext_scheduled_dinein) else context.getString(R.string.orderhistory_fulfillmenttext_estimated_dinein)
                else -> ""
            })
            append(' ')
        }.toString()

    return CNPipOrderModel(
        orderId = id ?: "",
        showOrderId = BuildConfig.BUILD_TYPE.contains("release").not(),
        fulfillmentType = fulfillmentMethod?.replace("_", "-")?.capitalized() ?: "",
        restaurantName = restaurant?.shortName ?: "",
        isCurrentOrder = isCurrentOrder,
        isOrderAhead = isOrderAhead,
        fulfillmentTimeText = fulfillmentText,
        fulfillmentTime = OrderUtils.getFulfillmentTimeForOrderHistoryCard(this, context).takeUnless { status == "Canceled" },
        buttonLabel = context.getString(R.string.pip_button_label),
        date = status.takeIf { it == "Canceled" }?.capitalized() ?: OrderUtils.getFulfillmentTimeForCompletedOrder(this, context, false),
        progressValue = OrderUtils.getProgressValue(this),
        data = this
    )
}

/**
 * Builds a help link that always shows the thin right-caret icon. The click handler and the Help
 * object are passed through.
 */
fun Help.convertToCNListLinkModel(onClick: () -> Unit) = CNListLinkModel(
    title = title,
    rightIcon = CNIconModel(
        vectorId = R.drawable.v_icon_caret_right_thin_small,
        iconDescription = "Go next"),
    onClick = onClick,
    data = this)

/**
 * A null formPrompts list stays null. Otherwise each question is converted in order.
 */
fun CustomerSatisfactionSurvey.convertToCNCustomerSurveyModel() = CNCustomerSurveyModel(
    title = title,
    completionPrompt = completionPrompt,
    formPrompts = formPrompts?.map { it.convertToCNCustomerSurveyQuestionModel() })

fun CustomerSatisfactionQuestion.convertToCNCustomerSurveyQuestionModel() = CNCustomerSurveyQuestionModel(
    type = type,
    title = title,
    positiveResponse = positiveResponse,
    negativeResponse = negativeResponse)

/**
 * Only the type "c" maps to CUISINE. Any other value, including null, gives RESTAURANT. A missing
 * name becomes "".
 */
fun AutoCompleteItem.convertToCNAutoCompleteModel() = CNAutoCompleteModel(
    type = if(type == "c") AutoCompleteType.CUISINE else AutoCompleteType.RESTAURANT,
    value = name ?: "",
    restaurantId = id)

/**
 * A restaurant without coordinates is placed at LatLng(0.0, 0.0). The final positional argument is
 * always false.
 */
fun Restaurant.convertToCNRestaurantMarkerModel() =
    CNRestaurantMarkerModel(
        id ?: "",
        shortName,
        state.asapAvailability.isNotEmpty(),
        hasAutomaticDiscount,
        address.latLng ?: LatLng(0.0, 0.0), false)

fun CuisineType.convertToCNCuisineModel(onCuisineClick: (Int) -> Unit) =
    CNCuisineModel(this, onCuisineClick)

/**
 * Builds a checkbox-style selectable control labelled with the cuisine's label. It is visible only
 * within this module.
 */
internal fun CuisineType.convertToCNListControlModel() =
    CNListSelectControlModel.CNSelectableControlModel(CNListSelectControlStyle.CHECKBOX, label = label)

fun MenuCategory.convertToCNListNavModel() : CNListNavModel<MenuCategory> {
    return CNListNavModel(
        title = name,
        data = this,
    )
}

/**
 * Removes whatever RegexLibrary.noEmptyLines matches from the description. imageUrl is null when
 * the item has no image.
 */
fun MenuItemUI.convertCNListMenuItemModel(): CNListMenuItemModel<MenuItemUI> {
    return CNListMenuItemModel(
        title = name,
        body = description.replace(RegexLibrary.noEmptyLines, ""),
        price = price.convertToCurrency(),
        imageUrl = this.image?.croppedUrl,
        data = this
    )
}

/**
 * The quoted '%' in the pattern is a literal character, so DecimalFormat does not multiply the
 * value by 100. roundToInt rounds half up, so a rate of 17.5 shows as "18%". The raw amount is
 * passed as the button's value, beside its currency text.
 */
fun TipOption.convertToCNRadioButtonModel() =
    CNRadioButtonModel(
        DecimalFormat("##'%'").format(rate.roundToInt()),
        amount.convertToCurrency(),
        CNRadioButtonStyle.Standard,
        isCurrentTip,
        false, amount)

/**
 * Builds the rows of the order-total card in this order: subtotal, taxes, tip, delivery fee, misc
 * fee, marketplace diner fee, direct diner fee, discounts, then credits. A canceled order gets
 * only a zero subtotal row and a zero total. The result is null when totalDue is null or no row
 * was added.
 */
fun Order.convertToCNCardOrderTotalModel(context: Context): CNCardOrderTotalModel? {
    val orderItems = mutableListOf<CNOrderItemModel>()
    if (this.status == "Canceled") {
        orderItems.add(CNOrderItemModel(context.getString(R.string.subtotal), 0.0.convertToCurrency()))
    } else {
        if(itemTotal != null)
            orderItems.add(CNOrderItemModel(context.getString(R.string.subtotal), itemTotal.convertToCurrency()))

        if(salesTax != null)
            orderItems.add(CNOrderItemModel(context.getString(R.string.taxes), salesTax.convertToCurrency()))

        // The tip row appears only for a positive tip, so a null or 0.0 tip adds nothing.
        if((tip ?: 0.0) > 0.0) {
            orderItems.add(CNOrderItemModel(context.getString(R.string.tip), tip.convertToCurrency()))
        }

        // The delivery fee row appears only for the "delivery" method and a non-null fee. Its note
        // depends on whether managedDelivery is null.
        if(fulfillmentMethod == "delivery") {
            if(deliveryFee != null)
                orderItems.add(CNOrderItemModel(context.getString(R.string.delivery_fee), deliveryFee.convertToCurrency(),
                    description = if(managedDelivery == null) context.getString(R.string.in_house_delivery_fee_body) else context.getString(R.string.managed_delivery_fee_body)
                ))
        }

        // The misc fee needs both a label and a positive amount. A fee with no label is skipped
        // whatever its amount.
        miscFee?.let { fee ->
            fee.label?.let { label ->
                if((fee.amount ?: 0.0) > 0.0) {
                    orderItems.add(CNOrderItemModel(label, fee.amount.convertToCurrency(), description = context.getString(R.string.misc_fee_body)))
                }
            }
        }

        // Unlike the misc fee, the marketplace fee row is added for any amount once a label
        // exists. A missing description becomes "".
        marketplaceDinerFee?.let { fee ->
            fee.label?.let { label ->
                orderItems.add(
                    CNOrderItemModel(
                        label,
                        fee.amount.convertToCurrency(),
                        description = fee.description ?: ""
                    )
                )
            }
        }

        directDinerFee?.let { fee ->
            fee.label?.let { label ->
                orderItems.add(
                    CNOrderItemModel(
                        label = label,
                        price = fee.amount.convertToCurrency(),
                        description = fee.description ?: ""
                    )
                )
            }
        }

        // Each discount adds exactly one row. The checks run in order, so a discount flagged as
        // both membership and automatic gets the membership row. Amounts are negated before
        // formatting, so 5.0 is passed as -5.0, and every discount must carry a non-null amount.
        // Automatic and promo rows use the fixed order-detail labels and move the name or
        // description into the row's description.
        discounts?.map {
            orderItems.add(
                if (it.isMembership) {
                    CNOrderItemModel(
                        it.name ?: it.descriptionText ?: it.promoCode ?: "",
                        (it.amount!! * -1).convertToCurrency(), isDiscount = true
                    )
                } else if (it.isAutomatic) {
                    CNOrderItemModel(
                        context.getString(R.string.order_detail_discount),
                        (it.amount!! * -1).convertToCurrency(), it.descriptionText ?: it.name ?: "", true
                    )
                } else if (it.isUserAppliedPromo) {
                    CNOrderItemModel(
                        context.getString(R.string.order_detail_promo),
                        (it.amount!! * -1).convertToCurrency(), it.descriptionText ?: it.name ?: "", true
                    )
                } else {
                    CNOrderItemModel(
                        it.name ?: it.descriptionText ?: "",
                        (it.amount!! * -1).convertToCurrency(),
                        it.descriptionText ?: it.name ?: "", true)
                }
            )
        }

        // Credits are negated like discounts, so an amount of 2.5 is passed as -2.5. The label
        // falls back from name to description to "".
        credits?.map {
            orderItems.add(
                CNOrderItemModel(it.name ?: it.description ?: "",
                    (it.amount!! * -1).convertToCurrency(), it.description, true)
            )
        }
    }


    // A canceled order always has its one zero row here, so its card is null only when totalDue is
    // null.
    return if(totalDue != null && orderItems.isNotEmpty()) {
        CNCardOrderTotalModel(
            orderItems.toList(),
            if(this.status == "Canceled")
                CNOrderItemModel(context.getString(R.string.total), 0.0.convertToCurrency())
            else
                CNOrderItemModel(context.getString(R.string.total), totalDue.convertToCurrency())
        )
    } else null
}

/**
 * Uses the same row order and rules as the Order version, but it has no canceled branch. Its
 * automatic and promo rows use the checkout labels, and the delivery note keys on
 * managedDeliveryId.
 */
fun ShoppingCart.convertToCNCardOrderTotalModel(context: Context): CNCardOrderTotalModel? {
    val orderItems = mutableListOf<CNOrderItemModel>()

    if(itemTotal != null)
        orderItems.add(CNOrderItemModel(context.getString(R.string.subtotal), itemTotal.convertToCurrency()))

    if(salesTax != null)
        orderItems.add(CNOrderItemModel(context.getString(R.string.taxes), salesTax.convertToCurrency()))

    // Only a positive tip adds a row.
    if((tip ?: 0.0) > 0.0) {
        orderItems.add(CNOrderItemModel(context.getString(R.string.tip), tip.convertToCurrency()))
    }

    if(fulfillmentMethod == "delivery") {
        if(deliveryFee != null)
            orderItems.add(CNOrderItemModel(context.getString(R.string.delivery_fee), deliveryFee.convertToCurrency(),
                description = if(managedDeliveryId == null) context.getString(R.string.in_house_delivery_fee_body) else context.getString(R.string.managed_delivery_fee_body)
            ))
    }

    miscFee?.let { fee ->
        fee.label?.let { label ->
            if((fee.amount ?: 0.0) > 0.0) {
                orderItems.add(CNOrderItemModel(label, fee.amount.convertToCurrency(), description = context.getString(R.string.misc_fee_body)))
            }
        }
    }

    marketplaceDinerFee?.let { fee ->
        fee.label?.let { label ->
            orderItems.add(CNOrderItemModel(label,
                fee.amount.convertToCurrency(), description = fee.description ?: ""))
        }
    }

    // Discounts follow the same precedence as the Order version: membership, then automatic, then
    // user-applied promo, then the name-based fallback. Each amount is negated, so a discount of
    // 3.0 is passed as -3.0.
    discounts?.map {
        orderItems.add(
            if(it.isMembership) {
                CNOrderItemModel(it.name ?: it.descriptionText ?: it.promoCode ?: "",
                    (it.amount!! * -1).convertToCurrency(), isDiscount = true)
            } else if(it.isAutomatic) {
                CNOrderItemModel(context.getString(R.string.checkout_discount),
                    (it.amount!! * -1).convertToCurrency(), it.descriptionText ?: it.name ?: "", true)
            } else if(it.isUserAppliedPromo) {
                CNOrderItemModel(context.getString(R.string.checkout_promo),
                    (it.amount!! * -1).convertToCurrency(), it.descriptionText ?: it.name ?: "", true)
            } else {
                CNOrderItemModel(it.name ?: it.descriptionText ?: "",
                    (it.amount!! * -1).convertToCurrency(), it.descriptionText ?: it.name ?: "", true)
            }
        )
    }

    credits?.map {
        orderItems.add(
            CNOrderItemModel(it.name ?: it.description ?: "",
                (it.amount!! * -1).convertToCurrency(), it.description, true)
        )
    }

    // The result is null when totalDue is null or when no row was added.
    return  if(totalDue != null && orderItems.isNotEmpty()) {
        CNCardOrderTotalModel(
            orderItems.toList(),
            CNOrderItemModel(context.getString(R.string.total), totalDue.convertToCurrency()))
    } else null
}

/**
 * Returns null for an order with no items. Otherwise each item is converted with the default
 * isForValidateCall of false, so its notes come from instructions.
 */
fun Order.convertToCNCardOrderSummaryModel(context: Context): CNCardOrderSummaryModel? {
    return if(items.isEmpty()) null else {
        CNCardOrderSummaryModel(
            context.getString(R.string.order_summary), items.map { it.convertToCNListOrderModel() }
        )
    }
}

/**
 * GooglePay and ApplePay get their own labels. Every other card type, including null, uses the
 * card-ending string with the last four taken from cardNumberEnding. Card types without an icon of
 * their own get the generic credit-card icon.
 */
fun Billing.convertToCNCardPaymentInfoModel(context: Context): CNCardPaymentInfoModel {
    val cardLabel = when(cardType) {
        "GooglePay" -> context.getString(R.string.paymentMethod_googlepay)
        "ApplePay" -> context.getString(R.string.paymentMethod_applepay)
        else -> context.getString(R.string.paymentMethod_card_ending_in, cardNumberEnding?.getLastFourFromCardNumber())
    }

    val drawableRes = when(cardType) {
        "GooglePay" -> R.drawable.v_icon_pay_google_color_large
        "American Express" -> R.drawable.v_icon_pay_amex_color_large
        "MasterCard" -> R.drawable.v_icon_pay_master_color_large
        "JCB" -> R.drawable.v_icon_pay_jcb_color_large
        "Visa" -> R.drawable.v_icon_pay_visa_color_large
        "Discover" -> R.drawable.v_icon_pay_discover_color_large
        "ApplePay" -> R.drawable.v_icon_pay_apple_color_large
        else -> R.drawable.v_icon_credit_card_thin_large
    }

    return CNCardPaymentInfoModel(
        context.getString(R.string.order_detail_payment),
        CNIconModel(drawableRes, "Payment Icon"), cardLabel)
}

/**
 * A canceled order gets a caution tag first, then the outlined fulfillment tag. A canceled
 * delivery therefore shows two tags. An unknown method shows the status in upper case, or "" when
 * the status is null.
 */
fun Order.convertToCNCardIntroModel(context: Context) : CNCardIntroModel {
    val tags = mutableListOf<CNTagModel>()

    if(status == "Canceled") {
        tags.add(CNTagModel(
            label = context.getString(R.string.order_detail_tag_canceled),
            style = CNTagStyle.Caution,
            labelStyle = CNTagLabelStyle.Caption
        ))
    }

    tags.add(CNTagModel(
        label = when(fulfillmentMethod) {
            "pickup" -> context.getString(R.string.order_detail_tag_pickup)
            "curbside" -> context.getString(R.string.order_detail_tag_curbside)
            "delivery" -> context.getString(R.string.order_detail_tag_delivery)
            "dine_in" -> context.getString(R.string.order_detail_tag_dine_in)
            else -> status?.uppercase() ?: ""
        },
        style = CNTagStyle.Outlined,
        labelStyle = CNTagLabelStyle.Caption
    ))

    return CNCardIntroModel(
        style = CNCardIntroStyle.Tall,
        tags = tags.toList(),
        title = restaurant?.shortName ?: "",
        body = OrderUtils.getFulfillmentTimeForCompletedOrder(this, context))
}

/**
 * Curbside reuses the pickup wording. Dine-in and unknown methods give a null subtitle, which also
 * makes progressValue and progressTimeValue null, so only pickup, curbside and delivery show
 * progress.
 */
fun Order.convertToCNCardProgressModel(context: Context) : CNCardProgressModel {
    val subtitle = when(fulfillmentMethod) {
        "pickup" ->
            if (isOrderAhead) context.getString(R.string.order_detail_ptl_scheduled_pickup) else context.getString(R.string.order_detail_ptl_estimated_pickup)
        "curbside" ->
            if (isOrderAhead) context.getString(R.string.order_detail_ptl_scheduled_pickup) else context.getString(R.string.order_detail_ptl_estimated_pickup)
        "delivery" ->
            if (isOrderAhead) context.getString(R.string.order_detail_ptl_scheduled_delivery) else context.getString(R.string.order_detail_ptl_estimated_delivery)
        else -> null
    }

    return CNCardProgressModel(
        restaurantName = restaurant?.shortName ?: "",
        fulfillmentType = when(fulfillmentMethod) {
            "pickup" -> context.getString(R.string.order_detail_tag_pickup)
            "curbside" -> context.getString(R.string.order_detail_tag_curbside)
            "delivery" -> context.getString(R.string.order_detail_tag_delivery)
            "dine_in" -> context.getString(R.string.order_detail_tag_dine_in)
            else -> status?.uppercase() ?: ""
        },
        status = context.getString(R.string.order_status, status),
        progressTimeLabel = subtitle,
        progressValue = if(subtitle != null) OrderUtils.getProgressValue(this) else null,
        progressTimeValue = if(subtitle != null) OrderUtils.getFulfillmentForCurrentOrder(this, context) else null
    )
}

/**
 * Builds one order line. A missing quantity or itemSumTotal becomes "".
 */
fun ShoppingCartItem.convertToCNListOrderModel(isForValidateCall: Boolean = false) = CNListOrderModel(
    quantity = quantity?.toString() ?: "",
    name = name,
    price = itemSumTotal?.convertToCurrency() ?: "",
    itemModifiers = (mutableListOf<CNOrderItemModel>()).apply {
        // The size is always the first modifier row, even when it is empty.
        add(CNOrderItemModel(label = this@convertToCNListOrderModel.size))

        // Flattens the selections of every modifier category into one list, keeping the category
        // order and then the selection order within each category.
        addAll(this@convertToCNListOrderModel.modifierCategories
            .fold(mutableListOf()) { modifiers: MutableList<CNOrderItemModel>, category: ShoppingCartMenuItemCategory ->
                modifiers.addAll(category.selections
                    .map { selection: ShoppingCartMenuItemCategorySelection ->
                        CNOrderItemModel(label = selection.nestedModName)
                    })
                // fold needs the accumulator returned to carry it into the next category.
                modifiers
            })
    }.toList(),
    notes = (if(isForValidateCall) specialInstructions else instructions)?.takeIf { it.isNotEmpty() },
    id = clientId ?: id ?: internalUuid
)

/**
 * A saved address link uses the saved format as its title. An empty second street line gives a
 * null body.
 */
fun Address.convertToCNListLinkModel() =
    CNListLinkModel(
        title = savedAddressFormat,
        body = streetAddress2.takeIf { it.isNotEmpty() },
        data = this)

/**
 * getFullText with a null style returns the prediction text without highlight spans. The title may
 * wrap to any number of lines.
 */
fun AutocompletePrediction.convertToCNListLinkModel() =
    CNListLinkModel(
        title = getFullText(null).toString(),
        titleMaxLines = Int.MAX_VALUE,
        data = this
    )

/**
 * Each progress card becomes one sticker.
 */
fun CustomerRewards.convertToCNCardRewardModel(context: Context) = CNCardRewardModel(
    restaurantName = restaurantName,
    address = restaurantAddress,
    optOutText = context.getString(R.string.rewards_page_optout),
    stickersList = progressCards.map {
        CNCardRewardStickerModel(
            progressText = it.rewardsProgressMessage,
            progressValue = (it.numberOfQualifiedOrders / it.orderThreshold.toFloat()))
    },
    data = this
)

/**
 * The fee description is shown with no limit on its number of lines.
 */
fun FeeDescription.convertToCNListInfo() =
    CNListInfoModel(title = label, body =  description, bodyMaxLines = Int.MAX_VALUE)
