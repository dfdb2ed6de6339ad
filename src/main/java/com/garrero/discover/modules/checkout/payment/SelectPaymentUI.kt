/*
 * Renders a full-screen sheet for choosing a saved payment method. It shows a collapsed header
 * with a back arrow, a pinned add-card row, and then one radio row for each entry in cards. Google
 * Pay entries are plain radio rows. Every other entry is wrapped in swipe-to-dismiss, which
 * accepts only an end-to-start swipe and then reports the removal through onCardRemoved. The
 * caller owns all state: selection comes only from method, taps and removals are passed upward
 * with the item's position and PaymentMethod, and the list changes only when new arguments arrive.
 */
package com.garrero.discover.modules.checkout.payment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.discover.services.utils.getCreditCardType
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListSwipeToDismissBackground
import com.garrero.library.ui.components.list.CNListControlRadio
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.PaymentMethod

import timber.log.Timber

/**
 * animateItemPlacement needs the experimental foundation opt-in, and SwipeToDismiss and
 * rememberDismissState need the experimental material opt-in.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun SelectPaymentUI(
    onHeaderDismiss: () -> Unit,
    method: PaymentMethod?,
    cards: List<PaymentMethod>,
    onAddCardClick: () -> Unit,
    onCardRemoved: (Int, PaymentMethod) -> Unit,
    onCardClick: (Int, PaymentMethod) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxSize()
    ) {
        // The header starts collapsed, and its leading arrow calls onHeaderDismiss.
        CNHeader(
            title = stringResource(R.string.payment_select_payment_title),
            modifier = Modifier,
            headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
            leadingIcon = CNIconModel(
                vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                iconDescription = "Close Saved Payments"
            ),
            onLeadingIconClick = onHeaderDismiss
        )
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            CNLazyListNew(
                modifier = Modifier
                    .background(CNTheme.colors.surfacePrimary)
                    .fillMaxSize()
            ) {
                // The add-card row is pinned at the top while the cards scroll beneath it. It sits
                // outside itemsIndexed, so it does not shift the positions passed to the card
                // callbacks.
                stickyHeader {
                    CNListLink(
                        listLinkModel = CNListLinkModel(
                            title = stringResource(R.string.payment_add_card_cell_cta),
                            leftIcon = CNIconModel(
                                vectorId = R.drawable.v_icon_badge_plus_thin_medium,
                                iconDescription = "Add Card Plus icon"
                            ),
                            rightIcon = CNIconModel(
                                vectorId = R.drawable.v_icon_caret_right_thin_medium,
                                iconDescription = "Add Card right caret icon"
                            ),
                            showRuleLine = false,
                            data = ""
                        ),
                        onClick = onAddCardClick
                    )
                }
                // Each row is keyed by its server id, or by internalUuid when id is null. This
                // lets the remembered dismiss state and placement animation follow the item rather
                // than its slot, and Compose requires these keys to be unique in the list. The
                // lambda parameter named key is the item's index in cards, not this key.
                itemsIndexed(items = cards,
                    key = { _, item ->
                        item.id ?: item.internalUuid
                    }) { key, item ->
                    if (item.type == "GooglePay") {
                        // Local methods are matched by internal UUID, others by server id
                        val selectedId = if (method?.isLocal() == true) {
                            method.internalUuid
                        } else method?.id
                        // The row's id is read the same way as the selected id. For example, when
                        // method is local with internalUuid "u1", only the row whose internalUuid
                        // is "u1" matches, whatever its server id.
                        val currentId = if (method?.isLocal() == true) {
                            item.internalUuid
                        } else item.id
                        // The method != null check matters because, with no selection, selectedId
                        // is null. Without the check, any Google Pay row with a null id would
                        // compare equal and show as selected.
                        CNListControlRadio(
                            selected = method != null && selectedId == currentId,
                            title = stringResource(R.string.payment_select_payment_googlepay),
                            leftIcon = CNIconModel(
                                vectorId = R.drawable.v_icon_pay_google_color_medium,
                                iconDescription = "GooglePay"
                            ),
                            showRuleLine = false,
                            onClick = {
                                onCardClick(key, item)
                            }
                        )
                    } else {
                        // Keeps the latest item for this slot across recompositions so it can
                        // serve as the LaunchedEffect key below.
                        val currentItem by rememberUpdatedState(item)
                        // Only DismissedToStart is accepted. Returning false for Default or
                        // DismissedToEnd leaves the row in place.
                        val dismissState = rememberDismissState(
                            confirmStateChange = {
                                return@rememberDismissState when (it) {
                                    DismissValue.Default -> false
                                    DismissValue.DismissedToEnd -> false
                                    DismissValue.DismissedToStart -> {
                                        true
                                    }
                                }
                            }
                        )
                        // Once the swipe settles as dismissed, this stays true on every
                        // recomposition. The LaunchedEffect therefore runs its body once on entry
                        // and again only if currentItem changes, rather than on each
                        // recomposition.
                        if (dismissState.isDismissed(DismissDirection.EndToStart)) {
                            LaunchedEffect(currentItem) {
                                // Reports the index and item captured in this composition.
                                // Removing the item from cards is left to the caller.
                                onCardRemoved.invoke(key, item)
                                Timber.e("Called")
                            }
                        }
                        // Swiping is limited to end-to-start, and the row must be dragged past
                        // half the distance to its dismissed position. Card rows count as selected
                        // by method == item, which is PaymentMethod equality rather than the id
                        // matching used for Google Pay.
                        SwipeToDismiss(
                            state = dismissState,
                            modifier = Modifier.animateItemPlacement(),
                            directions = setOf(DismissDirection.EndToStart),
                            dismissThresholds = { FractionalThreshold(0.5f) },
                            background = { CNLazyListSwipeToDismissBackground(dismissState) },
                            dismissContent = {
                                CNListControlRadio(
                                    selected = method == item,
                                    title = stringResource(
                                        R.string.payment_card_info_variable,
                                        item.retrieveLastFour()
                                    ),
                                    leftIcon = CNIconModel(
                                        vectorId = item.getCreditCardType().vectorId,
                                        iconDescription = item.type ?: ""
                                    ),
                                    showRuleLine = false,
                                    onClick = {
                                        onCardClick(key, item)
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview drives the screen from a state list so that callbacks visibly change it.
 */
@Preview
@Composable
fun SelectPaymentUIPreview() {
    // A remembered mutableStateListOf survives recomposition and triggers it when modified. It
    // holds one Google Pay entry and two Discover cards with no ids set.
    val cards = remember {
        mutableStateListOf(
            PaymentMethod(type = "GooglePay"),
            PaymentMethod(type = "Discover", paymentMethodId = "6000"),
            PaymentMethod(type = "Discover", paymentMethodId = "6001")
        )
    }
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            with(CNSheetScopeInstance(this)) {
                // method is cards.first() at each recomposition, so the Google Pay entry starts
                // selected. Both onCardClick and onCardRemoved remove the item, so tapping a row
                // also drops it, and the next first entry becomes selected.
                SelectPaymentUI(
                    onHeaderDismiss = {},
                    method = cards.first(),
                    cards = cards,
                    onAddCardClick = {},
                    onCardClick = { _, paymentMethod ->
                        cards.remove(paymentMethod)
                    },
                    onCardRemoved = { _, paymentMethod ->
                        cards.remove(paymentMethod)
                    }
                )
            }
        }
    }
}
