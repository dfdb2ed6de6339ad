package com.garrero.library.ui.components.cards.order.pip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNPipOrderModel

/** [CNPipOrderCard] with its order named [pipModel], as the tracker's picture-in-picture calls it. */
@Composable
fun <R> CNPipOrderCard(
    pipModel: CNPipOrderModel<R>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = CNPipOrderCard(modifier = modifier, pipOrderModel = pipModel, onClick = onClick)
