/*
 * Renders one order-history entry as a clickable card, drawn from a CNOrderHistoryCardModel, and a
 * private preview shows several of its variants. The model drives every branch. showShimmer lays a
 * light shimmer over the card's rounded shape. showOrderId chooses between a tag-plus-id row and a
 * lone tag. isCurrentOrder chooses both a progress bar or a divider, and a styled time line or the
 * plain date. Rows stack in a fixed order: tag, restaurant name, items summary, bar or divider,
 * then time or date.
 */
package com.garrero.library.ui.components.cards.order.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.components.shimmer.CNShimmerType
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNOrderHistoryCardModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme
import java.util.UUID

/**
 * The function never reads the model's data field, so R only passes through the model type.
 * cardIndex defaults to 0, so list callers must pass their own index or every click reports 0.
 */
@Composable
fun <R> CNOrderHistoryCard(
    modifier: Modifier = Modifier,
    orderHistoryCardModel: CNOrderHistoryCardModel<R>,
    cardIndex: Int = 0
) {
    // The shimmer wraps the caller's modifier around the whole card, using the same radius-m
    // rounded shape so the overlay matches the card corners. Click handling and padding sit on the
    // inner Column, so the clickable area lies inside the card.
    CNCard(
        modifier = modifier.shimmer(
            showShimmer = orderHistoryCardModel.showShimmer,
            type = CNShimmerType.Light,
            shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m)
        ),
        content = {
            Column(
                modifier = Modifier
                    .safeClickable(onClick = {
                        orderHistoryCardModel.onCardClick(cardIndex)
                    })
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.m
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When showOrderId is false, the order id is not shown anywhere and the
                // fulfillment tag stands alone.
                if (orderHistoryCardModel.showOrderId) {
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // This tag model matches the one in the else branch, so a style change
                        // must be made in both places.
                        CNTag(
                            CNTagModel(
                                label = orderHistoryCardModel.fulfillmentType,
                                style = CNTagStyle.Outlined,
                                labelStyle = CNTagLabelStyle.Caption
                            )
                        )

                        // The weighted spacer takes all leftover row width, which pushes the order
                        // id to the right edge, opposite the tag.
                        Spacer(modifier = Modifier.weight(1f))

                        // The hash sign is added here, so orderId is expected without one; for
                        // example "1a2b3c4d" shows as "#1a2b3c4d".
                        CNText(
                            text = "#${orderHistoryCardModel.orderId}",
                            textStyle = CNTheme.textStyle.body2,
                            textColor = CNTheme.colors.contentPrimary,
                            maxLines = 1
                        )
                    }
                } else {
                    CNTag(
                        CNTagModel(
                            label = orderHistoryCardModel.fulfillmentType,
                            style = CNTagStyle.Outlined,
                            labelStyle = CNTagLabelStyle.Caption
                        )
                    )
                }

                // A single line cuts off long restaurant names, and fillMaxWidth lets the text use
                // the full card width.
                CNText(
                    modifier = Modifier
                        .padding(top = CNTheme.dimensions.spacerHeight.s)
                        .fillMaxWidth(),
                    text = orderHistoryCardModel.restaurantName,
                    textStyle = CNTheme.textStyle.title1,
                    textColor = CNTheme.colors.contentPrimary,
                    maxLines = 1
                )

                // The items summary is capped at two lines; the long summary in the third preview
                // card shows this limit.
                CNText(
                    modifier = Modifier
                        .padding(top = CNTheme.dimensions.spacerHeight.xs)
                        .fillMaxWidth(),
                    text = orderHistoryCardModel.itemsInfo,
                    textStyle = CNTheme.textStyle.body2,
                    textColor = CNTheme.colors.contentPrimary,
                    maxLines = 2
                )

                // isCurrentOrder is tested again at the time/date step below, so changing this
                // condition means changing both tests to keep the layouts consistent.
                if (orderHistoryCardModel.isCurrentOrder) {
                    // A null progressValue still draws the bar, at 0f progress, instead of hiding
                    // it; the third preview card sets no progressValue and shows this case.
                    CNProgressBar.Linear(
                        modifier = Modifier
                            .padding(top = CNTheme.dimensions.spacerHeight.s)
                            .fillMaxWidth(),
                        progress = orderHistoryCardModel.progressValue ?: 0f,
                    )
                } else {

                    // Past orders get a full-width divider instead of the bar, with the same top
                    // padding so both layouts keep the same spacing.
                    Divider(
                        modifier = Modifier
                            .padding(top = CNTheme.dimensions.spacerHeight.s)
                            .fillMaxWidth(fraction = 1f),
                        color = CNTheme.colors.borderPrimary,
                        thickness = CNTheme.dimensions.stroke.a
                    )
                }


                if (orderHistoryCardModel.isCurrentOrder) {
                    CNText(
                        modifier = Modifier
                            .padding(top = CNTheme.dimensions.spacerHeight.s)
                            .fillMaxWidth(),
                        text = buildAnnotatedString {
                            // Each part is appended only when it is non-null; if both are null the
                            // text is empty, but the row and its top padding still take space. No
                            // space is inserted between the two parts, so any gap must come from
                            // fulfillmentTimeText itself, as in "Scheduled Pickup Time: ".
                            orderHistoryCardModel.fulfillmentTimeText?.let {
                                withStyle(
                                    style = CNTheme.textStyle.body2.toSpanStyle().copy(color = CNTheme.colors.contentSecondary)
                                ) {
                                    append(it)
                                }
                            }

                            // The time value uses semibold body2 in the primary colour, which sets
                            // it apart from the secondary-coloured label before it.
                            orderHistoryCardModel.fulfillmentTime?.let {
                                withStyle(
                                    style = CNTheme.textStyle.body2Semi.toSpanStyle().copy(color = CNTheme.colors.contentPrimary)
                                ) {
                                    append(it)
                                }
                            }
                        },
                        textStyle = CNTheme.textStyle.body2,
                        maxLines = 2
                    )

                } else {
                    // For orders that are not current, only the date is shown, in the secondary
                    // colour on one line, and the fulfillment time fields are ignored.
                    CNText(
                        modifier = Modifier
                            .padding(top = CNTheme.dimensions.spacerHeight.s)
                            .fillMaxWidth(),
                        text = orderHistoryCardModel.date,
                        textStyle = CNTheme.textStyle.body2,
                        textColor = CNTheme.colors.contentSecondary,
                        maxLines = 1
                    )
                }
            }
        }
    )
}

