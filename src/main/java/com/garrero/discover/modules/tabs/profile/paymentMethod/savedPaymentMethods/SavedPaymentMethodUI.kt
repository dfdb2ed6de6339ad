/*
 * Draws a saved-payment-methods screen in Jetpack Compose. It shows a collapsed header above a box
 * that layers a crossfading loader over a lazy list. The list starts with a sticky add-card link,
 * followed by one swipe-to-dismiss row per card. Swiping a row end-to-start past half its width
 * reports that card's index and value through onCardRemoved, and the caller decides whether to
 * drop it from the list it passes back in. The preview keeps three cards in a snapshot state list
 * and removes the swiped card from it, so the screen recomposes without that row.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.savedPaymentMethods

import androidx.compose.animation.Crossfade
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex

import com.garrero.discover.R
import com.garrero.discover.services.utils.getCreditCardType
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListSwipeToDismissBackground
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.loader.CNLoader
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.PaymentMethod

import timber.log.Timber

/**
 * Holds no list state of its own: cards is read-only here, and every user action goes out through
 * the four callbacks. isLoading both hides the back arrow and turns on the loader.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun SavedPaymentUI(
    onHeaderDismiss: () -> Unit,
    isLoading: Boolean,
    cards: List<PaymentMethod>,
    onAddCardClick: () -> Unit,
    onCardRemoved: (position: Int, item: PaymentMethod) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // While loading, the leading icon is null, so the header shows no back arrow. The arrow
        // returns on the recomposition after isLoading becomes false.
        CNHeader(
            title = stringResource(id = R.string.payment_saved_payment_title),
            Modifier,
            rememberCNHeaderState(CNHeaderPosition.Collapsed),
            false,
            leadingIcon = if (!isLoading) {
                CNIconModel(
                    vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                    iconDescription = "Close Saved Payments"
                )
            } else null,
            onLeadingIconClick = onHeaderDismiss
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The zIndex of 10 draws the crossfade above the list, which is declared after it in
            // the same Box. When isLoading is false the crossfade content is empty, so the list
            // shows through.
            Crossfade(targetState = isLoading, modifier = Modifier
                .fillMaxSize()
                .zIndex(10f), label = "loaderAnimation") {
                if (it) {
                    CNLoader(modifier = Modifier.fillMaxSize())
                }
            }
            CNLazyListNew(
                modifier = Modifier
                    .background(CNTheme.colors.surfacePrimary)
                    .fillMaxSize(),
                itemContent = {
                    stickyHeader {
                        // Placed in a stickyHeader, so this add-card link stays pinned at the top
                        // while the card rows scroll beneath it.
                        CNListLink(
                            listLinkModel = CNListLinkModel(
                                title = stringResource(id = R.string.payment_add_card_cell_cta),
                                leftIcon = CNIconModel(
                                    vectorId = R.drawable.v_icon_badge_plus_thin_medium,
                                    iconDescription = "Add Card Plus icon"
                                ),
                                rightIcon = CNIconModel(
                                    vectorId = R.drawable.v_icon_caret_right_thin_medium,
                                    iconDescription = "Add Card right caret icon"
                                ),
                                showRuleLine = true,
                                data = ""
                            ),
                            onClick = onAddCardClick
                        )
                    }
                    itemsIndexed(items = cards, key = {_, item -> item.id ?: item.internalUuid}) { index, savedCard ->
                        val listUpdated = rememberUpdatedState(cards[index])
                        // Only DismissedToStart is confirmed, so any other target state is
                        // refused. The items are keyed by id, or by internalUuid when id is null,
                        // so this state follows the card rather than its position when earlier
                        // rows are removed.
                        val dismissState = rememberDismissState(
                            confirmStateChange = {
                                it == DismissValue.DismissedToStart
                            }
                        )
                        // Report the removal once the card has been swiped away
                        if(dismissState.isDismissed(DismissDirection.EndToStart)) {
                            // Keyed on the card now at this index, the effect fires once per
                            // dismissed card and does not fire again on later recompositions. It
                            // restarts only if a different card moves into this slot while it is
                            // still dismissed. For example, dismissing the second of three cards
                            // calls onCardRemoved(1, thatCard) and logs one line.
                            LaunchedEffect(key1 = listUpdated.value) {
                                onCardRemoved(index, savedCard)
                                Timber.e("Called")
                            }
                        }
                        // Only the end-to-start direction is enabled, and the threshold is half
                        // the row width. On a 400 px row, the drag must pass 200 px before release
                        // dismisses it. animateItemPlacement animates the remaining rows as they
                        // close the gap.
                        SwipeToDismiss(
                            modifier = Modifier.animateItemPlacement(),
                            state = dismissState,
                            directions = setOf(
                                DismissDirection.EndToStart
                            ),
                            dismissThresholds =  { direction ->
                                FractionalThreshold(0.5f)
                            },
                            background = {

                                CNLazyListSwipeToDismissBackground(dismissState)

                            },
                            dismissContent = {
                                val iconModel = CNIconModel(
                                    vectorId = savedCard.getCreditCardType().vectorId,
                                    iconDescription = savedCard.type ?: ""
                                )
                                if(!savedCard.isExpired()) {
                                    // A card that is not expired shows its last four digits as a
                                    // title. The icon comes from the card type's vector, and its
                                    // description is the type or empty. The click handler does
                                    // nothing, so the row reacts only to swipes.
                                    CNListInfo(
                                        model = CNListInfoModel(
                                            title = stringResource(
                                                id = R.string.payment_card_info_variable,
                                                savedCard.retrieveLastFour()
                                            ),
                                            leftIcon = iconModel,
                                            showRuleLine = true
                                        ),
                                        onClick = {

                                        }
                                    )
                                } else {
                                    // An expired card uses the expired string and puts it in body
                                    // instead of title. It keeps the same icon, rule line and
                                    // empty click handler.
                                    CNListInfo(
                                        model = CNListInfoModel(
                                            body = stringResource(
                                                id = R.string.payment_card_info_expired_variable,
                                                savedCard.retrieveLastFour()
                                            ),
                                            leftIcon = iconModel,
                                            showRuleLine = true
                                        ),
                                        onClick = {

                                        }
                                    )
                                }
                            }
                        )
                    }
                }
            )
        }
    }
}

/**
 * Lets the swipe-to-remove flow be tried in the IDE preview with sample cards and no-op navigation
 * callbacks.
 */
@Preview
@Composable
fun SavedPaymentMethodUIPreview() {

    // The list is remembered and snapshot-backed, so calling remove in the callback triggers
    // recomposition, and the list survives that recomposition. None of the sample cards is given
    // an id, so their list keys come from internalUuid.
    val cards = remember {
        mutableStateListOf(
            PaymentMethod(type = "Visa", lastFour = "4242"),
            PaymentMethod(type = "Discover", lastFour = "6000"),
            PaymentMethod(type = "Discover", lastFour = "6001")
        )
    }
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Called with this Column's scope before the screen is composed inside the same
            // Column.
            CNSheetScopeInstance(this)
            // The callback ignores position and removes the card by value, taking out the first
            // element equal to it.
            SavedPaymentUI(onHeaderDismiss = { }, isLoading = false, cards = cards, onAddCardClick = { }, onCardRemoved = {
                position, card ->
                cards.remove(card)
            })
        }
    }
}
