package com.garrero.library.ui.components.cards.reward

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNCardRewardModel

/** [CNCardReward] as the rewards screen calls it: the reward and what its opt-out does. */
@Composable
fun <R> CNCardReward(
    onItemOptOutClick: () -> Unit,
    rewardData: CNCardRewardModel<R>,
    modifier: Modifier = Modifier,
) = CNCardReward(model = rewardData, onOptoutClick = onItemOptOutClick, modifier = modifier)
