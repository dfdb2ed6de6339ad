@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.header

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel

/**
 * [CNHeaderMenu] as the restaurant menu calls it: the title and its meta links (info, and the
 * reward or fee link when [metaRewardText] is given), the hero image, and the back, share and
 * search icons with what they do.
 */
@Composable
fun CNHeaderMenu(
    onBackClick: () -> Unit,
    isLoading: Boolean,
    titleText: String,
    metaInfoText: String,
    metaRewardText: String?,
    tags: List<String>,
    heroImageUrl: Any?,
    backIcon: CNIconModel,
    showFulfillmentOptions: Boolean,
    fulfillmentTypeCell: CNListLinkModel<*>?,
    fulfillmentTimeCell: CNListLinkModel<*>?,
    onFulfillmentTypeClick: () -> Unit,
    onFulfillmentTimeClick: () -> Unit,
    onMetaInfoClick: () -> Unit,
    onMetaRewardClick: () -> Unit,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
    shareIcon: CNIconModel? = null,
    onShareClick: () -> Unit = {},
    searchIcon: CNIconModel? = null,
    onSearchClick: () -> Unit = {},
    body: @Composable BoxScope.() -> Unit,
) = CNHeaderMenu(
    isLoading = isLoading,
    restaurantName = titleText,
    infoLabel = metaInfoText,
    feeLabel = metaRewardText,
    tagLabels = tags,
    modifier = modifier,
    headerState = headerState,
    coverUrl = heroImageUrl,
    leadingIcon = backIcon,
    onLeadingIconClick = onBackClick,
    firstTrailingIcon = shareIcon,
    onFirstTrailingIconClick = onShareClick,
    secondTrailingIcon = searchIcon,
    onSecondTrailingIconClick = onSearchClick,
    showFulfillmentOption = showFulfillmentOptions,
    fulfillmentTypeCell = fulfillmentTypeCell,
    fulfillmentTimeCell = fulfillmentTimeCell,
    onFulfillmentTypeClick = onFulfillmentTypeClick,
    onFulfillmentTimeClick = onFulfillmentTimeClick,
    onStoreInfoClick = onMetaInfoClick,
    onFeesClick = onMetaRewardClick,
    body = body
)
