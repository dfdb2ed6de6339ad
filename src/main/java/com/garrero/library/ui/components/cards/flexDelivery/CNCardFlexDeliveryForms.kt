package com.garrero.library.ui.components.cards.flexDelivery

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [CNCardFlexDelivery] as the order detail list calls it: its texts and what its link does. */
@Composable
fun CNCardFlexDelivery(
    onClickListener: () -> Unit,
    linkText: String,
    bodyText: String,
    modifier: Modifier = Modifier,
) = CNCardFlexDelivery(link = linkText, body = bodyText, onLinkClick = onClickListener, modifier = modifier)