/**
 * Stacks five variants in a scrollable column with 10dp gaps, covering both isCurrentOrder
 * branches, both showOrderId branches and the shimmer state.
 */
@Preview
@Composable
private fun CNOrderHistoryCardPreview() {
    // The padding is applied before the background, so the surface colour fills only the area
    // inside that padding.
    Column(
        modifier = Modifier
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            )
            .background(
                color = CNTheme.colors.surfacePrimary
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Current pickup order with an order id and a nearly empty bar. The take(8) call keeps the
        // first eight hex digits of a random UUID, the part before its first dash.
        CNOrderHistoryCard(
            modifier = Modifier.fillMaxWidth(),
            orderHistoryCardModel = CNOrderHistoryCardModel<Any?>(
                orderId = UUID.randomUUID().toString().take(8),
                showOrderId = true,
                restaurantName = "Restaurant Name",
                itemsInfo = "Item 1, Item 2",
                date = "Mon, Sep 16",
                onCardClick = {},
                fulfillmentType = "PICKUP",
                progressValue = 0.016666668f,
                isCurrentOrder = true,
                fulfillmentTimeText = "Estimated Pickup Time:",
                fulfillmentTime = "3:30pm",
                isOrderAhead = false,
                data = null
            )
        )

        // Scheduled pickup with the bar at 0.4. The trailing space in the label separates it from
        // the time text, because the card adds no separator of its own.
        CNOrderHistoryCard(
            modifier = Modifier.fillMaxWidth(),
            orderHistoryCardModel = CNOrderHistoryCardModel<Any?>(
                orderId = UUID.randomUUID().toString().take(8),
                showOrderId = true,
                restaurantName = "Restaurant Name",
                itemsInfo = "Item 1, Item 2",
                date = "Mon, Sep 16",
                onCardClick = {},
                fulfillmentType = "PICKUP",
                progressValue = 0.4f,
                isCurrentOrder = true,
                fulfillmentTimeText = "Scheduled Pickup Time: ",
                fulfillmentTime = "Sunday Dec 3rd @ 2:30pm",
                isOrderAhead = true,
                data = null,
            )
        )

        // Current delivery order with no progressValue, so the bar falls back to 0f. Its long
        // items text tests the two-line cap.
        CNOrderHistoryCard(
            modifier = Modifier.fillMaxWidth(),
            orderHistoryCardModel = CNOrderHistoryCardModel<Any?>(
                orderId = UUID.randomUUID().toString().take(8),
                showOrderId = true,
                restaurantName = "Restaurant Name",
                itemsInfo = "This order has so, so many items. This description thus goes for 2 lines total and the...",
                date = "Mon, Sep 16",
                onCardClick = {},
                fulfillmentType = "DELIVERY",
                isCurrentOrder = true,
                fulfillmentTimeText = "Scheduled Pickup Time: ",
                fulfillmentTime = "Sunday Dec 3rd @ 2:30pm",
                isOrderAhead = true,
                data = null,
            )
        )

        // Past order with showOrderId false, so the tag stands alone and the date replaces the
        // time line. showShimmer is assigned through apply after the model is built.
        CNOrderHistoryCard(
            modifier = Modifier.fillMaxWidth(),
            orderHistoryCardModel = CNOrderHistoryCardModel<Any?>(
                orderId = UUID.randomUUID().toString().take(8),
                showOrderId = false,
                restaurantName = "Shimmer",
                itemsInfo = "This order has so, so many items. This description thus goes for 2 lines total and the...",
                date = "Mon, Sep 16",
                onCardClick = {},
                isCurrentOrder = false,
                isOrderAhead = true,
                fulfillmentType = "DELIVERY",
                data = null,
            ).apply {
                showShimmer = true
            }
        )

        // This second shimmer card is identical to the previous one, so the preview shows how
        // stacked loading placeholders look together.
        CNOrderHistoryCard(
            modifier = Modifier.fillMaxWidth(),
            orderHistoryCardModel = CNOrderHistoryCardModel<Any?>(
                orderId = UUID.randomUUID().toString().take(8),
                showOrderId = false,
                restaurantName = "Shimmer",
                itemsInfo = "This order has so, so many items. This description thus goes for 2 lines total and the...",
                date = "Mon, Sep 16",
                onCardClick = {},
                isCurrentOrder = false,
                isOrderAhead = true,
                fulfillmentType = "DELIVERY",
                data = null,
            ).apply {
                showShimmer = true
            }
        )
    }
}
