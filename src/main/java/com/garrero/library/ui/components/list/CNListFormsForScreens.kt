package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNListSubHeadModel

// List rows as the app's sheets call them.

/** [CNListInfo] showing only a line of information text. */
@Composable
fun CNListInfo(
    modifier: Modifier = Modifier,
    infoText: String,
) = CNListInfo(body = infoText, modifier = modifier)

/** [CNListSubHead] with its model named [label], as the order type sheet names it. */
@Composable
fun CNListSubHead(
    modifier: Modifier = Modifier,
    label: CNListSubHeadModel,
) = CNListSubHead(model = label, modifier = modifier)

/** [CNListOrder] with its rule line named [addDivider]. */
@Composable
fun CNListOrder(
    addDivider: Boolean,
    model: com.garrero.library.ui.models.CNListOrderModel,
    modifier: Modifier = Modifier,
) = CNListOrder(model = model, modifier = modifier, showRuleLine = addDivider)

/** [CNListMarketing] as the checkout's loyalty section calls it: its toggle and its learn-more link. */
@Composable
fun CNListMarketing(
    onLoyaltyCheckedChangeClick: (Boolean) -> Unit,
    onLoyaltyLearnMoreClick: () -> Unit,
    model: com.garrero.library.ui.models.CNListMarketingModel<*>,
    modifier: Modifier = Modifier,
) = CNListMarketing(
    model = model,
    modifier = modifier,
    onCheckedChange = onLoyaltyCheckedChangeClick,
    onActionClick = onLoyaltyLearnMoreClick
)
