/*
 * Draws the rewards page: a header with a back arrow above a pull-to-refresh list of reward cards,
 * with an empty message when there are no rewards and a blocking spinner while loading. The page
 * keeps no data of its own: the rewards list and the loading and refreshing flags come from the
 * caller, and refresh, opt-out and back actions go back out through the callbacks. The list sits
 * under the loader in one Box, so the loader is drawn on top when shown. The three previews show a
 * filled list, the same list while loading, and an empty list.
 */
package com.garrero.discover.modules.tabs.profile.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.cards.reward.CNCardReward
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListNewOrientation
import com.garrero.library.ui.components.loader.CNLoader
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.swipeRefresh.CNSwipeToRefresh
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.models.CNCardRewardModel
import com.garrero.library.ui.models.CNCardRewardStickerModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Generic over the payload type T of each reward model, which it passes through untouched to the
 * opt-out callback. The ExperimentalComposeUiApi opt-in is needed for pointerInteropFilter below.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun <T> RewardsUI(
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    rewardsList: List<CNCardRewardModel<T>>,
    onRefresh: () -> Unit,
    onItemOptOutClick: (CNCardRewardModel<T>) -> Unit,
    onBackClick: () -> Unit
) {

    // Remembered, so the header state lasts across recompositions; it starts in the collapsed
    // position.
    val cnHeaderState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed)
    Column(modifier = Modifier.fillMaxSize()) {

        // The back icon only calls onBackClick; going back is left to the caller.
        CNHeader(
            title = stringResource(R.string.rewards_page_title),
            headerState = cnHeaderState,
            showRuleLine = CNHeaderRuleLine.Never,
            leadingIcon = CNIconModel(
                vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                iconDescription = "Back"
            ),
            onLeadingIconClick = onBackClick
        )

        // Box stacks its children, so the loader overlay added after the refresh container lies
        // above it.
        Box(modifier = Modifier.fillMaxSize()) {
            // Refreshing is driven only by the caller's flag: this composable calls onRefresh and
            // never sets isRefreshing itself, so the caller must turn the flag on and off again.
            CNSwipeToRefresh(
                refreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier
                    .fillMaxSize()
                    .background(CNTheme.colors.surfacePrimary)
            ) {
                // The list is inset on all sides, and its rows are spaced with the same medium
                // height used for the vertical padding.
                CNLazyListNew(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.m
                        ),
                    orientation = CNLazyListNewOrientation.Vertical(
                        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m)
                    )
                ) {
                    // The empty branch still goes through the list, so pull-to-refresh keeps
                    // working when there is nothing to show.
                    if (rewardsList.isNotEmpty()) {
                        // No keys are given, so rows are matched by position; each card's opt-out
                        // lambda captures that row's model, so the callback receives the card that
                        // was tapped.
                        items(
                            items = rewardsList
                        ) {
                            CNCardReward(
                                model = it,
                                onOptoutClick = { onItemOptOutClick(it) }
                            )
                        }
                    } else {
                        // A single row under a fixed key holds the empty message.
                        item(key = "emptyState") {
                            emptyStateUI()
                        }
                    }
                }
            }

            // Only composed while loading; when isLoading is false nothing covers the list and
            // touches reach it as usual.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        // consume all touches so the content below can't be used while loading
                        .pointerInteropFilter {
                            return@pointerInteropFilter true
                        }
                ) {
                    CNLoader(
                        size = CNLoaderSize.Large,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}

/**
 * Fills the space it is given, stacking a reward icon over a centred message, both aligned to the
 * top and spaced by the small height.
 */
@Composable
internal fun emptyStateUI() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CNTheme.colors.surfacePrimary)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.l,
                vertical = CNTheme.dimensions.spacerHeight.l
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = CNTheme.dimensions.spacerHeight.s,
            alignment = Alignment.Top
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The with block only supplies the receiver scope in which getIconComposable can be called
        // on the icon model.
        with(CNTextInput.CreditCard) {
            CNIconModel(
                vectorId = R.drawable.v_icon_reward_medium,
                iconDescription = "Reward Icon"
            ).getIconComposable()
        }

        // Full width is needed for the centred text alignment to centre lines across the whole
        // column.
        CNText(
            text = stringResource(R.string.rewards_page_empty_message),
            textStyle = CNTheme.textStyle.body2,
            modifier = Modifier.fillMaxWidth(),
            color = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun RewardsUIPreview() {
    // Three cards with two, one and no stickers show how the card handles each count; progress
    // values match their text, 6 of 8 giving 0.75 and 6 of 10 giving 0.6. Passing data as a string
    // makes T a String.
    RewardsUI(
        isLoading = false,
        isRefreshing = false,
        rewardsList = listOf(
            CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "123 Example Ave",
                optOutText = "Opt Out",
                stickersList = listOf(
                    CNCardRewardStickerModel(
                        progressText = "6 of 8 stickers collected for $10 off reward",
                        progressValue = 0.75f
                    ),
                    CNCardRewardStickerModel(
                        progressText = "6 of 10 stickers collected for $10 off reward",
                        progressValue = 0.6f
                    )
                ),
                data = ""
            ),
            CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "123 Example Ave",
                optOutText = "Opt Out",
                stickersList = listOf(
                    CNCardRewardStickerModel(
                        progressText = "6 of 8 stickers collected for $10 off reward",
                        progressValue = 0.75f
                    )
                ),
                data = ""
            ),
            CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "123 Example Ave",
                optOutText = "Opt Out",
                stickersList = listOf(),
                data = ""
            ),
        ),
        onRefresh = {},
        onItemOptOutClick = {},
        onBackClick = {}
    )
}

@Preview
@Composable
private fun RewardsUILoadingPreview() {
    // The same three cards with isLoading set, so the large loader is drawn over the list.
    RewardsUI(
        isLoading = true,
        isRefreshing = false,
        rewardsList = listOf(
            CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "123 Example Ave",
                optOutText = "Opt Out",
                stickersList = listOf(
                    CNCardRewardStickerModel(
                        progressText = "6 of 8 stickers collected for $10 off reward",
                        progressValue = 0.75f
                    ),
                    CNCardRewardStickerModel(
                        progressText = "6 of 10 stickers collected for $10 off reward",
                        progressValue = 0.6f
                    )
                ),
                data = ""
            ),
            CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "123 Example Ave",
                optOutText = "Opt Out",
                stickersList = listOf(
                    CNCardRewardStickerModel(
                        progressText = "6 of 8 stickers collected for $10 off reward",
                        progressValue = 0.75f
                    )
                ),
                data = ""
            ),
            CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "123 Example Ave",
                optOutText = "Opt Out",
                stickersList = listOf(),
                data = ""
            ),
        ),
        onRefresh = {},
        onItemOptOutClick = {},
        onBackClick = {}
    )
}

@Preview
@Composable
private fun RewardsUIEmptyPreview() {
    // The type argument must be given here: an empty list and lambdas that ignore their argument
    // leave nothing to infer T from.
    RewardsUI<String>(
        isLoading = false,
        isRefreshing = false,
        rewardsList = listOf(),
        onRefresh = {},
        onItemOptOutClick = {},
        onBackClick = {}
    )
}
